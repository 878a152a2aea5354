/*
 * Gathers display, currency, theme and language settings, three flags and the record lists into
 * one immutable value. Its defaults give a version-1 USD ledger with every flag off.
 */
package com.peltevo.android.models

data class Ledger(
    val version: Int = 1,
    val displayName: String = "",
    val currency: String = "USD",
    val themeMode: String = "system",
    val language: String = "system",
    val onboarded: Boolean = false,
    val biometricEnabled: Boolean = false,
    val reminderEnabled: Boolean = false,
    val accounts: List<Account> = emptyList(),
    val categories: List<Category> = defaultCategories(),
    val transactions: List<Tx> = emptyList(),
    val budgets: List<Budget> = emptyList(),
    val goals: List<Goal> = emptyList(),
    val recurring: List<Recurring> = emptyList(),
)
