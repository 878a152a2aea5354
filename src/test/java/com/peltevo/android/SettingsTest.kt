/*
 * Drives the settings screen and the biometric lock through the running app, then checks both what
 * the screens show and what the stored ledger holds. Each test either onboards through the UI or
 * saves a ledger straight into LedgerStore before launching, so the app opens in the state under
 * test. The lock tests set the shadowed BiometricManager's answer before launch, so the lock
 * screen sees the intended answer when it first draws.
 */
package com.peltevo.android

import android.hardware.biometrics.BiometricManager
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.hasSetTextAction
import com.peltevo.android.models.Ledger
import com.peltevo.android.services.LedgerStore
import com.peltevo.android.ui.theme.PelteVoTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

class SettingsTest : AppTest() {
    /**
     * Settings is reached by tapping the gear glyph itself, not a string resource.
     */
    private fun openSettings() = clickText("⚙")
    /**
     * Tells the Robolectric BiometricManager shadow whether authentication is possible; call it
     * before launch so the lock screen reads the chosen value.
     */
    private fun biometrics(can: Boolean) =
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(can)

    @Test fun aNewNameGreetsOnHome() {
        onboard(example = false)
        openSettings()
        // onNode expects exactly one editable field, so this fails if the settings screen gains a
        // second text field.
        compose.onNode(hasSetTextAction()).performTextClearance()
        type(0, "Grace")
        click(R.string.save)
        click(R.string.nav_home)
        // The greeting is matched as a substring, because the name follows other words on the home
        // screen.
        shows(", Grace", substring = true)
        assertEquals("Grace", ledger().displayName)
    }

    @Test fun darkThemeIsStoredAndDark() {
        onboard(example = false)
        openSettings()
        click(R.string.theme_dark)
        assertEquals("dark", ledger().themeMode)
        // Starts at full luminance, so the check below fails if the themed content never runs.
        var background = 1f
        // Replaces the activity's content with just the theme built from the stored mode and
        // records the background colour's luminance.
        scenario.onActivity { it.setContent { PelteVoTheme(LedgerStore.load().themeMode) { background = MaterialTheme.colorScheme.background.luminance() } } }
        compose.waitForIdle()
        // Luminance under 0.2 is taken as a dark background.
        assertTrue(background < 0.2f)
    }

    @Test fun startFreshAsksFirstAndKeepsTheName() {
        onboard(example = true)
        openSettings()
        click(R.string.start_fresh)
        // The first reset is cancelled with Keep, so the example's 4 accounts must still be there.
        click(R.string.keep)
        assertEquals(4, ledger().accounts.size)
        click(R.string.start_fresh)
        click(R.string.reset)
        assertEquals(0, ledger().accounts.size)
        assertEquals(0, ledger().transactions.size)
        // The name given during onboarding survives the reset while accounts and transactions go.
        assertEquals("Ada", ledger().displayName)
    }

    @Test fun theLockOpensOnUnlockAndAuthenticationOpensHome() {
        biometrics(true)
        LedgerStore.init(context)
        // Saved before launch so the app starts on the lock screen rather than onboarding.
        LedgerStore.save(Ledger(displayName = "Ada", onboarded = true, biometricEnabled = true))
        launch()
        shows(text(R.string.unlock_title))
        click(R.string.unlock)
        // Lets the prompt start its session before the shadow completes it successfully.
        compose.waitForIdle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        compose.waitForIdle()
        shows(text(R.string.net_worth))
    }

    @Test fun withoutBiometricsTheLockCanBeLeft() {
        biometrics(false)
        LedgerStore.init(context)
        LedgerStore.save(Ledger(onboarded = true, biometricEnabled = true))
        launch()
        // With biometrics unavailable, no unlock button is offered.
        compose.onNodeWithText(text(R.string.unlock)).assertDoesNotExist()
        shows(text(R.string.biometric_unavailable))
        click(R.string.continue_without_lock)
        shows(text(R.string.net_worth))
        // Continuing without the lock also turns the lock off in the stored ledger.
        assertEquals(false, ledger().biometricEnabled)
    }
}
