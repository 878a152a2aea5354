/*
 * Pure helpers over a Ledger: converting typed money to and from minor units (hundredths),
 * computing month-scoped insights and account balances, and building new ledgers. Every
 * month-based figure goes through monthTransactions, which keeps only transactions whose date
 * string parses and falls in the given year and month. Balances ignore dates and add every
 * transaction on an account to its opening amount. exampleLedger builds sample data dated relative
 * to today, and tx gives each sample transaction a fresh id.
 */
package com.peltevo.android.models

import android.content.Context
import com.peltevo.android.R
import java.time.LocalDate
import java.util.UUID

fun newId(): String = UUID.randomUUID().toString()

/** Parse a money string -> minor units, safely. NEVER uses Double. */
fun parseMinor(raw: String): Long {
    // Only one leading plus sign is stripped; a minus is handled separately below.
    val cleaned = raw.trim().removePrefix("+")
    // Blank input or a lone dot counts as zero rather than an error.
    if (cleaned.isBlank() || cleaned == ".") return 0L
    val negative = cleaned.startsWith("-")
    val body = if (negative) cleaned.drop(1) else cleaned
    val parts = body.split('.')
    // Non-digit characters are dropped, so "1,234" reads as 1234; a whole part with no digits, or
    // one too long for a Long, becomes 0.
    val whole = parts[0].filter { it.isDigit() }.toLongOrNull() ?: 0L
    val fracRaw = parts.getOrNull(1).orEmpty().filter { it.isDigit() }
    // The fraction is padded or cut to two digits, not rounded: "1.5" gives 50 and "1.239" gives
    // 23, so "1.5" totals 150. Text after a second dot is ignored.
    val frac2 = fracRaw.padEnd(2, '0').take(2).toLongOrNull() ?: 0L
    val total = whole * 100 + frac2
    return if (negative) -total else total
}

/**
 * Formats the absolute value, so -150 and 150 both give "1.50".
 */
fun minorToInput(minor: Long): String {
    val abs = kotlin.math.abs(minor)
    return "${abs / 100}.${(abs % 100).toString().padStart(2, '0')}"
}

/* ---------- insights (pure functions of the ledger) ---------- */

fun monthTransactions(ledger: Ledger, month: LocalDate = LocalDate.now()): List<Tx> =
    ledger.transactions.filter {
        // Transactions whose date fails to parse are left out of every monthly figure.
        val d = runCatching { LocalDate.parse(it.date) }.getOrNull() ?: return@filter false
        d.year == month.year && d.monthValue == month.monthValue
    }

fun monthTotals(ledger: Ledger, month: LocalDate = LocalDate.now()): MonthTotals {
    val txs = monthTransactions(ledger, month)
    // Zero amounts fall in neither sum, and spend is returned as a positive magnitude.
    val income = txs.filter { it.amountMinor > 0 }.sumOf { it.amountMinor }
    val spend = txs.filter { it.amountMinor < 0 }.sumOf { -it.amountMinor }
    return MonthTotals(income, spend)
}

/**
 * Includes transactions of any date, including future ones.
 */
fun accountBalance(ledger: Ledger, account: Account): Long =
    account.openingMinor + ledger.transactions
        .filter { it.accountId == account.id }
        .sumOf { it.amountMinor }

fun netWorth(ledger: Ledger): Long = ledger.accounts.sumOf { accountBalance(ledger, it) }

fun spentInCategory(ledger: Ledger, categoryId: String, month: LocalDate = LocalDate.now()): Long =
    monthTransactions(ledger, month)
        .filter { it.categoryId == categoryId && it.amountMinor < 0 }
        .sumOf { -it.amountMinor }

/** Pace: are you on track this month? */
fun budgetPace(limit: Long, spent: Long, today: LocalDate = LocalDate.now()): Pace = when {
    // Over only when a positive limit is exceeded; a zero or negative limit always reads as Calm.
    spent > limit && limit > 0 -> Pace.Over
    limit <= 0 -> Pace.Calm
    else -> {
        // Multiplying before dividing keeps integer precision: a limit of 30000 on day 10 of a
        // 30-day month gives a target of 10000, so 12000 spent is Hot.
        val target = limit * today.dayOfMonth / today.lengthOfMonth()
        if (spent > target) Pace.Hot else Pace.Calm
    }
}

fun dailySpending(ledger: Ledger, month: LocalDate = LocalDate.now()): List<Long> {
    // For the current month the list stops at today; past or future months cover every day.
    val today = if (month.year == LocalDate.now().year && month.monthValue == LocalDate.now().monthValue)
        LocalDate.now().dayOfMonth else month.lengthOfMonth()
    val txs = monthTransactions(ledger, month).filter { it.amountMinor < 0 }
    val byDay = txs.groupBy {
        runCatching { LocalDate.parse(it.date).dayOfMonth }.getOrDefault(1)
    }
    // Index 0 is day 1, days without spending are 0, and spending dated after today in the current
    // month is left out.
    return (1..today).map { day -> byDay[day]?.sumOf { -it.amountMinor } ?: 0L }
}

/* ---------- recurring engine ---------- */

fun advanceDate(date: LocalDate, cadence: String): LocalDate = when (cadence) {
    "weekly" -> date.plusWeeks(1)
    "twice" -> date.plusDays(15)
    else -> date.plusMonths(1)
}

/* ---------- seed data ---------- */

/** A brand-new blank ledger. */
fun blankLedger(name: String, currency: String, language: String): Ledger =
    Ledger(
        displayName = name, currency = currency, language = language,
        onboarded = true,
        categories = defaultCategories(),
    )

/** The example ledger. */
fun exampleLedger(context: Context, name: String, currency: String, language: String): Ledger {
    val today = LocalDate.now()
    fun daysAgo(n: Long): String = today.minusDays(n).toString()

    // Opening balances are minor units: 2_000_00 is 2000.00 and the card starts at -842.20.
    val accounts = listOf(
        Account("acc_checking", context.getString(R.string.sample_checking), "checking", 2_000_00),
        Account("acc_savings", context.getString(R.string.sample_savings), "savings", 12_500_00),
        Account("acc_card", context.getString(R.string.sample_card), "credit", -84_220),
        Account("acc_brokerage", context.getString(R.string.sample_brokerage), "investment", 68_292_20),
    )

    // Dates count back from today, so early in a month some sample transactions fall in the
    // previous month and drop out of monthly figures.
    val transactions = listOf(
        tx("acc_checking", "salary", context.getString(R.string.sample_payroll), 310_000, daysAgo(12)),
        tx("acc_checking", "rent", context.getString(R.string.sample_rent), -185_000, daysAgo(11)),
        tx("acc_checking", "shopping", context.getString(R.string.sample_shop), -9_200, daysAgo(8)),
        tx("acc_checking", "subs", context.getString(R.string.sample_stream), -1_599, daysAgo(6)),
        tx("acc_checking", "transport", context.getString(R.string.sample_transit), -2_400, daysAgo(4)),
        tx("acc_checking", "salary", context.getString(R.string.sample_payroll), 310_000, daysAgo(2)),
        tx("acc_checking", "groceries", context.getString(R.string.sample_market), -6_420, daysAgo(1)),
        tx("acc_checking", "dining", context.getString(R.string.sample_coffee), -545, daysAgo(0)),
    )
    val categories = defaultCategories()
    // Each budget links a category id to a monthly limit in minor units, e.g. 50_000 is 500.00.
    val budgets = listOf(
        Budget("bud_groceries", "groceries", 50_000),
        Budget("bud_dining", "dining", 20_000),
        Budget("bud_transport", "transport", 15_000),
        Budget("bud_shopping", "shopping", 12_000),
        Budget("bud_subs", "subs", 2_000),
    )
    val goals = listOf(
        Goal("goal_emergency", context.getString(R.string.sample_emergency), 1_500_000, 800_000),
        Goal("goal_trip", context.getString(R.string.sample_trip), 400_000, 120_000),
    )
    // Rent is next due on the first of next month; the "twice" cadence moves payroll forward 15
    // days each time advanceDate runs.
    val recurring = listOf(
        Recurring("rec_rent", context.getString(R.string.sample_rent), -185_000, "monthly",
            nextDate = today.withDayOfMonth(1).plusMonths(1).toString(),
            categoryId = "rent", accountId = "acc_checking"),
        Recurring("rec_pay", context.getString(R.string.sample_payroll), 310_000, "twice",
            nextDate = today.plusDays(14).toString(),
            categoryId = "salary", accountId = "acc_checking"),
        Recurring("rec_stream", context.getString(R.string.sample_stream), -1_599, "monthly",
            nextDate = today.plusDays(20).toString(),
            categoryId = "subs", accountId = "acc_checking"),
    )
    return Ledger(
        displayName = name, currency = currency, language = language,
        onboarded = true,
        accounts = accounts, categories = categories, transactions = transactions,
        budgets = budgets, goals = goals, recurring = recurring,
    )
}

/**
 * Every call makes a new random id and stamps the current time, so two example ledgers never share
 * transaction ids.
 */
private fun tx(acc: String, cat: String, note: String, minor: Long, date: String): Tx =
    Tx(newId(), acc, cat, note, minor, date, System.currentTimeMillis())
