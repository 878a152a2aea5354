package com.peltevo.android.screens

import androidx.compose.foundation.pager.PagerState

// Advances the onboarding pager by one page.
internal suspend fun scrollToNextPage(pager: PagerState) {
    // Target is read from currentPage at call time; suspends until the animation finishes.
    pager.animateScrollToPage(pager.currentPage + 1)
}
