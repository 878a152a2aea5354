/*
 * Holds a month's income and spending; left goes negative when spending exceeds income.
 */
package com.peltevo.android.models

data class MonthTotals(val income: Long, val spending: Long) {
    val left: Long get() = income - spending
}
