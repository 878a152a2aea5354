package com.peltevo.android.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.peltevo.android.R

/**
 * Each lambda captures no state, so one shared instance serves every call site and recomposition.
 * Text is looked up through stringResource at composition time, so it follows the current locale
 * and configuration.
 */
internal object `ComposableSingletons$PlanScreensKt` {
  internal val `lambda$683154092`: @Composable () -> Unit = {
    Text(stringResource(R.string.add_account))
  }

  /**
   * The RowScope receiver fits slots laid out in a row. The plain () -> Unit entries fit slots
   * that take no scope receiver.
   */
  internal val `lambda$200146471`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel))
  }

  internal val `lambda$-99028675`: @Composable () -> Unit = {
    Text(stringResource(R.string.account_name))
  }

  internal val `lambda$1544781121`: @Composable () -> Unit = {
    Text(stringResource(R.string.opening_hint))
  }

  internal val `lambda$1148198437`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.save))
  }

  /**
   * Stacks two lines in the column: the title in semibold, then the hint in onSurfaceVariant read
   * from the theme at composition.
   */
  internal val `lambda$-32287886`: @Composable ColumnScope.() -> Unit = {
      Text(stringResource(R.string.empty_title), fontWeight = FontWeight.SemiBold)
      Text(stringResource(R.string.opening_hint), color =
          MaterialTheme.colorScheme.onSurfaceVariant)
  }

  internal val `lambda$-1284284280`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.add_account))
  }

  internal val `lambda$817916154`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.delete_account))
  }

  internal val `lambda$1417199158`: @Composable () -> Unit = {
    Text(stringResource(R.string.add_budget))
  }

  internal val `lambda$1514713420`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.limit))
  }

  internal val `lambda$839931056`: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(R.string.no_budgets))
  }

  internal val `lambda$-863023910`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.add_budget))
  }

  internal val `lambda$-1656073851`: @Composable () -> Unit = {
    Text(stringResource(R.string.limit))
  }

  internal val `lambda$1986389917`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.save))
  }

  internal val `lambda$1401618267`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel))
  }
}
