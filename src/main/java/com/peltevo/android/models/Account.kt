/*
 * Holds one account's id, name, type label and Long opening amount as an immutable value.
 */
package com.peltevo.android.models

data class Account(val id: String, val name: String, val type: String, val openingMinor: Long)
