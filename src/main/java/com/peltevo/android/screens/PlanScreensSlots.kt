/*
 * Holds fixed text slots for the account and budget screens as composable lambdas, each reading
 * its string resource only when invoked during composition. Each is a val on a singleton, so
 * callers pass the same lambda instance every time. The receiver type decides where a slot fits:
 * RowScope slots match button content, ColumnScope slots go inside a Column, and plain ones suit
 * titles and labels.
 */
package com.peltevo.android.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.peltevo.android.R

internal object PlanScreensSlots {
  internal val addAccountTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.add_account))
  }

  internal val cancelAccountButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel))
  }

  internal val accountNameLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.account_name))
  }

  internal val openingBalanceLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.opening_hint))
  }

  internal val saveAccountButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.save))
  }

  /**
   * Emits a bold title over a muted hint, which stack only because the caller supplies the column;
   * the hint reuses openingBalanceLabel's string.
   */
  internal val noAccounts: @Composable ColumnScope.() -> Unit = {
      Text(stringResource(R.string.empty_title), fontWeight = FontWeight.SemiBold)
      Text(stringResource(R.string.opening_hint), color =
          MaterialTheme.colorScheme.onSurfaceVariant)
  }

  internal val addAccountButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.add_account))
  }

  internal val deleteAccountButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.delete_account))
  }

  internal val budgetDialogTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.add_budget))
  }

  /**
   * Shares its string with limitLabel, so editing that resource renames both.
   */
  internal val editLimitButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.limit))
  }

  internal val noBudgets: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(R.string.no_budgets))
  }

  internal val addBudgetButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.add_budget))
  }

  internal val limitLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.limit))
  }

  internal val saveBudgetButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.save))
  }

  internal val cancelBudgetButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel))
  }
}
