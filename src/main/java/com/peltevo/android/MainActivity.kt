/*
 * Starts the app's one activity. It applies the saved language, starts a network monitor and hosts
 * a Compose tree that picks one of three states from the view model's ledger. The unlock screen
 * comes first if the biometric lock was on at creation. Onboarding follows until the ledger is
 * marked onboarded. After that the shell shows five bottom tabs, an add button and an offline
 * banner. The shell keeps its tab, sub-page and add-form flags in saveable state. The monitor is
 * made in onCreate and unregistered in onDestroy.
 */
package com.peltevo.android

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.PieChart
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peltevo.android.components.OfflineBanner
import com.peltevo.android.models.Ledger
import com.peltevo.android.models.LedgerViewModel
import com.peltevo.android.screens.AccountsScreen
import com.peltevo.android.screens.AddTransactionScreen
import com.peltevo.android.screens.BudgetsScreen
import com.peltevo.android.screens.DashboardScreen
import com.peltevo.android.screens.MoreScreen
import com.peltevo.android.screens.OnboardingScreen
import com.peltevo.android.screens.TransactionsScreen
import com.peltevo.android.screens.UnlockScreen
import com.peltevo.android.services.AppLanguage
import com.peltevo.android.services.NetworkMonitor
import com.peltevo.android.ui.theme.PelteVoTheme

/** The launcher: unlock when the lock is on, onboarding until set up, else the shell. */
class MainActivity : AppCompatActivity() {
    /**
     * Scoped to this activity by viewModels(), so the same view model and its ledger outlive a
     * configuration change.
     */
    private val vm: LedgerViewModel by viewModels()
    /**
     * Set in onCreate before setContent, so Shell can read it; touching it before onCreate would
     * throw.
     */
    private lateinit var network: NetworkMonitor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the ledger's current value once, before any content is set, rather than collecting
        // it.
        AppLanguage.apply(vm.ledger.value.language)
        network = NetworkMonitor(this)
        // Read once at creation, so turning the lock on in settings does not lock the running
        // shell; it only takes effect on the next fresh start.
        val locked = vm.ledger.value.biometricEnabled
        setContent {
            val ledger by vm.ledger.collectAsState()
            // Saveable, so after unlocking, a rotation restores true and does not ask again.
            var unlocked by rememberSaveable { mutableStateOf(!locked) }
            PelteVoTheme(ledger.themeMode) {
                Surface(color = MaterialTheme.colorScheme.background) {
                    // The unlock check comes first, so a locked app shows the unlock screen even
                    // before onboarding.
                    when {
                        !unlocked -> UnlockScreen(vm) { unlocked = true }
                        // The branch moves on only when the collected ledger reports onboarded, so
                        // this finish callback does nothing.
                        !ledger.onboarded -> OnboardingScreen(vm) {}
                        else -> Shell(ledger)
                    }
                }
            }
        }
    }

    /**
     * Stops the monitor's callbacks before the activity goes away.
     */
    override fun onDestroy() {
        network.unregister()
        super.onDestroy()
    }

    @Composable
    private fun Shell(ledger: Ledger) {
        // The tab is held as the label's string resource id, which is also the key matched in the
        // when below.
        var tab by rememberSaveable { mutableStateOf(R.string.nav_home) }
        // Key of the More tab's sub-page, or null for its menu.
        var page by rememberSaveable { mutableStateOf<String?>(null) }
        var adding by rememberSaveable { mutableStateOf(false) }
        val online by network.isConnected.collectAsState()
        // Enabled only while the add form or a sub-page is open. Back closes the add form first,
        // then the sub-page. With neither open, back gets the default handling.
        BackHandler(adding || page != null) { if (adding) adding = false else page = null }
        // The add form replaces the whole scaffold, bottom bar and add button included, until it
        // calls back.
        if (adding) {
            AddTransactionScreen(ledger, vm) { adding = false }
            return
        }
        val tabs = listOf(
            R.string.nav_home to Icons.Filled.Home, R.string.nav_activity to Icons.AutoMirrored.Filled.List,
            R.string.nav_budget to Icons.Filled.PieChart, R.string.nav_accounts to Icons.Filled.AccountBalance,
            R.string.nav_more to Icons.Filled.MoreHoriz,
        )
        Scaffold(
            topBar = { if (!online) OfflineBanner() },
            bottomBar = {
                NavigationBar {
                    // Picking any tab clears the sub-page, so coming back to More shows its menu.
                    tabs.forEach { (label, icon) ->
                        NavigationBarItem(selected = tab == label, onClick = { tab = label; page = null },
                            icon = { Icon(icon, null) }, label = { Text(stringResource(label)) })
                    }
                }
            },
            floatingActionButton = {
                FloatingActionButton(onClick = { adding = true }) { Icon(Icons.Filled.Add, stringResource(R.string.add_transaction)) }
            },
        ) { padding ->
            Box(Modifier.padding(padding)) {
                when (tab) {
                    // Settings is reached by switching to More with its settings page already set.
                    R.string.nav_home -> DashboardScreen(ledger,
                        onSettings = { tab = R.string.nav_more; page = "settings" },
                        onSeeTransactions = { tab = R.string.nav_activity },
                        onSeeBudgets = { tab = R.string.nav_budget })
                    R.string.nav_activity -> TransactionsScreen(ledger, vm)
                    R.string.nav_budget -> BudgetsScreen(ledger, vm)
                    R.string.nav_accounts -> AccountsScreen(ledger, vm)
                    else -> MoreScreen(ledger, vm, page) { page = it }
                }
            }
        }
    }
}
