/*
 * Recurring entry holding an amount in minor units, cadence, next date, category id and account
 * id.
 */
package com.peltevo.android.models

data class Recurring(
    val id: String,
    val name: String,
    val amountMinor: Long,
    val cadence: String,
    val nextDate: String,
    val categoryId: String,
    val accountId: String,
)
