/*
 * Dated record of a merchant amount in minor units, tied to an account and category.
 */
package com.peltevo.android.models

data class Tx(
    val id: String,
    val accountId: String,
    val categoryId: String,
    val merchant: String,
    val amountMinor: Long,
    val date: String,
    val createdAt: Long,
)
