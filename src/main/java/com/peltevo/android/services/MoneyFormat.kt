package com.peltevo.android.services

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Format integer minor-units (cents) as a localized money string for the ledger currency.
 * e.g. formatMoney(12345, "USD") -> "$123.45". */
fun formatMoney(minor: Long, currencyCode: String, locale: Locale = Locale.getDefault()): String {
    // An unknown or malformed code falls back to USD instead of throwing.
    val cur = try { Currency.getInstance(currencyCode) } catch (e: Throwable) { Currency.getInstance("USD") }
    val fmt = NumberFormat.getCurrencyInstance(locale)
    fmt.currency = cur
    // Two fraction digits are forced whatever the currency's own default.
    fmt.minimumFractionDigits = 2
    fmt.maximumFractionDigits = 2
    return fmt.format(minor / 100.0)
}

/** Group the integer part of a decimal-text amount with comma thousands
 *  separators while preserving the typed decimal part verbatim — so "1234.5"
 *  renders "1,234.5", not "1,234.50", and a mid-edit "1234." stays "1,234.". */
fun groupAmount(raw: String): String {
    val negative = raw.startsWith("-")
    val body = if (negative) raw.drop(1) else raw
    // Blank input renders "0", and "-" alone renders "-0".
    val parts = if (body.isBlank()) listOf("0") else body.split('.')
    val intPart = parts[0].ifBlank { "0" }
    val reversed = intPart.reversed()
    // Reversing groups digits from the right, e.g. "1234567" -> "7654321" -> "765,432,1" ->
    // "1,234,567".
    val grouped = reversed.chunked(3).joinToString(",").reversed()
    val s = if (parts.size > 1) "$grouped.${parts[1]}" else grouped
    return if (negative) "-$s" else s
}
