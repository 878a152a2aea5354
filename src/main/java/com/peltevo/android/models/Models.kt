/*
 * Fixed setup data: the currency codes and account types offered in pickers, and the starter
 * category list.
 */
package com.peltevo.android.models

/** Currencies offered at setup. */
val CURRENCIES = listOf("USD", "EUR", "GBP", "CAD", "AUD", "AED", "TRY", "IRR")

/** Offered when adding an account. */
val ACCOUNT_TYPES = listOf("checking", "savings", "credit", "cash", "investment")

/**
 * Each call builds a new list of twelve categories in four groups; the 0xFF… literals exceed Int
 * range, so toInt() wraps them into signed Int colour values.
 */
fun defaultCategories() = listOf(
    Category("groceries", "Groceries", "essentials", "🛒", 0xFF2F9E6B.toInt()),
    Category("rent", "Rent", "essentials", "🏠", 0xFF196CDF.toInt()),
    Category("transport", "Transport", "essentials", "🚌", 0xFF3D8BFF.toInt()),
    Category("dining", "Dining", "lifestyle", "☕", 0xFFFF6B5B.toInt()),
    Category("shopping", "Shopping", "lifestyle", "👜", 0xFFF5A524.toInt()),
    Category("fun", "Entertainment", "lifestyle", "🎬", 0xFF7C5CFF.toInt()),
    Category("other", "Other", "lifestyle", "✨", 0xFF8AA0B5.toInt()),
    Category("utilities", "Utilities", "bills", "💡", 0xFFE39B2B.toInt()),
    Category("phone", "Phone", "bills", "📱", 0xFF3D8BFF.toInt()),
    Category("subs", "Subscriptions", "bills", "🔁", 0xFF7C5CFF.toInt()),
    Category("salary", "Salary", "income", "💼", 0xFF157A45.toInt()),
    Category("other_income", "Other income", "income", "＋", 0xFF2DD4A7.toInt()),
)
