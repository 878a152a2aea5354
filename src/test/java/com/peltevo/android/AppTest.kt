package com.peltevo.android

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.peltevo.android.models.LedgerViewModel
import com.peltevo.android.services.LedgerStore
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
        // LedgerStore keeps the first file it was given; each test has its own files dir.
        LedgerStore::class.java.getDeclaredField("file").apply { isAccessible = true }.set(LedgerStore, null)
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    fun text(id: Int, vararg args: Any): String = context.getString(id, *args)

    fun click(id: Int) = clickText(text(id))
    fun clickText(label: String) = compose.onAllNodesWithText(label).onFirst().performClick()

    fun ledger() = LedgerViewModel(context.applicationContext as android.app.Application).ledger.value

    /** Launches and goes through onboarding: skip the intro, type a name, example data on or off. */
    fun onboard(example: Boolean, name: String = "Ada") {
        launch()
        click(R.string.skip)
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextInput(name)
        if (!example) clickText(text(R.string.use_example))
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        compose.waitForIdle()
    }
}
