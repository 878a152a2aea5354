/*
 * Drives the pages reached from the More tab (goals, recurring bills, debts and cash flow) and
 * checks both the screen and the stored ledger.
 */
package com.peltevo.android

import androidx.compose.ui.test.onNodeWithContentDescription
import com.peltevo.android.components.friendlyDate
import com.peltevo.android.models.monthTotals
import com.peltevo.android.services.formatMoney
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class MoreTest : AppTest() {
    /**
     * Every page here is two taps away: first the More tab, then the page's label.
     */
    private fun open(page: Int) {
        click(R.string.nav_more)
        click(page)
    }

    @Test fun aGoalAddsUpItsContributions() {
        onboard(example = false)
        open(R.string.goals)
        shows(text(R.string.no_goals))
        click(R.string.add_goal)
        type(0, "Bike")
        type(1, "500")
        click(R.string.save)
        repeat(2) { i ->
            click(R.string.contribute)
            type(0, listOf("20", "5.50")[i])
            click(R.string.save)
        }
        // Contributions of 20 and 5.50 add to 2550 minor units against the 500 target, 50000
        // minor.
        shows("${formatMoney(2550, "USD")} / ${formatMoney(50000, "USD")}")
        click(R.string.remove)
        assertEquals(0, ledger().goals.size)
    }

    @Test fun aMonthlyBillPostedNowIsATransactionAndMovesAMonthOn() {
        onboard(example = true)
        open(R.string.recurring)
        click(R.string.add_recurring)
        type(0, "Gym")
        type(1, "30")
        click(R.string.save)
        // Index 3 takes the fourth Post now button. The test relies on that being the new Gym bill
        // among the example ledger's bills.
        click(R.string.post_now, index = 3)
        assertEquals(text(R.string.posted), toast())
        val next = LocalDate.now().plusMonths(1)
        // Posting moves nextDate one month on from today, stored as an ISO date string.
        assertEquals(next.toString(), ledger().recurring.single { it.name == "Gym" }.nextDate)
        shows(text(R.string.next_on, friendlyDate(context, next.toString())), substring = true)
        // A typed 30 becomes a negative amount, since the bill is recorded as an expense.
        assertEquals(-3000L, ledger().transactions.single { it.merchant == "Gym" }.amountMinor)
        click(R.string.nav_activity)
        shows("Gym")
    }

    @Test fun debtsAndCashFlowOfTheExampleLedger() {
        onboard(example = true)
        open(R.string.debts)
        shows(formatMoney(84220, "USD"))
        compose.onNodeWithContentDescription(text(R.string.back)).tap()
        click(R.string.cash_flow)
        // The expected cash flow figures are recomputed from the stored ledger rather than fixed
        // in the test.
        val totals = monthTotals(ledger())
        listOf(totals.income, totals.spending, totals.left).forEach { shows(formatMoney(it, "USD")) }
        shows(text(R.string.month_net))
    }

    @Test fun noDebtsWithoutANegativeBalance() {
        onboard(example = false)
        open(R.string.debts)
        // A ledger without example data has no negative balance, so only the empty message shows.
        shows(text(R.string.no_debts))
    }
}
