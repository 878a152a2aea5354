/*
 * Builds the More tab: a menu of five sub-pages and the pages themselves. Each page reads the
 * ledger passed in and sends every change through the view model. MoreScreen turns the page key
 * held by its caller into a page, and every page gets a back action that clears that key. Page
 * gives each one a fixed header above a scrolling column. The add, contribute and reset dialogs
 * keep their state in plain remember next to their page. The file also holds the biometric check,
 * the unlock screen and the BiometricPrompt call used when the app starts locked.
 */
package com.peltevo.android.screens

import android.Manifest
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.peltevo.android.R
import com.peltevo.android.components.CategoryPill
import com.peltevo.android.components.ChipRow
import com.peltevo.android.components.MoneyText
import com.peltevo.android.components.PaceBar
import com.peltevo.android.components.PixiCard
import com.peltevo.android.components.SectionLabel
import com.peltevo.android.components.cadenceLabel
import com.peltevo.android.components.categoryName
import com.peltevo.android.components.friendlyDate
import com.peltevo.android.models.CURRENCIES
import com.peltevo.android.models.Goal
import com.peltevo.android.models.Ledger
import com.peltevo.android.models.LedgerViewModel
import com.peltevo.android.models.accountBalance
import com.peltevo.android.models.dailySpending
import com.peltevo.android.models.monthTotals
import com.peltevo.android.models.parseMinor
import com.peltevo.android.services.formatMoney
import com.peltevo.android.ui.theme.ocean

// Every composable lambda here that captures nothing is one of MoreScreensSlots'.

private val pages = listOf(
    "goals" to R.string.goals, "recurring" to R.string.recurring, "debts" to R.string.debts,
    "cash_flow" to R.string.cash_flow, "settings" to R.string.settings,
)

/** The More tab: a menu, or the [page] it leads to. */
@Composable
fun MoreScreen(ledger: Ledger, vm: LedgerViewModel, page: String?, onPage: (String?) -> Unit) {
    // Back hands null to the caller, which owns the page key and so returns to the menu.
    val back = { onPage(null) }
    // Null or any key not listed here falls through to the menu.
    when (page) {
        "goals" -> GoalsScreen(ledger, vm, back)
        "recurring" -> RecurringScreen(ledger, vm, back)
        "debts" -> DebtsScreen(ledger, back)
        "cash_flow" -> CashFlowScreen(ledger, back)
        "settings" -> SettingsScreen(ledger, vm, back)
        else -> Column(Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.more), style = MaterialTheme.typography.headlineMedium)
            // The menu follows the order of pages, and its keys must match the branches above or a
            // tap would just show the menu again.
            pages.forEach { (key, label) ->
                PixiCard(Modifier.clickable { onPage(key) }) { Text(stringResource(label), fontWeight = FontWeight.SemiBold) }
            }
        }
    }
}

/**
 * Shared frame for each sub-page: a back button and the title, given as a string resource id, over
 * the page's content.
 */
@Composable
private fun Page(title: Int, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = MoreScreensSlots.backIcon)
            Text(stringResource(title), style = MaterialTheme.typography.titleLarge)
        }
        // weight(1f) gives the scrolling column only the height left under the header, so the
        // header stays put while the content scrolls.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
    }
}

/** A one-line field for a money amount, with the decimal keyboard. */
@Composable
internal fun AmountField(value: String, onValue: (String) -> Unit, label: @Composable () -> Unit) =
    OutlinedTextField(value, onValue, label = label, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))

@Composable
private fun GoalsScreen(ledger: Ledger, vm: LedgerViewModel, onBack: () -> Unit) {
    // Plain remember, so an open dialog does not survive recreation.
    var adding by remember { mutableStateOf(false) }
    // The goal being contributed to; non-null means that dialog is showing.
    var contributing by remember { mutableStateOf<Goal?>(null) }
    Page(R.string.goals_title, onBack) {
        Button(onClick = { adding = true }, content = MoreScreensSlots.addGoalButton)
        // The empty card sits under the add button, which stays usable.
        if (ledger.goals.isEmpty()) PixiCard(content = MoreScreensSlots.noGoals)
        ledger.goals.forEach { g ->
            PixiCard {
                Text(g.name, fontWeight = FontWeight.SemiBold)
                // Shows saved over target, both formatted in the ledger's currency.
                Text("${formatMoney(g.savedMinor, ledger.currency)} / ${formatMoney(g.targetMinor, ledger.currency)}")
                Spacer(Modifier.height(8.dp))
                PaceBar(g.savedMinor, g.targetMinor, ocean)
                Row {
                    TextButton(onClick = { contributing = g }, content = MoreScreensSlots.contributeButton)
                    // Removes the goal at once, with no confirm step.
                    TextButton(onClick = { vm.deleteGoal(g.id) }, content = MoreScreensSlots.removeGoalButton)
                }
            }
        }
    }
    // The fields are remembered inside this branch, so they leave composition when the dialog
    // closes and start blank each time it opens.
    if (adding) {
        var name by remember { mutableStateOf("") }
        var target by remember { mutableStateOf("") }
        var saved by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { adding = false },
            title = MoreScreensSlots.addGoalTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Save stays disabled until this name has a non-blank character; the two
                    // amounts are not checked here.
                    OutlinedTextField(name, { name = it }, label = MoreScreensSlots.goalNameLabel, singleLine = true)
                    AmountField(target, { target = it }, MoreScreensSlots.targetLabel)
                    AmountField(saved, { saved = it }, MoreScreensSlots.savedSoFarLabel)
                }
            },
            confirmButton = {
                TextButton(onClick = { vm.addGoal(name, parseMinor(target), parseMinor(saved)); adding = false },
                    enabled = name.isNotBlank(), content = MoreScreensSlots.saveGoalButton)
            },
            dismissButton = { TextButton(onClick = { adding = false }, content = MoreScreensSlots.cancelGoalButton) },
        )
    }
    // The dialog is tied to the goal captured on open, and its amount field starts blank each
    // time.
    contributing?.let { goal ->
        var amount by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { contributing = null },
            title = MoreScreensSlots.contributeTitle,
            text = { AmountField(amount, { amount = it }, MoreScreensSlots.contributionLabel) },
            confirmButton = { TextButton(onClick = { vm.contribute(goal.id, parseMinor(amount)); contributing = null }, content = MoreScreensSlots.saveContributionButton) },
            dismissButton = { TextButton(onClick = { contributing = null }, content = MoreScreensSlots.cancelContributionButton) },
        )
    }
}

@Composable
private fun RecurringScreen(ledger: Ledger, vm: LedgerViewModel, onBack: () -> Unit) {
    // Needed for the date text and for the toast after posting.
    val context = LocalContext.current
    var adding by remember { mutableStateOf(false) }
    Page(R.string.recurring_title, onBack) {
        Button(onClick = { adding = true }, content = MoreScreensSlots.addRecurringButton)
        if (ledger.recurring.isEmpty()) PixiCard(content = MoreScreensSlots.noRecurring)
        ledger.recurring.forEach { r ->
            PixiCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(r.name, fontWeight = FontWeight.SemiBold)
                        // Shows the cadence label and the next date, the date formatted with the
                        // context.
                        Text("${cadenceLabel(r.cadence)} · ${stringResource(R.string.next_on, friendlyDate(context, r.nextDate))}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    }
                    // Expenses were saved negated, so the sign here tells expense from income.
                    MoneyText(r.amountMinor, ledger.currency)
                }
                Row {
                    // Posts the item through the view model, then confirms with a short toast.
                    TextButton(onClick = {
                        vm.postRecurring(r.id)
                        Toast.makeText(context, R.string.posted, Toast.LENGTH_SHORT).show()
                    }, content = MoreScreensSlots.postNowButton)
                    // Deletes at once, with no confirm step.
                    TextButton(onClick = { vm.deleteRecurring(r.id) }, content = MoreScreensSlots.removeRecurringButton)
                }
            }
        }
    }
    if (adding) {
        var name by remember { mutableStateOf("") }
        var amount by remember { mutableStateOf("") }
        var expense by remember { mutableStateOf(true) }
        // New items start as monthly expenses.
        var cadence by remember { mutableStateOf("monthly") }
        var picked by remember { mutableStateOf("") }
        // Starts on the first account, or empty when there are none. Save stays disabled while it
        // is empty.
        var accountId by remember { mutableStateOf(ledger.accounts.firstOrNull()?.id.orEmpty()) }
        // An expense lists every category whose group is not "income"; income lists only that
        // group.
        val categories = ledger.categories.filter { if (expense) it.group != "income" else it.group == "income" }
        // A pick counts only while it is in the filtered list. Say a food category is picked and
        // the kind is switched to income: the first income category is shown. Switching back
        // restores the food pick, since picked itself never changed. With no categories the id is
        // empty.
        val categoryId = picked.takeIf { id -> categories.any { it.id == id } } ?: categories.firstOrNull()?.id.orEmpty()
        // On save the sign carries the kind: an expense is stored as the negated parsed amount,
        // income as parsed.
        AlertDialog(
            onDismissRequest = { adding = false },
            title = MoreScreensSlots.addRecurringTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(name, { name = it }, label = MoreScreensSlots.merchantLabel, singleLine = true)
                    AmountField(amount, { amount = it }, MoreScreensSlots.recurringAmountLabel)
                    ChipRow {
                        FilterChip(expense, { expense = true }, MoreScreensSlots.expenseChip, shape = CircleShape)
                        FilterChip(!expense, { expense = false }, MoreScreensSlots.incomeChip, shape = CircleShape)
                    }
                    // Cadences are stored as these raw keys; cadenceLabel gives only the shown
                    // text.
                    ChipRow { listOf("weekly", "twice", "monthly").forEach { c -> FilterChip(c == cadence, { cadence = c }, { Text(cadenceLabel(c)) }, shape = CircleShape) } }
                    // Long chip rows scroll sideways instead of wrapping.
                    Row(Modifier.horizontalScroll(rememberScrollState())) {
                        ChipRow { categories.forEach { c -> CategoryPill(c.emoji, categoryName(c), c.id == categoryId) { picked = c.id } } }
                    }
                    Row(Modifier.horizontalScroll(rememberScrollState())) {
                        ChipRow { ledger.accounts.forEach { a -> FilterChip(a.id == accountId, { accountId = a.id }, { Text(a.name) }, shape = CircleShape) } }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    val minor = parseMinor(amount)
                    vm.addRecurring(name, if (expense) -minor else minor, cadence, categoryId, accountId)
                    adding = false
                }, enabled = name.isNotBlank() && accountId.isNotEmpty(), content = MoreScreensSlots.saveRecurringButton)
            },
            dismissButton = { TextButton(onClick = { adding = false }, content = MoreScreensSlots.cancelRecurringButton) },
        )
    }
}

/**
 * Lists each account whose computed balance is below zero. Balances of -300, 0 and -200 minor
 * units give two entries and a total of 500 owed.
 */
@Composable
private fun DebtsScreen(ledger: Ledger, onBack: () -> Unit) {
    // An account owes what its balance is below zero.
    val owing = ledger.accounts.map { it to accountBalance(ledger, it) }.filter { it.second < 0 }
    Page(R.string.debts, onBack) {
        if (owing.isEmpty()) PixiCard(content = MoreScreensSlots.noDebts)
        else {
            PixiCard {
                SectionLabel(stringResource(R.string.amount_owed))
                // The sum of negative balances is negated so the total shows as a positive debt.
                MoneyText(-owing.sumOf { it.second }, ledger.currency, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.headlineSmall)
            }
            owing.forEach { (account, balance) ->
                PixiCard {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(account.name, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                        // Each balance is negated the same way and shown as an amount owed.
                        Text("${formatMoney(-balance, ledger.currency)} ${stringResource(R.string.owed)}")
                    }
                }
            }
        }
    }
}

@Composable
private fun CashFlowScreen(ledger: Ledger, onBack: () -> Unit) {
    // The three cards show the month's income, spending and what is left, in that order.
    val totals = monthTotals(ledger)
    val days = dailySpending(ledger)
    // The tallest bar's value, at least 1, and 1 when there are no days, so the division below
    // never divides by zero. For days of 0, 250 and 500, most is 500 and the bars fill 0, 0.5 and
    // the full height.
    val most = days.maxOrNull()?.coerceAtLeast(1L) ?: 1L
    Page(R.string.cash_flow_title, onBack) {
        listOf(R.string.money_in to totals.income, R.string.money_out to totals.spending, R.string.month_net to totals.left).forEach { (label, minor) ->
            PixiCard {
                SectionLabel(stringResource(label))
                MoneyText(minor, ledger.currency)
            }
        }
        PixiCard {
            SectionLabel(stringResource(R.string.spending))
            Spacer(Modifier.height(8.dp))
            // Bottom alignment makes the bars grow up from a shared base line.
            Row(Modifier.height(120.dp), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Bottom) {
                // Each day gets an equal share of the width and a height in proportion to the
                // largest day.
                days.forEach { minor -> Box(Modifier.weight(1f).fillMaxHeight(minor.toFloat() / most).background(ocean)) }
            }
        }
    }
}

/**
 * True only when the weak biometric class reports success; no hardware or nothing enrolled gives
 * false.
 */
private fun canUseBiometrics(context: Context): Boolean =
    BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

@Composable
private fun SettingsScreen(ledger: Ledger, vm: LedgerViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // Seeded once from the ledger and saved only by the button, so typing changes nothing until
    // Save.
    var name by remember { mutableStateOf(ledger.displayName) }
    var confirmReset by remember { mutableStateOf(false) }
    // Checked once when the page enters composition, not on every recomposition.
    val biometrics = remember { canUseBiometrics(context) }
    // The reminder is set on or off according to whether the permission was granted.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok -> vm.setReminder(ok) }
    Page(R.string.settings_title, onBack) {
        PixiCard {
            OutlinedTextField(name, { name = it }, label = MoreScreensSlots.yourNameLabel, singleLine = true)
            TextButton(onClick = { vm.setName(name) }, content = MoreScreensSlots.saveNameButton)
        }
        PixiCard {
            SectionLabel(stringResource(R.string.currency))
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // The chip matching the ledger's currency is shown selected; a tap sets the
                // currency straight away.
                ChipRow { CURRENCIES.forEach { c -> FilterChip(c == ledger.currency, { vm.setCurrency(c) }, { Text(c) }, shape = CircleShape) } }
            }
            Text(stringResource(R.string.currency_note), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
        PixiCard {
            SectionLabel(stringResource(R.string.language))
            ChipRow {
                // Language and theme are stored as the keys passed here, and each chip is selected
                // by comparing the ledger's value with its key.
                FilterChip(ledger.language == "system", { vm.setLanguage("system") }, MoreScreensSlots.languageSystemChip, shape = CircleShape)
                FilterChip(ledger.language == "en", { vm.setLanguage("en") }, MoreScreensSlots.languageEnglishChip, shape = CircleShape)
            }
            SectionLabel(stringResource(R.string.appearance))
            ChipRow {
                FilterChip(ledger.themeMode == "system", { vm.setTheme("system") }, MoreScreensSlots.themeSystemChip, shape = CircleShape)
                FilterChip(ledger.themeMode == "light", { vm.setTheme("light") }, MoreScreensSlots.themeLightChip, shape = CircleShape)
                FilterChip(ledger.themeMode == "dark", { vm.setTheme("dark") }, MoreScreensSlots.themeDarkChip, shape = CircleShape)
            }
        }
        PixiCard {
            SectionLabel(stringResource(R.string.security))
            // Disabled when biometrics are unavailable, but it still shows the stored setting.
            SwitchLine(stringResource(R.string.biometric_lock), ledger.biometricEnabled, biometrics) { vm.setBiometric(it) }
            if (!biometrics) Text(stringResource(R.string.biometric_unavailable), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            // Always enabled. Turning it off, or turning it on below API 33, sets the reminder
            // directly.
            SwitchLine(stringResource(R.string.daily_reminder), ledger.reminderEnabled, true) { on ->
                // As in onboarding, API 33 and higher ask for POST_NOTIFICATIONS before the reminder goes on.
                if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permission.launch(Manifest.permission.POST_NOTIFICATIONS) else vm.setReminder(on)
            }
        }
        PixiCard {
            SectionLabel(stringResource(R.string.data))
            // Only opens the confirmation; nothing is reset here.
            OutlinedButton(onClick = { confirmReset = true }, content = MoreScreensSlots.startFreshButton)
        }
        PixiCard(content = MoreScreensSlots.aboutCard)
        Spacer(Modifier.height(24.dp))
    }
    // startFresh runs only from this dialog's confirm button.
    if (confirmReset) {
        AlertDialog(
            onDismissRequest = { confirmReset = false },
            title = MoreScreensSlots.startFreshTitle,
            text = MoreScreensSlots.startFreshBody,
            confirmButton = { TextButton(onClick = { vm.startFresh(); confirmReset = false }, content = MoreScreensSlots.resetButton) },
            dismissButton = { TextButton(onClick = { confirmReset = false }, content = MoreScreensSlots.keepButton) },
        )
    }
}

/**
 * A label that takes the spare width, with a switch at the end.
 */
@Composable
private fun SwitchLine(label: String, checked: Boolean, enabled: Boolean, onChecked: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        // Checked comes from the caller, so the switch flips only when the caller's state changes.
        Switch(checked, onChecked, enabled = enabled)
    }
}

/** Shown at start while the lock is on: BiometricPrompt opens the app. */
@Composable
fun UnlockScreen(vm: LedgerViewModel, onUnlocked: () -> Unit) {
    // The context must be the hosting activity, since it is cast to FragmentActivity for the
    // prompt.
    val context = LocalContext.current
    // Checked once on entry; if it is false, the lock can be dropped instead of opened.
    val biometrics = remember { canUseBiometrics(context) }
    Column(Modifier.fillMaxSize().padding(28.dp), verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.unlock_title), style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(R.string.unlock_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
        if (biometrics) {
            // The prompt opens only on tap. The cast holds for an AppCompatActivity host, which is
            // a FragmentActivity.
            Button(onClick = { authenticate(context as FragmentActivity, onUnlocked) }, content = MoreScreensSlots.unlockButton)
        } else {
            Text(stringResource(R.string.biometric_unavailable), color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Where the device can't authenticate, the lock is turned off rather than kept unopenable.
            TextButton(onClick = { vm.setBiometric(false); onUnlocked() }, content = MoreScreensSlots.continueWithoutLockButton)
        }
    }
}

/**
 * Only success is handled, so a failed or cancelled prompt leaves the unlock screen up for another
 * try.
 */
private fun authenticate(activity: FragmentActivity, onUnlocked: () -> Unit) {
    val callback = object : BiometricPrompt.AuthenticationCallback() {
        // Success calls onUnlocked, which in the activity sets its unlocked flag.
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onUnlocked()
    }
    // A negative button text is required here because device credentials are not among the allowed
    // authenticators.
    val info = BiometricPrompt.PromptInfo.Builder()
        .setTitle(activity.getString(R.string.unlock_title))
        .setSubtitle(activity.getString(R.string.unlock_subtitle))
        .setNegativeButtonText(activity.getString(R.string.cancel))
        .build()
    // The main executor delivers the callback on the main thread, where the Compose state it
    // changes lives.
    BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info)
}
