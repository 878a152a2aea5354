/*
 * Checks the app's background services under Robolectric: the reminder alarm across onboarding and
 * settings, the notification the receiver posts, the widget's amount, and the review prompt. Each
 * test reads system state through Robolectric shadows of AlarmManager, NotificationManager and
 * AppWidgetManager, or swaps ReviewPrompt.managerFor for a counting fake. Widget checks read the
 * amount text straight from the shadow's inflated view.
 */
package com.peltevo.android

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.peltevo.android.models.monthTotals
import com.peltevo.android.services.ReminderReceiver
import com.peltevo.android.services.ReviewPrompt
import com.peltevo.android.services.formatMoney
import com.peltevo.android.widgets.LeftToSpendWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ServicesTest : AppTest() {
    /**
     * A getter rather than a stored value, so each read gets the shadow of the current test's
     * AlarmManager.
     */
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))

    @Test fun theReminderIsScheduledFromOnboardingAndCancelledInSettings() {
        // Notification permission is granted first, so enabling the reminder in onboarding is not
        // held back by a permission prompt.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        onboard(example = false, reminder = true)
        assertEquals(true, ledger().reminderEnabled)
        assertNotNull(alarms.nextScheduledAlarm)
        clickText("⚙")
        // The second toggle in settings is the reminder. Turning it off must clear the stored flag
        // and cancel the alarm.
        compose.onAllNodes(androidx.compose.ui.test.isToggleable())[1].tap()
        assertEquals(false, ledger().reminderEnabled)
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test fun theReceiverPostsTheReminder() {
        // The receiver is called directly with an empty Intent. It reads nothing from the intent,
        // so no alarm has to fire.
        ReminderReceiver().onReceive(context, Intent())
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(text(R.string.reminder_text), shadowOf(posted).contentText)
        assertEquals(R.drawable.ic_stat, posted.smallIcon.resId)
    }

    private fun widgetAmount(id: Int) =
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById<TextView>(R.id.widget_amount).text.toString()

    @Test fun theWidgetShowsZeroInTheLedgersCurrency() {
        onboard(example = false, currency = "EUR")
        // The widget is placed after onboarding. Placing it triggers onUpdate, which draws the EUR
        // ledger's zero.
        val id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(LeftToSpendWidget::class.java, R.layout.widget_left_to_spend)
        assertEquals(formatMoney(0, "EUR"), widgetAmount(id))
    }

    @Test fun anExpenseChangesTheWidget() {
        // The widget is placed before onboarding, so its later value comes from the refresh that
        // saving an expense triggers.
        val id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(LeftToSpendWidget::class.java, R.layout.widget_left_to_spend)
        onboard(example = true)
        val before = widgetAmount(id)
        addExpense("9", "Tea")
        assertEquals(formatMoney(monthTotals(ledger()).left, "USD"), widgetAmount(id))
        assertNotEquals(before, widgetAmount(id))
    }

    @Test fun theReviewIsAskedOnceAfterAFewSaves() {
        var asks = 0
        // The fake manager is wrapped by delegation so that only requestReviewFlow is counted,
        // while the rest behaves as FakeReviewManager does.
        ReviewPrompt.managerFor = { c ->
            val fake = FakeReviewManager(c)
            object : ReviewManager by fake {
                override fun requestReviewFlow() = fake.requestReviewFlow().also { asks++ }
            }
        }
        onboard(example = true)
        // The looper is idled after each save so the review listener runs. No ask happens after
        // two saves, and exactly one after four, since ReviewPrompt asks only on the third save.
        repeat(4) { addExpense("1", "") ; shadowOf(Looper.getMainLooper()).idle() ; if (it < 2) assertEquals(0, asks) }
        assertEquals(1, asks)
    }
}
