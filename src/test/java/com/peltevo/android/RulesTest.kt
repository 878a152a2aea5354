/*
 * Exercises the ledger rules directly: money parsing, pace thresholds, month totals and daily
 * spending, a store round trip, and view model upserts. It runs under AppTest, so every test
 * starts with a fresh LedgerStore and Application.
 */
package com.peltevo.android

import android.app.Application
import com.peltevo.android.models.LedgerViewModel
import com.peltevo.android.models.Pace
import com.peltevo.android.models.Tx
import com.peltevo.android.models.budgetPace
import com.peltevo.android.models.dailySpending
import com.peltevo.android.models.exampleLedger
import com.peltevo.android.models.monthTotals
import com.peltevo.android.models.parseMinor
import com.peltevo.android.services.LedgerStore
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class RulesTest : AppTest() {
    @Test fun parseMinorReadsTypedMoney() {
        // Grouping commas are ignored. Digits past the second decimal are dropped, so 1.999 gives
        // 199. A bare ".5" still counts, and blank gives 0.
        assertEquals(123450L, parseMinor("1,234.50"))
        assertEquals(199L, parseMinor("1.999"))
        assertEquals(-50L, parseMinor("-.5"))
        assertEquals(0L, parseMinor(""))
    }

    @Test fun paceIsOverHotOrCalm() {
        val day10 = LocalDate.of(2026, 11, 10)
        // On 10 November with a 30000 limit, 30001 is Over and 10001 is Hot, while 10000 is still
        // Calm. A zero limit is never Over.
        assertEquals(Pace.Over, budgetPace(30000, 30001, day10))
        assertEquals(Pace.Hot, budgetPace(30000, 10001, day10))
        assertEquals(Pace.Calm, budgetPace(30000, 10000, day10))
        assertEquals(Pace.Calm, budgetPace(0, 500, day10))
    }

    @Test fun monthFiguresCountOnlyThatMonth() {
        val month = LocalDate.of(2026, 2, 1)
        fun tx(date: String, minor: Long) = Tx(date, "a", "c", "m", minor, date, 0)
        val ledger = com.peltevo.android.models.Ledger(transactions = listOf(
            tx("2026-02-03", -500), tx("2026-02-03", -250), tx("2026-02-28", 1000), tx("2026-03-01", -9999), tx("bad", -1),
        ))
        assertEquals(1000L, monthTotals(ledger, month).income)
        assertEquals(750L, monthTotals(ledger, month).spending)
        val days = dailySpending(ledger, month)
        // February 2026 has 28 days. Index 2 is the 3rd, holding 750, and index 27 is the 28th,
        // with only income, so 0.
        assertEquals(28, days.size)
        assertEquals(750L, days[2])
        assertEquals(0L, days[27])
    }

    @Test fun theStoredLedgerComesBackWhole() {
        LedgerStore.init(context)
        // Non-default flags are set so the round trip covers more than the example defaults.
        val ledger = exampleLedger(context, "Ada", "EUR", "en").copy(themeMode = "dark", biometricEnabled = true, reminderEnabled = true)
        LedgerStore.save(ledger)
        assertEquals(ledger, LedgerStore.load())
    }

    @Test fun budgetsUpsertAndUsedAccountsStay() {
        val vm = LedgerViewModel(context as Application)
        vm.addAccount("Wallet", "cash", 0)
        val wallet = vm.ledger.value.accounts.single().id
        // The recurring bill refers to the wallet, which is why deleteAccount must return false.
        vm.addRecurring("Gym", -3000, "monthly", "fun", wallet)
        assertFalse(vm.deleteAccount(wallet))
        vm.setBudget("fun", 1000)
        // A second setBudget on the same category replaces the limit. One budget of 2500 remains.
        vm.setBudget("fun", 2500)
        assertEquals(listOf(2500L), vm.ledger.value.budgets.map { it.limitMinor })
        // Every view model change is also written to LedgerStore.
        assertEquals(vm.ledger.value, LedgerStore.load())
    }
}
