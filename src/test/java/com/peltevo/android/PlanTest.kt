/*
 * Covers the accounts and budgets tabs end to end: adding accounts with and without an opening
 * balance, refusing to delete an account that is in use, and adding a budget and then changing its
 * limit.
 */
package com.peltevo.android

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextClearance
import com.peltevo.android.services.formatMoney
import org.junit.Assert.assertEquals
import org.junit.Test

class PlanTest : AppTest() {
    private fun addAccount(name: String, opening: String) {
        click(R.string.add_account)
        type(0, name)
        // Field 1 is typed only when an opening is given, so a blank opening really stays blank.
        if (opening.isNotEmpty()) type(1, opening)
        click(R.string.save)
    }

    @Test fun twoAccountsShowTheirBalancesAndABlankOpeningIsZero() {
        onboard(example = false)
        click(R.string.nav_accounts)
        shows(text(R.string.empty_title))
        addAccount("Wallet", "25.50")
        addAccount("Spare", "")
        shows("Wallet")
        shows("Spare")
        // Net worth and Wallet's balance.
        compose.onAllNodesWithText(formatMoney(2550, "USD")).assertCountEquals(2)
        // Only Spare shows zero. Net worth is 2550, not 0.
        compose.onAllNodesWithText(formatMoney(0, "USD")).assertCountEquals(1)
        assertEquals(listOf(2550L, 0L), ledger().accounts.map { it.openingMinor })
    }

    @Test fun anAccountInUseIsKeptAndAnUnusedOneGoes() {
        onboard(example = true)
        click(R.string.nav_accounts)
        // The first example account is in use. Deleting it is refused, and all four accounts
        // remain.
        click(R.string.delete_account, index = 0)
        assertEquals(text(R.string.account_in_use), toast())
        assertEquals(4, ledger().accounts.size)
        // The fourth account, the sample brokerage, is unused, so its removal leaves the other
        // three in order.
        click(R.string.delete_account, index = 3)
        assertEquals(listOf("acc_checking", "acc_savings", "acc_card"), ledger().accounts.map { it.id })
        compose.onAllNodesWithText(text(R.string.sample_brokerage)).assertCountEquals(0)
    }

    @Test fun aBudgetIsAddedAndItsLimitChanged() {
        onboard(example = false)
        click(R.string.nav_budget)
        shows(text(R.string.no_budgets))
        click(R.string.add_budget)
        // Field 0 is the limit, since adding shows category chips but only one text field. The
        // default first category is saved.
        type(0, "300")
        click(R.string.save)
        shows(formatMoney(30000, "USD"))
        click(R.string.limit)
        // The edit dialog opens prefilled with the old limit, which is cleared before the new one
        // is typed.
        compose.onNode(hasSetTextAction()).assertTextContains("300.00").performTextClearance()
        type(0, "450")
        click(R.string.save)
        shows(formatMoney(45000, "USD"))
        // Calm is expected with nothing spent against the 450 limit.
        shows(text(R.string.pace_calm))
        shows(text(R.string.cat_groceries), substring = true)
        assertEquals(listOf("groceries" to 45000L), ledger().budgets.map { it.categoryId to it.limitMinor })
    }
}
