package com.peltevo.android

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.peltevo.android.services.LedgerStore
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith

/** Starts MainActivity as a user does, on a fresh install, and drives it by what the screen shows. */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()
    lateinit var scenario: ActivityScenario<MainActivity>
    val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before fun freshInstall() {
        // Each test has its own Application, but LedgerStore and lifecycle's AndroidViewModelFactory keep
        // the first test's (one process holds one Application on a device).
        LedgerStore::class.java.getDeclaredField("file").apply { isAccessible = true }.set(LedgerStore, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    @After fun close() {
        if (::scenario.isInitialized) scenario.close()
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    fun text(id: Int, vararg args: Any): String = context.getString(id, *args)

    fun click(id: Int, index: Int = 0) = clickText(text(id), index)
    fun clickText(label: String, index: Int = 0) =
        compose.onAllNodesWithText(label)[index].also { runCatching { it.performScrollTo() } }.tap()

    /** Clicks through the node's click action, as a tap does, also where a small screen cuts it off. */
    fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)
    fun type(index: Int, value: String) = compose.onAllNodes(hasSetTextAction())[index].performTextInput(value)
    fun shows(label: String, substring: Boolean = false) = compose.onAllNodesWithText(label, substring).onFirst().assertExists()
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Opens the add screen from the shell, types [keys] on the keypad and a note, and saves. */
    fun addExpense(keys: String, note: String) {
        compose.onNodeWithContentDescription(text(R.string.add_transaction)).tap()
        keys.forEach { compose.onAllNodesWithText(it.toString()).onLast().tap() }
        if (note.isNotEmpty()) type(0, note)
        click(R.string.save)
        compose.waitForIdle()
    }

    fun ledger() = LedgerStore.load()

    /** Launches and goes through onboarding: skip the intro, type a name, example data on or off. */
    fun onboard(example: Boolean, name: String = "Ada", currency: String = "USD", reminder: Boolean = false) {
        launch()
        click(R.string.skip)
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextInput(name)
        clickText(currency)
        if (!example) compose.onAllNodes(isToggleable())[0].tap()
        if (reminder) compose.onAllNodes(isToggleable())[1].tap()
        compose.onAllNodes(hasClickAction()).onLast().tap()
        compose.waitForIdle()
    }
}
