/*
 * Pairs a named goal's Long target amount with its Long saved amount.
 */
package com.peltevo.android.models

data class Goal(val id: String, val name: String, val targetMinor: Long, val savedMinor: Long)
