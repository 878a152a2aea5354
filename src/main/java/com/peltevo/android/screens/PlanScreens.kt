/*
 * Renders the budgets and accounts tabs from a Ledger and sends every change through
 * LedgerViewModel. Each screen lists cards whose figures are computed from the ledger: spending
 * and pace per budgeted category, balance per account, and net worth. A local flag decides whether
 * the screen's dialog is shown. The dialog keeps the typed text in its own remembered state and
 * returns it through onSave, with amounts already converted by parseMinor. The screen then calls
 * the view model and clears the flag. Because a closed dialog leaves composition, its fields start
 * empty again the next time it opens.
 */
package com.peltevo.android.screens

import android.widget.Toast
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.peltevo.android.R
import com.peltevo.android.components.CategoryPill
import com.peltevo.android.components.ChipRow
import com.peltevo.android.components.MoneyText
import com.peltevo.android.components.PaceBar
import com.peltevo.android.components.PixiCard
import com.peltevo.android.components.SectionLabel
import com.peltevo.android.components.accountTypeLabel
import com.peltevo.android.components.categoryName
import com.peltevo.android.components.paceColor
import com.peltevo.android.components.paceLabel
import com.peltevo.android.models.ACCOUNT_TYPES
import com.peltevo.android.models.Budget
import com.peltevo.android.models.Ledger
import com.peltevo.android.models.LedgerViewModel
import com.peltevo.android.models.accountBalance
import com.peltevo.android.models.budgetPace
import com.peltevo.android.models.minorToInput
import com.peltevo.android.models.netWorth
import com.peltevo.android.models.parseMinor
import com.peltevo.android.models.spentInCategory
import com.peltevo.android.services.formatMoney

// Every composable lambda here that captures nothing is one of PlanScreensSlots'.

@Composable
fun BudgetsScreen(ledger: Ledger, vm: LedgerViewModel) {
    // The dialog shows while adding is true or editing is non-null. Clearing both closes it.
    var adding by remember { mutableStateOf(false) }
    // Holds the budget whose limit is being changed. It is passed to BudgetDialog, which then
    // hides the category chips.
    var editing by remember { mutableStateOf<Budget?>(null) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.budgets_title), style = MaterialTheme.typography.headlineMedium)
        Button(onClick = { adding = true }, content = PlanScreensSlots.addBudgetButton)
        // The empty-state card is only an extra. The forEach below simply draws nothing when the
        // list is empty.
        if (ledger.budgets.isEmpty()) PixiCard(content = PlanScreensSlots.noBudgets)
        ledger.budgets.forEach { b ->
            val c = ledger.categories.firstOrNull { it.id == b.categoryId }
            val spent = spentInCategory(ledger, b.categoryId)
            // The pace comes from the limit and the amount spent. RulesTest shows its cases: Over
            // once spending passes the limit, and Calm for a zero limit.
            val pace = budgetPace(b.limitMinor, spent)
            PixiCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(c?.emoji ?: "•", fontSize = 20.sp)
                    Spacer(Modifier.width(8.dp))
                    Column(Modifier.weight(1f)) {
                        Text(c?.let { categoryName(it) } ?: b.categoryId, fontWeight = FontWeight.SemiBold)
                        Text(paceLabel(pace), color = paceColor(pace), style = MaterialTheme.typography.labelMedium)
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // The spent amount is shown on top and the limit is shown under it in a
                        // muted colour. Both are formatted in the ledger's currency.
                        MoneyText(spent, ledger.currency)
                        Text(formatMoney(b.limitMinor, ledger.currency), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    }
                }
                Spacer(Modifier.height(8.dp))
                PaceBar(spent, b.limitMinor, paceColor(pace))
                // Only sets editing to this budget. The dialog below reads it on the next
                // composition.
                TextButton(onClick = { editing = b }, content = PlanScreensSlots.editLimitButton)
            }
        }
        // Trailing space so the last card can scroll 88dp clear of the bottom edge.
        Spacer(Modifier.height(88.dp))
    }
    if (adding || editing != null) {
        // A single close lambda resets both flags. Dismiss and save therefore leave the screen in
        // the same state.
        val close = { adding = false; editing = null }
        // setBudget is called with the chosen category. When editing, that is the existing
        // budget's category, so the limit is replaced rather than a second budget added
        // (RulesTest's upsert check).
        BudgetDialog(ledger, editing, close) { categoryId, limit -> vm.setBudget(categoryId, limit); close() }
    }
}

/** Adds a budget, or changes [budget]'s limit when one is given. */
@Composable
private fun BudgetDialog(ledger: Ledger, budget: Budget?, onDismiss: () -> Unit, onSave: (String, Long) -> Unit) {
    // Categories whose group is "income" cannot be budgeted and are left out of the choices.
    val choices = ledger.categories.filter { it.group != "income" }
    // Starts on the edited budget's category, or else on the first choice. With no choices it is
    // an empty string, which keeps Save disabled.
    var categoryId by remember { mutableStateOf(budget?.categoryId ?: choices.firstOrNull()?.id.orEmpty()) }
    // When editing, the field is prefilled from the stored limit. PlanTest expects a 30000 limit
    // to read "300.00" here.
    var limit by remember { mutableStateOf(budget?.let { minorToInput(it.limitMinor) } ?: "") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = PlanScreensSlots.budgetDialogTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Chips appear only when adding. An edited budget's category cannot be switched.
                if (budget == null) Row(Modifier.horizontalScroll(rememberScrollState())) {
                    // Each pill is marked selected when its id matches categoryId, and tapping it
                    // moves the selection.
                    ChipRow { choices.forEach { c -> CategoryPill(c.emoji, categoryName(c), c.id == categoryId) { categoryId = c.id } } }
                }
                // The raw text stays a String until Save. parseMinor converts it then, so a blank
                // limit saves as 0.
                AmountField(limit, { limit = it }, PlanScreensSlots.limitLabel)
            }
        },
        confirmButton = { TextButton(onClick = { onSave(categoryId, parseMinor(limit)) }, enabled = categoryId.isNotEmpty(), content = PlanScreensSlots.saveBudgetButton) },
        dismissButton = { TextButton(onClick = onDismiss, content = PlanScreensSlots.cancelBudgetButton) },
    )
}

/**
 * Lists accounts with their balances under a net worth card, and adds or deletes accounts through
 * the view model.
 */
@Composable
fun AccountsScreen(ledger: Ledger, vm: LedgerViewModel) {
    // The context is captured once and used by the type labels and by the Toast in the delete
    // handler.
    val context = LocalContext.current
    var adding by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.accounts), style = MaterialTheme.typography.headlineMedium)
        PixiCard {
            SectionLabel(stringResource(R.string.net_worth))
            // netWorth is computed over the whole ledger. PlanTest expects it to equal the lone
            // non-zero balance when one account has an opening of 25.50 and another 0.
            MoneyText(netWorth(ledger), ledger.currency, style = MaterialTheme.typography.headlineSmall)
        }
        Button(onClick = { adding = true }, content = PlanScreensSlots.addAccountButton)
        if (ledger.accounts.isEmpty()) PixiCard(content = PlanScreensSlots.noAccounts)
        ledger.accounts.forEach { a ->
            PixiCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(a.name, fontWeight = FontWeight.SemiBold)
                        Text(accountTypeLabel(context, a.type), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    }
                    // The balance comes from accountBalance over the ledger, not from the stored
                    // opening alone.
                    MoneyText(accountBalance(ledger, a), ledger.currency)
                }
                // deleteAccount returns false when it refuses. RulesTest shows this for an account
                // a recurring bill points at. The toast is then the only feedback, and the account
                // stays listed.
                TextButton(onClick = {
                    if (!vm.deleteAccount(a.id)) Toast.makeText(context, R.string.account_in_use, Toast.LENGTH_SHORT).show()
                }, content = PlanScreensSlots.deleteAccountButton)
            }
        }
        Spacer(Modifier.height(88.dp))
    }
    // The account is added first, then the dialog is closed. Its name, type and opening fields are
    // discarded with it.
    if (adding) AccountDialog({ adding = false }) { name, type, opening -> vm.addAccount(name, type, opening); adding = false }
}

/**
 * Collects a name, an account type and an opening balance, and hands them to onSave.
 */
@Composable
private fun AccountDialog(onDismiss: () -> Unit, onSave: (String, String, Long) -> Unit) {
    val context = LocalContext.current
    var name by remember { mutableStateOf("") }
    // Starts on the first entry of ACCOUNT_TYPES, so a type is always selected.
    var type by remember { mutableStateOf(ACCOUNT_TYPES.first()) }
    // Left blank, this parses to 0. PlanTest's "Spare" account is stored with openingMinor 0.
    var opening by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = PlanScreensSlots.addAccountTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Save stays disabled until this is not blank. Whitespace alone does not count.
                OutlinedTextField(name, { name = it }, label = PlanScreensSlots.accountNameLabel, singleLine = true)
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    // FilterChip's arguments are selected, onClick and label, in that order. The
                    // chip equal to type is marked, and tapping one replaces it.
                    ChipRow { ACCOUNT_TYPES.forEach { t -> FilterChip(t == type, { type = t }, { Text(accountTypeLabel(context, t)) }, shape = CircleShape) } }
                }
                AmountField(opening, { opening = it }, PlanScreensSlots.openingBalanceLabel)
            }
        },
        confirmButton = { TextButton(onClick = { onSave(name, type, parseMinor(opening)) }, enabled = name.isNotBlank(), content = PlanScreensSlots.saveAccountButton) },
        dismissButton = { TextButton(onClick = onDismiss, content = PlanScreensSlots.cancelAccountButton) },
    )
}
