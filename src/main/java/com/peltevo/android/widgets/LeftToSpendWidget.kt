/*
 * Draws a home-screen widget with the current month's left-to-spend amount, read from the stored
 * ledger. onUpdate and any outside caller share refresh, which builds a single RemoteViews and
 * pushes it to every placed instance. Tapping the widget opens MainActivity. ServicesTest expects
 * the widget to change after an expense is saved.
 */
package com.peltevo.android.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.peltevo.android.MainActivity
import com.peltevo.android.R
import com.peltevo.android.models.monthTotals
import com.peltevo.android.services.LedgerStore
import com.peltevo.android.services.formatMoney
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** Home-screen widget: this month's left to spend from the stored ledger. */
class LeftToSpendWidget : AppWidgetProvider() {
    /**
     * The ids the system passes in are ignored. refresh looks up and redraws all instances itself.
     */
    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) = refresh(context)

    companion object {
        /** Redraws every placed widget. */
        fun refresh(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, LeftToSpendWidget::class.java))
            // With no widgets placed, refresh returns before touching LedgerStore.
            if (ids.isEmpty()) return
            // LedgerStore is initialised with this context before load, since this path runs from
            // a broadcast as well as from the app.
            LedgerStore.init(context)
            val ledger = LedgerStore.load()
            val open = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
            val views = RemoteViews(context.packageName, R.layout.widget_left_to_spend).apply {
                setTextViewText(R.id.widget_label, context.getString(R.string.left_to_spend))
                // Uses monthTotals' left figure, formatted in the ledger's own currency. An empty
                // ledger shows zero in that currency.
                setTextViewText(R.id.widget_amount, formatMoney(monthTotals(ledger).left, ledger.currency))
                // Names the current month in the default locale, for example "February".
                setTextViewText(R.id.widget_month, LocalDate.now().month.getDisplayName(TextStyle.FULL, Locale.getDefault()))
                setOnClickPendingIntent(R.id.widget_root, open)
            }
            // One set of views serves every id, so all instances show the same figures.
            manager.updateAppWidget(ids, views)
        }
    }
}
