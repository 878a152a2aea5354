/*
 * Holds fixed composable slot lambdas, each showing localized text, for screens to pass into
 * Material components as content, labels or titles. Every lambda reads its string through
 * stringResource when it composes, so the text follows the current locale and configuration. The
 * receiver type decides where a lambda fits: RowScope ones go in as button content, ColumnScope
 * ones as column content, and plain ones as labels, titles and chip labels. Because they are vals
 * in an object, each lambda is created once and the same instance is passed on every
 * recomposition.
 */
@file:Suppress("ktlint:compose:lambda-param-in-param-list-check", "RemoveRedundantQualifierName")

package com.peltevo.android.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.peltevo.android.BuildConfig
import com.peltevo.android.R

/** Shared composable lambdas used by the screens in MoreScreens. */
object MoreScreensSlots {
  /**
   * Accessibility services read the content description aloud, since the back control shows only
   * an icon and no text.
   */
  internal val backIcon: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back)) }

  /**
   * The RowScope receiver matches the content parameter of Material 3 buttons, so this can be
   * passed to a button as is.
   */
  internal val addGoalButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.add_goal)) }

  /**
   * The ColumnScope receiver lets this empty-list message stand in for column content. It emits a
   * single Text and adds no layout of its own.
   */
  internal val noGoals: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.no_goals)) }

  internal val contributeButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.contribute)) }

  internal val removeGoalButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.remove)) }

  internal val saveGoalButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }

  internal val cancelGoalButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

  /**
   * It takes no receiver, so it fits slots like a dialog title or a text field label. It shows the
   * same string as addGoalButton, which is button content instead.
   */
  internal val addGoalTitle: @Composable () -> Unit = { Text(stringResource(R.string.add_goal)) }

  internal val goalNameLabel: @Composable () -> Unit = { Text(stringResource(R.string.goal_name)) }

  internal val targetLabel: @Composable () -> Unit = { Text(stringResource(R.string.target)) }

  internal val savedSoFarLabel: @Composable () -> Unit = { Text(stringResource(R.string.saved_so_far)) }

  /**
   * Shows the same save string as saveGoalButton but is a separate val. Changing one leaves the
   * other dialog's button unchanged.
   */
  internal val saveContributionButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }

  internal val cancelContributionButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

  internal val contributeTitle: @Composable () -> Unit = { Text(stringResource(R.string.contribute)) }

  internal val contributionLabel: @Composable () -> Unit = { Text(stringResource(R.string.contribution)) }

  internal val addRecurringButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.add_recurring)) }

  internal val noRecurring: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.no_recurring)) }

  internal val postNowButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.post_now)) }

  internal val removeRecurringButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.remove)) }

  internal val addRecurringTitle: @Composable () -> Unit = { Text(stringResource(R.string.add_recurring)) }

  internal val merchantLabel: @Composable () -> Unit = { Text(stringResource(R.string.merchant)) }

  /**
   * Uses the contribution string, as contributionLabel does.
   */
  internal val recurringAmountLabel: @Composable () -> Unit = { Text(stringResource(R.string.contribution)) }

  /**
   * FilterChip takes its label as a plain () -> Unit, so chip labels here have no receiver.
   */
  internal val expenseChip: @Composable () -> Unit = { Text(stringResource(R.string.expense)) }

  internal val incomeChip: @Composable () -> Unit = { Text(stringResource(R.string.income_word)) }

  internal val saveRecurringButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }

  internal val cancelRecurringButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

  internal val noDebts: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.no_debts)) }

  internal val yourNameLabel: @Composable () -> Unit = { Text(stringResource(R.string.your_name)) }

  internal val saveNameButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }

  /**
   * Only the system and English language choices have chips here.
   */
  internal val languageSystemChip: @Composable () -> Unit = { Text(stringResource(R.string.language_system)) }

  internal val languageEnglishChip: @Composable () -> Unit = { Text(stringResource(R.string.language_en)) }

  internal val themeSystemChip: @Composable () -> Unit = { Text(stringResource(R.string.theme_system)) }

  internal val themeLightChip: @Composable () -> Unit = { Text(stringResource(R.string.theme_light)) }

  internal val themeDarkChip: @Composable () -> Unit = { Text(stringResource(R.string.theme_dark)) }

  /**
   * The button that opens the reset flow. startFreshTitle shows the same string, but as a dialog
   * title without a receiver.
   */
  internal val startFreshButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.start_fresh)) }

  /**
   * Shown in order: heading, body, a 6 dp gap, then the uninstall warning in the muted
   * onSurfaceVariant color, then the version. The version is BuildConfig.VERSION_NAME, passed as
   * the format argument of version_label.
   */
  internal val aboutCard: @Composable ColumnScope.() -> Unit = {
      Text(text = stringResource(R.string.about), fontWeight = FontWeight.SemiBold)
      Text(stringResource(R.string.about_body))
      Spacer(modifier = Modifier.height(6.dp))
      Text(text = stringResource(R.string.uninstall_warning), color = MaterialTheme.colorScheme.onSurfaceVariant)
      Text(stringResource(R.string.version_label, BuildConfig.VERSION_NAME))
    }

  internal val startFreshTitle: @Composable () -> Unit = { Text(stringResource(R.string.start_fresh)) }

  internal val startFreshBody: @Composable () -> Unit = { Text(stringResource(R.string.start_fresh_body)) }

  /**
   * reset and keep form a confirm and dismiss pair of buttons for the start-fresh confirmation.
   */
  internal val resetButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reset)) }

  internal val keepButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.keep)) }

  internal val unlockButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.unlock)) }

  /**
   * Button content for the second choice next to unlockButton, shown as RowScope content like the
   * other buttons.
   */
  internal val continueWithoutLockButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.continue_without_lock)) }
}
