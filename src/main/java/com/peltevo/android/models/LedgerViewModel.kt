/*
 * Keeps one Ledger in a StateFlow, loaded from LedgerStore when the view model is built, and
 * applies every change by copying the current value into a new Ledger. Each mutation ends in
 * persist, either directly or through update, which saves the ledger, publishes it to observers
 * and refreshes the home-screen widget. Reminder changes also schedule or cancel ReminderScheduler
 * work next to the stored flag.
 */
package com.peltevo.android.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.peltevo.android.services.AppLanguage
import com.peltevo.android.services.LedgerStore
import com.peltevo.android.services.ReminderScheduler
import com.peltevo.android.widgets.LeftToSpendWidget
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the ledger, persists it, and exposes every mutation the views call. */
class LedgerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The default Ledger() is only the starting value; init replaces it with the stored ledger
     * before any caller can read it.
     */
    private val _ledger = MutableStateFlow(Ledger())
    val ledger: StateFlow<Ledger> = _ledger.asStateFlow()

    init {
        // The store is initialised with the application before load reads from it.
        LedgerStore.init(application)
        _ledger.value = LedgerStore.load()
    }

    /** Finish onboarding: build the real ledger (with example data if asked). */
    fun completeOnboarding(name: String, currency: String, sample: Boolean, reminder: Boolean) {
        // The language is taken from the ledger as it was before onboarding, so a language chosen
        // during setup survives the rebuild.
        val lang = _ledger.value.language
        val cleaned = name.trim()
        val seeded = if (sample) {
            exampleLedger(getApplication(), cleaned, currency, lang)
        } else {
            blankLedger(cleaned, currency, lang)
        }
        // The reminder flag is copied onto the seeded ledger before saving, so the stored flag
        // matches whether scheduling happened below.
        persist(seeded.copy(reminderEnabled = reminder))
        if (reminder) {
            // The channel is ensured before scheduling, in the same order setReminder uses.
            ReminderScheduler.ensureChannel(getApplication())
            ReminderScheduler.schedule(getApplication())
        }
    }

    fun addTransaction(accountId: String, categoryId: String, merchant: String, amountMinor: Long, date: String) {
        // The transaction date is the caller's string, while the timestamp records when it was
        // entered.
        val tx = Tx(newId(), accountId, categoryId, merchant, amountMinor, date, System.currentTimeMillis())
        update { it.copy(transactions = it.transactions + tx) }
    }

    /**
     * An unknown id leaves the list unchanged, but the ledger is still saved and published.
     */
    fun deleteTransaction(id: String) = update { it.copy(transactions = it.transactions.filterNot { t -> t.id == id }) }

    /** [openingMinor] is the opening balance in minor units; [type] one of [ACCOUNT_TYPES]. */
    fun addAccount(name: String, type: String, openingMinor: Long) {
        val acct = Account(newId(), name.trim(), type, openingMinor)
        update { it.copy(accounts = it.accounts + acct) }
    }

    /** Removes an account only if nothing references it; true when removed. */
    fun deleteAccount(id: String): Boolean {
        val cur = _ledger.value
        // Refuses while any transaction or recurring item points at this account; both checks read
        // one snapshot of the ledger.
        if (cur.transactions.any { it.accountId == id }) return false
        if (cur.recurring.any { it.accountId == id }) return false
        update { it.copy(accounts = it.accounts.filterNot { a -> a.id == id }) }
        return true
    }

    /**
     * This is an upsert keyed by category: for example, if groceries has a 30000 limit,
     * setBudget("groceries", 45000) changes only limitMinor and keeps that budget's id.
     */
    fun setBudget(categoryId: String, limitMinor: Long) = update { ledger ->
        if (ledger.budgets.any { it.categoryId == categoryId }) {
            ledger.copy(budgets = ledger.budgets.map { if (it.categoryId == categoryId) it.copy(limitMinor = limitMinor) else it })
        } else {
            ledger.copy(budgets = ledger.budgets + Budget(newId(), categoryId, limitMinor))
        }
    }

    fun addGoal(name: String, targetMinor: Long, savedMinor: Long) {
        // A negative starting amount is clamped, so -500 is stored as 0.
        val goal = Goal(newId(), name.trim(), targetMinor, savedMinor.coerceAtLeast(0L))
        update { it.copy(goals = it.goals + goal) }
    }

    /**
     * The amount is added with no clamp, so a negative amount lowers savedMinor; an unknown goalId
     * changes nothing.
     */
    fun contribute(goalId: String, amountMinor: Long) = update { ledger ->
        ledger.copy(goals = ledger.goals.map { if (it.id == goalId) it.copy(savedMinor = it.savedMinor + amountMinor) else it })
    }

    fun deleteGoal(id: String) = update { it.copy(goals = it.goals.filterNot { g -> g.id == id }) }

    /** Adds a bill / subscription / paycheck, first due tomorrow. */
    fun addRecurring(name: String, amountMinor: Long, cadence: String, categoryId: String, accountId: String) {
        // nextDate is stored as an ISO yyyy-MM-dd string for tomorrow.
        val item = Recurring(
            newId(), name.trim(), amountMinor, cadence,
            nextDate = LocalDate.now().plusDays(1).toString(),
            categoryId = categoryId, accountId = accountId,
        )
        update { it.copy(recurring = it.recurring + item) }
    }

    /** Records one occurrence as a normal transaction and advances its cadence. */
    fun postRecurring(id: String) = update { ledger ->
        val item = ledger.recurring.find { it.id == id } ?: return@update ledger
        // A missing id has already returned the unchanged ledger; otherwise the transaction is
        // dated today, whatever nextDate said.
        val tx = Tx(
            newId(), item.accountId, item.categoryId,
            item.name, item.amountMinor, LocalDate.now().toString(), System.currentTimeMillis(),
        )
        // The next date counts from today, not from the old nextDate, so posting early or late
        // moves the whole schedule.
        val next = advanceDate(LocalDate.now(), item.cadence).toString()
        ledger.copy(
            transactions = ledger.transactions + tx,
            recurring = ledger.recurring.map { if (it.id == id) it.copy(nextDate = next) else it },
        )
    }

    fun deleteRecurring(id: String) = update { it.copy(recurring = it.recurring.filterNot { r -> r.id == id }) }

    fun setName(name: String) = update { it.copy(displayName = name.trim()) }
    fun setCurrency(currency: String) = update { it.copy(currency = currency) }
    fun setTheme(mode: String) = update { it.copy(themeMode = mode) }
    fun setLanguage(mode: String) {
        // The ledger is saved with the new mode before AppLanguage.apply runs.
        persist(_ledger.value.copy(language = mode))
        AppLanguage.apply(mode)
    }
    fun setBiometric(enabled: Boolean) = update { it.copy(biometricEnabled = enabled) }
    fun setReminder(enabled: Boolean) {
        update { it.copy(reminderEnabled = enabled) }
        if (enabled) {
            ReminderScheduler.ensureChannel(getApplication())
            ReminderScheduler.schedule(getApplication())
        } else {
            ReminderScheduler.cancel(getApplication())
        }
    }

    /** Start over from zero — keep who you are, drop the sample data. */
    fun startFresh() = update {
        // Only these five lists are cleared; every other Ledger field is carried over by copy.
        it.copy(accounts = emptyList(), transactions = emptyList(), budgets = emptyList(),
            goals = emptyList(), recurring = emptyList())
    }

    // MARK: - Persistence

    private fun update(change: (Ledger) -> Ledger) = persist(change(_ledger.value))

    private fun persist(next: Ledger) {
        LedgerStore.save(next)
        // Observers see the new ledger only after it has been saved; any Throwable from the widget
        // refresh is ignored, so the mutation still stands.
        _ledger.value = next
        // Keep the home-screen widget showing a fresh left-to-spend number.
        try { LeftToSpendWidget.refresh(getApplication()) } catch (_: Throwable) {}
    }
}
