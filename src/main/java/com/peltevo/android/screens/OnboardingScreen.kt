/*
 * Runs the first-launch flow: a horizontal pager of intro slides followed by a setup page where
 * the user picks a name, a currency, a sample-data option and a nightly reminder. OnboardingScreen
 * holds all the setup state and passes it to SetupPage as values plus setters, so the choices
 * survive swiping between pages. A bottom bar with Skip, page dots and a forward button drives the
 * pager. On the setup page that button hands the choices to LedgerViewModel.completeOnboarding and
 * then calls onDone, first asking for notification permission when a reminder is requested on
 * Android 13 or later.
 */
package com.peltevo.android.screens

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.peltevo.android.R
import com.peltevo.android.models.CURRENCIES
import com.peltevo.android.models.LedgerViewModel
import com.peltevo.android.ui.theme.ocean
import com.peltevo.android.ui.theme.oceanEnd
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The pager count of 5 and Skip's target page 4 assume this list holds exactly four entries.
 */
private val pages = listOf(
    Intro("01", R.string.onboard_title_1, R.string.onboard_body_1),
    Intro("02", R.string.onboard_title_2, R.string.onboard_body_2),
    Intro("03", R.string.onboard_title_3, R.string.onboard_body_3),
    Intro("04", R.string.onboard_title_4, R.string.onboard_body_4)
)

@Composable
fun OnboardingScreen(vm: LedgerViewModel, onDone: () -> Unit) {
    // Four intro pages followed by the setup page.
    val pager = rememberPagerState { 5 }
    // Button handlers run pager scrolls inside this scope, because click callbacks are not
    // coroutines.
    val scope = rememberCoroutineScope()
    var name by remember { mutableStateOf("") }
    var currency by remember {
        // The default currency comes from the device region: a locale whose country is IR starts
        // on IRR, and every other region starts on USD.
        val code = if (Locale.getDefault().country == "IR") "IRR" else "USD"
        mutableStateOf(code)
    }
    var sample by remember { mutableStateOf(true) }
    var reminder by remember { mutableStateOf(false) }
    // This callback runs after the system permission dialog closes. The reminder is saved as on
    // only when it was toggled and ok is true, so a denial still completes onboarding, with the
    // reminder off.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        vm.completeOnboarding(name, currency, sample, ok && reminder)
        // Called after saving, so the caller moves on only once the choices have reached the view
        // model.
        onDone()
    }

    Box(Modifier.fillMaxSize().background(Brush.linearGradient(listOf(ocean, oceanEnd)))) {
        // Pages 0 to 3 render pages[page]. Index 4, the first past the list, renders SetupPage
        // with the state and setters held above.
        HorizontalPager(state = pager, modifier = Modifier.fillMaxSize()) { page ->
            if (page < pages.size) IntroPage(pages[page]) else SetupPage(name, { name = it }, currency, { currency = it }, sample, { sample = it }, reminder, { reminder = it })
        }
        Row(Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(20.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Skip appears only while an intro page is current and disappears on the setup page.
            if (pager.currentPage < pages.size) TextButton({ scope.launch { scrollToLastPage(pager) } }) { Text(stringResource(R.string.skip), color = Color.White) }
            Spacer(Modifier.weight(1f))
            Row(Modifier.padding(end = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                // Draws one dot per pager page, five here. The current page's dot stretches to an
                // 18dp-wide opaque pill, and the others stay 7dp circles at 40 percent white.
                repeat(pager.pageCount) { Box(Modifier.size(if (pager.currentPage == it) 18.dp else 7.dp, 7.dp).background(Color.White.copy(if (pager.currentPage == it) 1f else .4f), CircleShape)) }
            }
            // The icon follows the same page test: an arrow on intro pages and a check on the
            // setup page.
            Button({
                // There are three outcomes. On an intro page the button advances. On the setup
                // page, with the reminder on and SDK 33 (TIRAMISU) or newer, it requests
                // POST_NOTIFICATIONS and leaves saving to the launcher callback. Otherwise it
                // saves and finishes at once, since older versions need no runtime grant for
                // notifications.
                if (pager.currentPage < pages.size) scope.launch { scrollToNextPage(pager) } else if (reminder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permission.launch(Manifest.permission.POST_NOTIFICATIONS) else { vm.completeOnboarding(name, currency, sample, reminder); onDone() }
            }, colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = ocean), shape = RoundedCornerShape(16.dp)) { Icon(if (pager.currentPage < pages.size) Icons.AutoMirrored.Filled.ArrowForward else Icons.Filled.Check, null) }
        }
    }
}

/**
 * Shows an Intro's mark as a small faded label, then its title and body resolved from string
 * resources, centred vertically.
 */
@Composable private fun IntroPage(intro: Intro) = Column(Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 28.dp, vertical = 36.dp), verticalArrangement = Arrangement.Center) {
    Text(intro.mark, color = Color.White.copy(.7f), fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
    Spacer(Modifier.height(16.dp))
    Text(stringResource(intro.title), color = Color.White, fontSize = 36.sp, fontWeight = FontWeight.SemiBold, lineHeight = 42.sp)
    Spacer(Modifier.height(16.dp))
    Text(stringResource(intro.body), color = Color.White.copy(.88f), fontSize = 18.sp, lineHeight = 26.sp)
}

/**
 * Holds no state of its own: each control shows the value it is given and reports edits through
 * the matching callback, so nothing changes on screen until the caller updates its state.
 */
@Composable private fun SetupPage(name: String, onName: (String) -> Unit, currency: String, onCurrency: (String) -> Unit, sample: Boolean, onSample: (Boolean) -> Unit, reminder: Boolean, onReminder: (Boolean) -> Unit) {
    val fieldColors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, cursorColor = Color.White, focusedLabelColor = Color.White, unfocusedLabelColor = Color.White.copy(.8f), focusedBorderColor = Color.White, unfocusedBorderColor = Color.White.copy(.45f))
    Column(Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 24.dp, vertical = 28.dp), verticalArrangement = Arrangement.Top) {
        Text(stringResource(R.string.onboard_setup_title), color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.onboard_setup_body), color = Color.White.copy(.86f), fontSize = 16.sp)
        Spacer(Modifier.height(20.dp))
        OutlinedTextField(name, onName, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.your_name)) }, singleLine = true, colors = fieldColors, shape = RoundedCornerShape(16.dp))
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.currency), color = Color.White.copy(.8f))
        Spacer(Modifier.height(8.dp))
        // The first row takes up to four codes from CURRENCIES, and the next row takes the rest. A
        // chip is highlighted when its code equals currency, so a default that is not in the list
        // leaves no chip selected.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) { CURRENCIES.take(4).forEach { CurrencyChip(it, it == currency) { onCurrency(it) } } }
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { CURRENCIES.drop(4).forEach { CurrencyChip(it, it == currency) { onCurrency(it) } } }
        Spacer(Modifier.height(18.dp))
        ToggleLine(stringResource(R.string.use_example), stringResource(R.string.example_hint), sample, onSample)
        Spacer(Modifier.height(12.dp))
        ToggleLine(stringResource(R.string.nightly_reminder), stringResource(R.string.reminder_text), reminder, onReminder)
    }
}

/**
 * A selected chip inverts the colours: white fill with ocean text, against translucent white with
 * white text. The 999dp radius exceeds the chip's height, so the ends come out fully round.
 */
@Composable private fun CurrencyChip(code: String, selected: Boolean, onClick: () -> Unit) = Surface(onClick = onClick, shape = RoundedCornerShape(999.dp), color = if (selected) Color.White else Color.White.copy(.16f)) { Text(code, Modifier.padding(horizontal = 12.dp, vertical = 8.dp), color = if (selected) ocean else Color.White, fontWeight = FontWeight.SemiBold) }

/**
 * The text column has weight 1f, so it fills the leftover width and the Switch stays at the row's
 * end. When checked, the Switch shows an ocean thumb on a white track.
 */
@Composable private fun ToggleLine(title: String, body: String, checked: Boolean, onChecked: (Boolean) -> Unit) = Row(verticalAlignment = Alignment.CenterVertically) { Column(Modifier.weight(1f)) { Text(title, color = Color.White, fontWeight = FontWeight.SemiBold); Text(body, color = Color.White.copy(.75f), fontSize = 13.sp) }; Spacer(Modifier.width(8.dp)); Switch(checked, onChecked, colors = SwitchDefaults.colors(checkedThumbColor = ocean, checkedTrackColor = Color.White, uncheckedThumbColor = Color.White, uncheckedTrackColor = Color.White.copy(.28f))) }
