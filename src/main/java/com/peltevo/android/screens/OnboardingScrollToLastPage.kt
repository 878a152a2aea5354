package com.peltevo.android.screens

import androidx.compose.foundation.pager.PagerState

// Jumps the onboarding pager straight to the last page.
internal suspend fun scrollToLastPage(pager: PagerState) {
    // Page indexes start at zero, so 4 is last only with five pages.
    pager.animateScrollToPage(4)
}
