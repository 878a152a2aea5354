/*
 * Describes a category by name, group label, emoji and Int color.
 */
package com.peltevo.android.models

data class Category(val id: String, val name: String, val group: String, val emoji: String, val color: Int)
