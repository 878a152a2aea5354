/*
 * Renders the home dashboard from one Ledger: a greeting picked by the local hour, a gradient card
 * with net worth and this month's remaining amount, three stat cards, up to four budgets with
 * their pace, and the four newest transactions. Every figure comes from the model helpers
 * (monthTotals, netWorth, spentInCategory, budgetPace) and is recomputed on each recomposition.
 * Amounts stay as Long minor units until formatMoney or MoneyText formats them with
 * ledger.currency. The screen holds no state beyond its scroll position, and navigation goes back
 * to the caller through three callbacks.
 */
package com.peltevo.android.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.peltevo.android.R
import com.peltevo.android.components.MoneyText
import com.peltevo.android.components.PaceBar
import com.peltevo.android.components.PixiCard
import com.peltevo.android.components.SectionLabel
import com.peltevo.android.components.Wordmark
import com.peltevo.android.components.categoryName
import com.peltevo.android.components.paceColor
import com.peltevo.android.components.paceLabel
import com.peltevo.android.models.Ledger
import com.peltevo.android.models.Tx
import com.peltevo.android.models.budgetPace
import com.peltevo.android.models.monthTotals
import com.peltevo.android.models.netWorth
import com.peltevo.android.models.spentInCategory
import com.peltevo.android.services.formatMoney
import com.peltevo.android.ui.theme.ocean
import com.peltevo.android.ui.theme.oceanEnd
import java.time.LocalTime

/**
 * The callbacks run only on taps: onSettings from the gear button, onSeeBudgets and
 * onSeeTransactions from the two "See all" buttons.
 */
@Composable
fun DashboardScreen(
    ledger: Ledger,
    onSettings: () -> Unit,
    onSeeTransactions: () -> Unit,
    onSeeBudgets: () -> Unit,
) {
    // The clock is read without remember or any time-based state, so the greeting changes only
    // when something else makes the screen recompose.
    val hour = LocalTime.now().hour
    // The ranges split the day as 5–11, 12–16 and 17–21, and the else branch catches 22–23 and
    // 0–4. For example, hour 16 gives the afternoon text and hour 22 gives the night text.
    val baseGreeting = when (hour) {
        in 5..11 -> stringResource(R.string.greeting_morning)
        in 12..16 -> stringResource(R.string.greeting_afternoon)
        in 17..21 -> stringResource(R.string.greeting_evening)
        else -> stringResource(R.string.greeting_night)
    }
    // A blank or whitespace-only displayName leaves the plain greeting. Otherwise greeting_named
    // is formatted with two arguments: the base greeting, then the name.
    val greeting = if (ledger.displayName.isNotBlank()) stringResource(R.string.greeting_named, baseGreeting, ledger.displayName) else baseGreeting
    val totals = monthTotals(ledger)
    val total = netWorth(ledger)
    // Sorts newest first by date and breaks ties by createdAt, so two entries on the same day show
    // the later-created one first. The sort works on a copy, and take(4) keeps at most four.
    val recent = ledger.transactions.sortedWith(compareByDescending<Tx> { it.date }.thenByDescending { it.createdAt }).take(4)
    // Scroll is applied before padding, so the padding scrolls along with the content instead of
    // staying fixed.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(36.dp).clip(RoundedCornerShape(12.dp)).background(ocean), contentAlignment = Alignment.Center) { Text("P", color = Color.White, fontWeight = FontWeight.Bold) }
            // The weighted spacer fills the leftover width, which pushes the settings button to
            // the right edge.
            Spacer(Modifier.width(10.dp)); Wordmark(); Spacer(Modifier.weight(1f))
            IconButton(onClick = onSettings) { Text("⚙") }
        }
        Text(greeting, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(28.dp)).background(Brush.linearGradient(listOf(ocean, oceanEnd))).padding(22.dp)) {
            Column {
                SectionLabel(stringResource(R.string.net_worth), Modifier.padding(bottom = 6.dp), Color.White.copy(alpha = .75f))
                Text(formatMoney(total, ledger.currency), color = Color.White, fontSize = 36.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(14.dp))
                // The 999dp corner radius is larger than the chip's height, so the corners round
                // into a pill. The chip shows totals.left, the same value as the third stat card.
                Surface(shape = RoundedCornerShape(999.dp), color = Color.White.copy(alpha = .16f)) { Text("${stringResource(R.string.this_month)}  ${formatMoney(totals.left, ledger.currency)}", Modifier.padding(horizontal = 12.dp, vertical = 6.dp), color = Color.White, style = MaterialTheme.typography.labelMedium) }
            }
        }
        Spacer(Modifier.height(12.dp))
        // Each card takes weight(1f), so the three share the row width equally. Top alignment
        // keeps them lined up when one label wraps to two lines.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            StatCard(stringResource(R.string.income), totals.income, ledger.currency, MaterialTheme.colorScheme.secondary, Modifier.weight(1f))
            StatCard(stringResource(R.string.spending), totals.spending, ledger.currency, MaterialTheme.colorScheme.onSurface, Modifier.weight(1f))
            // Left to spend uses the secondary color when it is zero or above and the error color
            // when it is negative. For example, -500 minor units takes the error color.
            StatCard(stringResource(R.string.left_to_spend), totals.left, ledger.currency, if (totals.left >= 0) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.error, Modifier.weight(1f))
        }
        Spacer(Modifier.height(22.dp))
        Row(verticalAlignment = Alignment.CenterVertically) { Text(stringResource(R.string.budgets), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium); TextButton(onClick = onSeeBudgets) { Text("See all") } }
        // Shows the first four budgets in ledger order. If a budget's categoryId matches no
        // category, it shows "•" and the raw categoryId as its name. The pace from budgetPace sets
        // both the label text and the colour of the label and the bar.
        if (ledger.budgets.isEmpty()) PixiCard { Text("No budgets yet") } else Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { ledger.budgets.take(4).forEach { b -> val c = ledger.categories.firstOrNull { it.id == b.categoryId }; val spent = spentInCategory(ledger, b.categoryId); val pace = budgetPace(b.limitMinor, spent); PixiCard { Row(verticalAlignment = Alignment.CenterVertically) { Text(c?.emoji ?: "•", fontSize = 20.sp); Spacer(Modifier.width(8.dp)); Column(Modifier.weight(1f)) { Text(c?.let { categoryName(it) } ?: b.categoryId, fontWeight = FontWeight.SemiBold); Text(paceLabel(pace), color = paceColor(pace), style = MaterialTheme.typography.labelMedium) }; MoneyText(spent, ledger.currency) }; Spacer(Modifier.height(8.dp)); PaceBar(spent, b.limitMinor, paceColor(pace)) } } }
        Spacer(Modifier.height(18.dp))
        Row(verticalAlignment = Alignment.CenterVertically) { Text(stringResource(R.string.recent), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium); TextButton(onClick = onSeeTransactions) { Text("See all") } }
        // A transaction whose category is not found gets "•" and an empty name, and TransactionRow
        // then drops the empty category line. Spacers go only between rows: four rows get three
        // gaps and none after the last.
        if (recent.isEmpty()) PixiCard { Text("No transactions yet") } else PixiCard { recent.forEachIndexed { index, t -> val c = ledger.categories.firstOrNull { it.id == t.categoryId }; TransactionRow(t.merchant, c?.emoji ?: "•", c?.let { categoryName(it) }.orEmpty(), t.amountMinor, ledger.currency); if (index < recent.lastIndex) Spacer(Modifier.height(12.dp)) } }
        // The trailing 88dp gap lets the last card scroll up well clear of the bottom edge.
        Spacer(Modifier.height(88.dp))
    }
}
/**
 * The caller passes the amount colour and the weight modifier. The label may wrap to two lines,
 * but the amount is kept to one line at 13sp so it fits a third of the row.
 */
@Composable private fun StatCard(label: String, minor: Long, currency: String, color: Color, modifier: Modifier) { Surface(modifier, shape = RoundedCornerShape(20.dp), color = MaterialTheme.colorScheme.surface, border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)) { Column(Modifier.padding(12.dp)) { Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium, maxLines = 2); Spacer(Modifier.height(6.dp)); Text(formatMoney(minor, currency), color = color, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1) } } }
/**
 * Amounts of zero or above use the secondary color and negative amounts use onSurface. The
 * category line is left out when the text is blank.
 */
@Composable
fun TransactionRow(merchant: String, emoji: String, category: String, amount: Long, currency: String) { Row(verticalAlignment = Alignment.CenterVertically) { Box(Modifier.size(42.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceVariant), contentAlignment = Alignment.Center) { Text(emoji) }; Spacer(Modifier.width(12.dp)); Column(Modifier.weight(1f)) { Text(merchant, fontWeight = FontWeight.SemiBold); if (category.isNotBlank()) Text(category, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium) }; MoneyText(amount, currency, color = if (amount >= 0) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface) } }
