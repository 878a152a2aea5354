package com.peltevo.android.screens

// One onboarding page: a mark plus string resource ids for its title and body.
internal data class Intro(
    val mark: String,
    val title: Int,
    val body: Int,
)
