@file:Suppress("ObjectPropertyName", "ktlint:compose:lambda-param-in-param-list-check", "RemoveRedundantQualifierName")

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

import com.peltevo.android.R

/** Shared composable lambdas used by the screens in MoreScreens. */
object `ComposableSingletons$MoreScreensKt` {
  /**
   * The description comes from R.string.back so screen readers can announce the icon. A null
   * description would leave it unlabeled.
   */
  internal val `lambda$-2102079783`: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back)) }

  /**
   * Receiver types must match the slot each lambda is passed to. RowScope ones fill button
   * content, ColumnScope ones fill column content, and plain ones fill receiverless slots.
   * Changing a receiver breaks the callers.
   */
  internal val `lambda$-369233403`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.add_goal)) }

  /**
   * The empty-state text for when there are no goals.
   */
  internal val `lambda$1848022639`: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.no_goals)) }

  internal val `lambda$-1696275479`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.contribute)) }

  internal val `lambda$214325152`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.remove)) }

  internal val `lambda$-783589969`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }

  internal val `lambda$-365701267`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

  /**
   * Same text as the RowScope add_goal lambda, but with no receiver, so the two cannot stand in
   * for each other.
   */
  internal val `lambda$1326353224`: @Composable () -> Unit = { Text(stringResource(R.string.add_goal)) }

  internal val `lambda$1136353175`: @Composable () -> Unit = { Text(stringResource(R.string.goal_name)) }

  internal val `lambda$-392273728`: @Composable () -> Unit = { Text(stringResource(R.string.target)) }

  internal val `lambda$1726777247`: @Composable () -> Unit = { Text(stringResource(R.string.saved_so_far)) }

  /**
   * Duplicate labels such as save and cancel are separate values, one per call site, so editing
   * one leaves the others unchanged.
   */
  internal val `lambda$-302589440`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }

  internal val `lambda$-1118636670`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

  internal val `lambda$-1574664505`: @Composable () -> Unit = { Text(stringResource(R.string.contribute)) }

  internal val `lambda$1685456290`: @Composable () -> Unit = { Text(stringResource(R.string.contribution)) }

  internal val `lambda$1762758370`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.add_recurring)) }

  internal val `lambda$-1507987892`: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.no_recurring)) }

  internal val `lambda$721170048`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.post_now)) }

  internal val `lambda$-460588887`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.remove)) }

  internal val `lambda$903728805`: @Composable () -> Unit = { Text(stringResource(R.string.add_recurring)) }

  internal val `lambda$-1537612940`: @Composable () -> Unit = { Text(stringResource(R.string.merchant)) }

  internal val `lambda$806758429`: @Composable () -> Unit = { Text(stringResource(R.string.contribution)) }

  internal val `lambda$54433623`: @Composable () -> Unit = { Text(stringResource(R.string.expense)) }

  internal val `lambda$-1385191808`: @Composable () -> Unit = { Text(stringResource(R.string.income_word)) }

  internal val `lambda$-821226100`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }

  internal val `lambda$-410615734`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

  internal val `lambda$374892367`: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.no_debts)) }

  internal val `lambda$1111568009`: @Composable () -> Unit = { Text(stringResource(R.string.your_name)) }

  internal val `lambda$-1603613943`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }

  /**
   * Every label is resolved through stringResource at composition time, so a language choice made
   * here shows up on recomposition.
   */
  internal val `lambda$2121721286`: @Composable () -> Unit = { Text(stringResource(R.string.language_system)) }

  internal val `lambda$-95459331`: @Composable () -> Unit = { Text(stringResource(R.string.language_en)) }

  internal val `lambda$-1716384833`: @Composable () -> Unit = { Text(stringResource(R.string.theme_system)) }

  internal val `lambda$-2123178954`: @Composable () -> Unit = { Text(stringResource(R.string.theme_light)) }

  internal val `lambda$-63256457`: @Composable () -> Unit = { Text(stringResource(R.string.theme_dark)) }

  internal val `lambda$1710628956`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.start_fresh)) }

  /**
   * Shown in order: heading, body, a 6 dp gap, then the uninstall warning in the muted
   * onSurfaceVariant color, then the version. The version text is a fixed literal passed as the
   * format argument of version_label, so it does not change unless this line is edited.
   */
  internal val `lambda$-892386464`: @Composable ColumnScope.() -> Unit = {
      Text(text = stringResource(R.string.about), fontWeight = FontWeight.SemiBold)
      Text(stringResource(R.string.about_body))
      Spacer(modifier = Modifier.height(6.dp))
      Text(text = stringResource(R.string.uninstall_warning), color = MaterialTheme.colorScheme.onSurfaceVariant)
      Text(stringResource(R.string.version_label, "1.3.8"))
    }

  internal val `lambda$1489208201`: @Composable () -> Unit = { Text(stringResource(R.string.start_fresh)) }

  internal val `lambda$595273290`: @Composable () -> Unit = { Text(stringResource(R.string.start_fresh_body)) }

  internal val `lambda$1017922498`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reset)) }

  internal val `lambda$-769947324`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.keep)) }

  internal val `lambda$948580396`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.unlock)) }

  internal val `lambda$-322714631`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.continue_without_lock)) }
}
