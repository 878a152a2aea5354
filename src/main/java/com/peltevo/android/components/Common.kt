/*
 * Shared Compose building blocks and label helpers for the app's screens: a bordered card, section
 * labels, money text, a progress bar for spending against a limit, and functions that turn
 * categories, pace values, account types, cadences and ISO dates into localized strings. The
 * composable helpers read theme colors and string resources, so they can only run inside
 * composition. accountTypeLabel and friendlyDate take a Context instead, so they can be called
 * outside it. Money text hands a minor-unit amount and a currency code to formatMoney.
 */
package com.peltevo.android.components

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.peltevo.android.R
import com.peltevo.android.models.Category
import com.peltevo.android.models.Pace
import com.peltevo.android.services.formatMoney
import com.peltevo.android.ui.theme.OverRed
import com.peltevo.android.ui.theme.WarningAmber
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Over is the same color as OverRed, but paceColor uses the scheme's error color for Pace.Over, so
 * the two need not match.
 */
val Over: Color = OverRed

@Composable
fun Wordmark(color: Color = MaterialTheme.colorScheme.onBackground) {
    Text(
        text = buildAnnotatedString {
            // The wordmark is one Text with two spans that differ only in weight (semibold, then
            // normal) and share the color and titleLarge style.
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) { append("Pixi") }
            withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append("Money") }
        },
        color = color,
        style = MaterialTheme.typography.titleLarge,
    )
}

@Composable
fun PixiCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // fillMaxWidth is chained after the caller's modifier, so every card asks for the full
    // available width.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        // Content runs in a ColumnScope with 16dp inner padding, so children stack vertically and
        // can use Column-scope modifiers.
        Column(modifier = Modifier.padding(16.dp), content = content)
    }
}

@Composable
fun SectionLabel(text: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.onSurfaceVariant) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = MaterialTheme.typography.labelMedium,
    )
}

@Composable
fun MoneyText(
    minor: Long,
    currency: String,
    color: Color = Color.Unspecified,
    style: TextStyle = MaterialTheme.typography.titleMedium,
) {
    // minor is an amount in the currency's minor units; all formatting is left to formatMoney.
    Text(text = formatMoney(minor, currency), color = color, style = style)
}

@Composable
fun PaceBar(spent: Long, limit: Long, color: Color) {
    // A zero or negative limit gives 0 progress instead of dividing by zero. For spent 150 and
    // limit 100 the ratio is 1.5, which the lambda clamps to 1, so overspending shows a full bar;
    // a negative ratio clamps to 0.
    val progress = if (limit <= 0) 0f else (spent.toFloat() / limit.toFloat())
    LinearProgressIndicator(
        progress = { progress.coerceIn(0f, 1f) },
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(99.dp)),
        color = color,
        trackColor = MaterialTheme.colorScheme.surfaceVariant,
    )
}

/** Localized category name: the `cat_<id>` string resource, falling back to the canonical name. */
@Composable
fun categoryName(category: Category): String {
    val context = LocalContext.current
    // getIdentifier looks the string up by name at runtime and returns 0 when none exists, so
    // category id 7 looks for cat_7.
    val resId = context.resources.getIdentifier("cat_${category.id}", "string", context.packageName)
    return if (resId != 0) stringResource(resId) else category.name
}

@Composable
fun paceLabel(pace: Pace): String = when (pace) {
    // The when has no else branch, so any new Pace value must be handled here and in paceColor
    // before the code compiles.
    Pace.Over -> stringResource(R.string.pace_over)
    Pace.Hot -> stringResource(R.string.pace_hot)
    Pace.Calm -> stringResource(R.string.pace_calm)
}

@Composable
fun paceColor(pace: Pace): Color = when (pace) {
    Pace.Over -> MaterialTheme.colorScheme.error
    // Hot uses a fixed amber from the theme package rather than a color-scheme slot, unlike the
    // other two cases.
    Pace.Hot -> WarningAmber
    Pace.Calm -> MaterialTheme.colorScheme.secondary
}

/** Localized label for an account type; unknown types read as checking. */
fun accountTypeLabel(context: Context, type: String): String = context.getString(
    when (type) {
        "credit" -> R.string.type_credit
        "cash" -> R.string.type_cash
        "savings" -> R.string.type_savings
        "investment" -> R.string.type_investment
        else -> R.string.type_checking
    },
)

/**
 * Any unmatched cadence, including an empty string, reads as monthly.
 */
@Composable
fun cadenceLabel(cadence: String): String = when (cadence) {
    "weekly" -> stringResource(R.string.cadence_weekly)
    "twice" -> stringResource(R.string.cadence_twice)
    else -> stringResource(R.string.cadence_monthly)
}

/** "Today", "Yesterday", otherwise a localized medium date. */
fun friendlyDate(context: Context, iso: String): String {
    // A string that LocalDate.parse cannot read as yyyy-MM-dd is returned unchanged instead of
    // throwing.
    val date = runCatching { LocalDate.parse(iso) }.getOrNull() ?: return iso
    // today comes from the device clock and default zone. If today is the 10th, the 9th shows
    // Yesterday and the 8th shows a medium localized date.
    val today = LocalDate.now()
    return when (date) {
        today -> context.getString(R.string.today)
        today.minusDays(1) -> context.getString(R.string.yesterday)
        else -> date.format(
            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault()),
        )
    }
}

@Composable
fun OfflineBanner() {
    // The inverse surface and inverseOnSurface pair set the banner apart from the screen behind
    // it.
    Surface(color = MaterialTheme.colorScheme.inverseSurface) {
        Text(
            text = stringResource(R.string.offline_banner),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            color = MaterialTheme.colorScheme.inverseOnSurface,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
fun ChipRow(content: @Composable () -> Unit) {
    // spacedBy puts 8dp only between children, not before the first or after the last.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        content()
    }
}
