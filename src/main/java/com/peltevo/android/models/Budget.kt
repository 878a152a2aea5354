/*
 * Ties a Long limit to one category through its id string.
 */
package com.peltevo.android.models

data class Budget(val id: String, val categoryId: String, val limitMinor: Long)
