/*
 * Shows a ledger's transactions as a filterable list grouped by date, with a confirmation step
 * before deleting. The filter choice and the transaction awaiting deletion are remembered across
 * recompositions. The row list is rebuilt from ledger.transactions on each recomposition and
 * rendered as date headers and transaction cards in a LazyColumn. A card's delete button only
 * records the transaction; vm.deleteTransaction runs only from the dialog's confirm button.
 */
package com.peltevo.android.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.unit.dp
import com.peltevo.android.R
import com.peltevo.android.components.PixiCard
import com.peltevo.android.components.categoryName
import com.peltevo.android.components.friendlyDate
import com.peltevo.android.models.Ledger
import com.peltevo.android.models.LedgerViewModel
import com.peltevo.android.models.Tx

@Composable
fun TransactionsScreen(ledger: Ledger, vm: LedgerViewModel) {
    val context = LocalContext.current
    // The filter holds "all", "out" or "in", and any other value falls to the else branch and
    // shows everything.
    var filter by remember { mutableStateOf("all") }
    var pendingDelete by remember { mutableStateOf<Tx?>(null) }
    // The rows are not wrapped in remember, so they are recomputed from the current ledger and
    // filter on every recomposition.
    val rows = buildList {
        // A positive amountMinor counts as money in and a negative one as money out, so zero
        // amounts appear only under "all".
        val filtered = ledger.transactions.filter { tx ->
            when (filter) { "in" -> tx.amountMinor > 0; "out" -> tx.amountMinor < 0; else -> true }
        }
        // Rows are sorted by date, newest first, and ties are broken by createdAt, newest first,
        // so that transactions with equal dates sit next to each other for grouping.
        val sorted = filtered.sortedWith(compareByDescending<Tx> { it.date }.thenByDescending { it.createdAt })
        var lastDate = ""
        for (tx in sorted) {
            // A header is added whenever the date differs from the previous row's date; for
            // example, sorted dates D2, D2, D1 give Header, Item, Item, Header, Item.
            if (tx.date != lastDate) { add(ActivityRow.Header(friendlyDate(context, tx.date))); lastDate = tx.date }
            add(ActivityRow.Item(tx))
        }
    }
    Column(Modifier.fillMaxSize()) {
        Text(stringResource(R.string.transactions), Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.headlineMedium)
        Row(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            FilterChip(filter == "all", { filter = "all" }, { Text(stringResource(R.string.all)) })
            FilterChip(filter == "out", { filter = "out" }, { Text(stringResource(R.string.money_out)) })
            FilterChip(filter == "in", { filter = "in" }, { Text(stringResource(R.string.money_in)) })
        }
        // Every transaction adds an Item row, so the list is empty only when no transaction passes
        // the filter.
        if (rows.isEmpty()) {
            PixiCard(Modifier.padding(20.dp), {
                Text(stringResource(R.string.no_transactions))
            })
        } else {
            LazyColumn(contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 96.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Transaction rows are keyed by transaction id, and header rows fall back to their
                // own hashCode.
                items(rows, key = { row -> if (row is ActivityRow.Item) row.tx.id else row.hashCode() }) { row ->
                    when (row) {
                        is ActivityRow.Header -> Text(row.label, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        is ActivityRow.Item -> {
                            // The category is looked up for each displayed row, and when none
                            // matches, the card shows a bullet and an empty name.
                            val cat = ledger.categories.firstOrNull { it.id == row.tx.categoryId }
                            PixiCard(content = {
                                TransactionRow(row.tx.merchant, cat?.emoji ?: "•", cat?.let { categoryName(it) } ?: "", row.tx.amountMinor, ledger.currency)
                                TextButton({ pendingDelete = row.tx }) { Text(stringResource(R.string.delete)) }
                            })
                        }
                    }
                }
            }
        }
    }
    // The dialog shows while pendingDelete is set, and dismissing, cancelling and confirming all
    // reset it; confirming first deletes the transaction by its id.
    pendingDelete?.let { tx ->
        AlertDialog(onDismissRequest = { pendingDelete = null },
            confirmButton = { TextButton({ vm.deleteTransaction(tx.id); pendingDelete = null }) { Text(stringResource(R.string.delete)) } },
            dismissButton = { TextButton({ pendingDelete = null }) { Text(stringResource(android.R.string.cancel)) } },
            title = { Text(stringResource(R.string.confirm_delete)) },
            text = { Text(stringResource(R.string.confirm_delete_body)) })
    }
}
