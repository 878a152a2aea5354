/*
 * Collects one new income or expense entry and passes it to the view model. AddTransactionScreen
 * keeps the whole form in remembered Compose state: mode, the raw amount text, note, category,
 * account and a day offset from today. Keypad taps go through appendKey, which edits the raw
 * amount string, and the large display renders that string through groupAmount. On save, the
 * string is parsed to minor units, given a sign from the mode, and sent to addTransaction with an
 * ISO date, after which onBack closes the screen. The keypad is hidden while the note field has
 * focus.
 */
package com.peltevo.android.screens

import android.app.Activity
import android.view.HapticFeedbackConstants
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.peltevo.android.R
import com.peltevo.android.components.CategoryPill
import com.peltevo.android.components.friendlyDate
import com.peltevo.android.models.Ledger
import com.peltevo.android.models.LedgerViewModel
import com.peltevo.android.models.parseMinor
import com.peltevo.android.services.ReviewPrompt
import com.peltevo.android.services.groupAmount
import java.time.LocalDate

@Composable
fun AddTransactionScreen(ledger: Ledger, model: LedgerViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val view = LocalView.current
    var isExpense by remember { mutableStateOf(true) }
    // The amount stays as typed text with "0" as its empty value, and it is parsed only when Save
    // is pressed.
    var amount by remember { mutableStateOf("0") }
    var note by remember { mutableStateOf("") }
    var categoryId by remember { mutableStateOf("groceries") }
    // Holds "" when the ledger has no accounts. The Save button is disabled then, and the blank
    // check in onClick rejects it too.
    var accountId by remember { mutableStateOf(ledger.accounts.firstOrNull()?.id ?: "") }
    var dayOffset by remember { mutableIntStateOf(0) } // 0 = today, -1 = yesterday
    var noteFocused by remember { mutableStateOf(false) }

    // Recomputed on every recomposition from the current day. For example, an offset of -2 gives
    // the date two days before today.
    val date = LocalDate.now().plusDays(dayOffset.toLong())
    // Income mode shows only categories in the "income" group, and expense mode shows every other
    // group.
    val categories = ledger.categories.filter { if (isExpense) it.group != "income" else it.group == "income" }

    // Keep the selected category in sync with the mode.
    LaunchedEffect(isExpense, categories.map { it.id }) {
        // Runs when the mode or the set of visible category ids changes. A selection missing from
        // the filtered list is replaced by its first entry, or by "" when the list is empty, so a
        // stale category from the other mode is never saved.
        if (categories.none { it.id == categoryId }) categoryId = categories.firstOrNull()?.id ?: ""
    }

    // imePadding lifts the content above the system keyboard while the note is being typed.
    Column(Modifier.fillMaxSize().imePadding()) {
        Row(
            Modifier.padding(end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
            }
            Text(stringResource(R.string.add_transaction), style = MaterialTheme.typography.titleLarge)
        }

        // weight(1f) gives this section the height left between the header and the keypad and
        // button, and it scrolls when its content is taller.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
        ) {
            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                // itemShape(index, count) shapes the two buttons as the left and right ends of one
                // row.
                SegmentedButton(
                    selected = isExpense, onClick = { isExpense = true },
                    shape = SegmentedButtonDefaults.itemShape(0, 2),
                    modifier = Modifier.weight(1f), label = { Text(stringResource(R.string.expense)) },
                )
                SegmentedButton(
                    selected = !isExpense, onClick = { isExpense = false },
                    shape = SegmentedButtonDefaults.itemShape(1, 2),
                    modifier = Modifier.weight(1f), label = { Text(stringResource(R.string.income)) },
                )
            }

            Spacer(Modifier.height(18.dp))
            Text(ledger.currency, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Shows the raw typed string, including a trailing "." or partial decimals, rather
            // than a parsed value.
            Text(
                groupAmount(amount),
                fontSize = 48.sp, fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onBackground,
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { dayOffset -= 1 }) {
                    Icon(Icons.Filled.ChevronLeft, contentDescription = null)
                }
                // LocalDate.toString gives the ISO yyyy-MM-dd form, the same string that is saved.
                Text(friendlyDate(context, date.toString()), fontWeight = FontWeight.SemiBold)
                // Disabled at offset 0, and the guard in onClick keeps the offset at 0 or below,
                // so a future date can't be chosen.
                IconButton(onClick = { if (dayOffset < 0) dayOffset += 1 }, enabled = dayOffset < 0) {
                    Icon(Icons.Filled.ChevronRight, contentDescription = null)
                }
            }

            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.category), color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keying by id keeps each pill's identity when the list changes with the mode.
                items(categories, key = { it.id }) { c ->
                    CategoryPill(c.emoji, c.name, c.id == categoryId) { categoryId = c.id }
                }
            }

            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.account), color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium)
            // Shows the pick_account message in the error color in place of the chips. The Save
            // button is disabled in this state.
            if (ledger.accounts.isEmpty()) {
                Text(stringResource(R.string.pick_account), color = MaterialTheme.colorScheme.error)
            } else {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(ledger.accounts, key = { it.id }) { a ->
                        FilterChip(selected = a.id == accountId, onClick = { accountId = a.id },
                            label = { Text(a.name) }, shape = CircleShape)
                    }
                }
            }

            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = note, onValueChange = { note = it },
                label = { Text(stringResource(R.string.merchant)) },
                placeholder = { Text(stringResource(R.string.merchant_hint)) },
                modifier = Modifier.fillMaxWidth().onFocusChanged { noteFocused = it.isFocused },
                singleLine = true, shape = RoundedCornerShape(16.dp),
            )
            Spacer(Modifier.height(12.dp))
        }

        // Removing the keypad while the note has focus leaves room for the system keyboard. The
        // keypad only ever edits the amount.
        if (!noteFocused) {
            Keypad { key ->
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                // Each tap gives haptic feedback first, even when appendKey returns the string
                // unchanged.
                amount = appendKey(amount, key)
            }
        }

        // Checks run in order: amount, then account. The sign follows the stored convention, and a
        // blank note falls back to the category name, or "" when the category isn't found. The
        // screen saves, shows a toast, asks for a review only when the context is an Activity, and
        // then calls onBack last.
        Button(
            onClick = {
                val minor = parseMinor(amount)
                if (minor <= 0) {
                    // Rejects a parsed amount of zero or less and leaves the form open for
                    // correction.
                    Toast.makeText(context, R.string.invalid_amount, Toast.LENGTH_SHORT).show()
                    return@Button
                }
                if (accountId.isBlank()) {
                    // Reached only if accountId is blank despite the button being enabled.
                    Toast.makeText(context, R.string.pick_account, Toast.LENGTH_SHORT).show()
                    return@Button
                }
                val cat = ledger.categories.find { it.id == categoryId }
                val catName = cat?.name.orEmpty()
                val signed = if (isExpense) -minor else minor // positive = income, negative = expense
                val finalNote = note.trim().ifBlank { catName }
                model.addTransaction(accountId, categoryId, finalNote, signed, date.toString())
                Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show()
                (context as? Activity)?.let { ReviewPrompt.maybeAsk(it) }
                onBack()
            },
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 20.dp, vertical = 8.dp),
            shape = RoundedCornerShape(16.dp),
            enabled = ledger.accounts.isNotEmpty(),
        ) { Text(stringResource(R.string.save)) }
    }
}

@Composable
private fun Keypad(onKey: (String) -> Unit) {
    // Laid out as a phone keypad, with the decimal point, zero and backspace on the bottom row.
    val rows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf(".", "0", "⌫"))
    Column(Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        rows.forEach { row ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // weight(1f) divides each row into three equal columns.
                row.forEach { key ->
                    TextButton(
                        onClick = { onKey(key) },
                        modifier = Modifier.weight(1f).height(52.dp),
                    ) { Text(key, fontSize = 22.sp, fontWeight = FontWeight.Medium) }
                }
            }
        }
    }
}

/**
 * Returns the new raw amount string for one key. It caps the amount at two decimal places and nine
 * digits in total, not counting the point.
 */
private fun appendKey(raw: String, key: String): String = when {
    // Backspace removes the last character and falls back to "0" when nothing is left. For
    // example, "5" becomes "0" and "1." becomes "1".
    key == "⌫" -> raw.dropLast(1).ifEmpty { "0" }
    // A second point is ignored, and "0" followed by "." gives "0.", so a leading zero is kept
    // before the fraction.
    key == "." -> if (raw.contains('.')) raw else "$raw."
    else -> {
        // The text after the point, or "" when there is no point.
        val frac = raw.substringAfter('.', "")
        val fracFull = raw.contains('.') && frac.length >= 2
        val digitsCount = raw.replace(".", "").length
        when {
            // Digits stop once two decimals exist or nine digits are present. For example, "12.34"
            // plus "5" stays "12.34", and "123456789" plus "0" stays unchanged.
            fracFull || digitsCount >= 9 -> raw
            // A lone "0" is replaced rather than extended, so "0" plus "7" gives "7", while "0."
            // plus "5" gives "0.5".
            raw == "0" -> key
            else -> raw + key
        }
    }
}
