package com.peltevo.android.services

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

// Per-app language (Settings ▸ Language), applied through AppCompatDelegate's
// application-locales API.
object AppLanguage {

    /** Apply `mode` ("system" or "en") at app start. Only touches the locale
     *  when it actually differs from what's current, so a no-op launch (same
     *  language) skips an activity-recreate entirely. */
    fun apply(mode: String) {
        // Any mode other than "en", including unknown values, maps to no override.
        val wanted = when (mode) {
            "en" -> "en"
            else -> "" // "system" = no override; follow the OS locale.
        }
        // With no per-app override set, the tag string is "", so "system" matches an empty list
        // and returns early.
        val currentTags = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        if (currentTags == wanted) return
        // Treat "en-US", "en-GB", etc. as already "en" rather than re-applying.
        if (wanted.isNotEmpty() && currentTags.startsWith("$wanted-")) return

        // An empty list clears the per-app override and hands the locale back to the OS.
        val locales = if (wanted.isEmpty()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(wanted)
        }
        AppCompatDelegate.setApplicationLocales(locales)
    }
}
