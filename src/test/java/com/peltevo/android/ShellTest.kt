/*
 * Exercises the main shell: adding an expense, refusing bad input, filtering and deleting on the
 * activity screen, and the offline banner. Expected texts are built with the same model and
 * formatting functions the screens use, so they follow the ledger rather than fixed figures.
 * Amounts are stored as signed minor units: an expense of "12.34" is kept as -1234.
 */
package com.peltevo.android

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import com.peltevo.android.models.monthTotals
import com.peltevo.android.services.formatMoney
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class ShellTest : AppTest() {
    @Test fun anExpenseShowsInActivityAndInHomesSpending() {
        onboard(example = true)
        val before = ledger().transactions.size
        addExpense("12.34", "Bakery")
        assertEquals(text(R.string.saved), toast())
        assertEquals(before + 1, ledger().transactions.size)
        // The month's spending is recomputed from the saved ledger, so the home total must already
        // include the new expense.
        shows(formatMoney(monthTotals(ledger()).spending, "USD"))
        click(R.string.nav_activity)
        shows("Bakery")
        shows(formatMoney(-1234, "USD"))
    }

    @Test fun aZeroAmountIsRefused() {
        onboard(example = true)
        // The whole list is kept so the check below proves nothing was added or changed.
        val before = ledger().transactions
        addExpense("", "")
        assertEquals(text(R.string.invalid_amount), toast())
        assertEquals(before, ledger().transactions)
        // After the refusal the add form is still showing.
        shows(text(R.string.add_transaction))
    }

    @Test fun withoutAnAccountNothingIsSaved() {
        onboard(example = false)
        // Onboarding without example data leaves no account, so even a valid amount is not saved.
        addExpense("5", "")
        assertEquals(0, ledger().transactions.size)
        shows(text(R.string.pick_account))
    }

    @Test fun activityFiltersAndDeletesBehindTheDialog() {
        onboard(example = true)
        click(R.string.nav_activity)
        // Money in shows the sample payroll and hides the coffee; money out hides the payroll.
        click(R.string.money_in)
        shows(text(R.string.sample_payroll))
        compose.onAllNodesWithText(text(R.string.sample_coffee)).assertCountEquals(0)
        click(R.string.money_out)
        compose.onAllNodesWithText(text(R.string.sample_payroll)).assertCountEquals(0)
        // The newest is today's coffee: delete it, cancel first, then confirm.
        click(R.string.delete)
        compose.onNodeWithText(text(R.string.confirm_delete)).assertExists()
        clickText(context.getString(android.R.string.cancel))
        // Cancelling keeps all 8 example transactions.
        assertEquals(8, ledger().transactions.size)
        click(R.string.delete)
        // The dialog's confirm button also reads delete; onLast takes the last matching node as
        // that button.
        compose.onAllNodesWithText(text(R.string.delete)).onLast().tap()
        // Confirming removes one: 8 becomes 7.
        assertEquals(7, ledger().transactions.size)
        compose.onAllNodesWithText(text(R.string.sample_coffee)).assertCountEquals(0)
    }

    @Test fun theBannerFollowsTheNetwork() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // Builds capabilities that always include internet and include validated only when asked.
        fun caps(validated: Boolean) = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (validated) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The network is validated before launch, so no banner is expected at first.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps(validated = true))
        onboard(example = false)
        compose.onAllNodesWithText(text(R.string.offline_banner)).assertCountEquals(0)
        // Pushes unvalidated capabilities to each registered callback, which is how the app learns
        // the connection dropped.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps(validated = false)) }
        shows(text(R.string.offline_banner))
    }
}
