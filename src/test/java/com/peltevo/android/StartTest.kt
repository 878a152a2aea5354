/*
 * Checks the first screens: a fresh install opens onboarding, and onboarding with example data
 * shows the ledger's net worth and the name "Ada" on home.
 */
package com.peltevo.android

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.peltevo.android.models.netWorth
import com.peltevo.android.services.formatMoney
import org.junit.Test

class StartTest : AppTest() {
    /** The README's start command runs this: it prints what the first screen holds. */
    @Test fun freshInstallOpensOnboarding() {
        launch()
        compose.onNodeWithText(text(R.string.onboard_title_1)).assertIsDisplayed()
        // Dumps the unmerged semantics tree to standard output.
        println(compose.onRoot(useUnmergedTree = true).printToString())
    }

    @Test fun onboardingWithExampleDataShowsItsNetWorthOnHome() {
        onboard(example = true)
        // The expected text comes from netWorth on the stored ledger, formatted in USD.
        compose.onNodeWithText(formatMoney(netWorth(ledger()), "USD")).assertIsDisplayed()
        compose.onNodeWithText("Ada", substring = true).assertIsDisplayed()
    }
}
