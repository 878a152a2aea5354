/*
 * Persists the whole Ledger as one JSON document in ledger.json. init fixes the file location
 * once, save serializes every field through toJson and the LedgerJson builders, and load reads the
 * file back through fromJson. init must run before load or save; until then load returns a fresh
 * Ledger and save writes nothing. Every save rewrites the entire file rather than patching it.
 */
package com.peltevo.android.services

import android.content.Context
import com.peltevo.android.models.Ledger
import com.peltevo.android.models.defaultCategories
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

// File-backed persistence: a single JSON ledger file in the app's private
// files dir. Decoding is additive: missing keys fall back to defaults, so an
// older file still loads.
object LedgerStore {
    /**
     * Null until init runs, and shared by load and save.
     */
    private var file: File? = null

    fun init(context: Context) {
        // Repeat calls leave the first location in place, so init can be called from more than one
        // entry point.
        if (file != null) return
        file = File(context.applicationContext.filesDir, "ledger.json")
    }

    /** Load the ledger from disk, or a fresh ledger on a fresh install /
     *  unreadable file — never throws. */
    fun load(): Ledger {
        val file = this.file ?: return Ledger()
        // Any parse failure yields a fresh Ledger, so the next save replaces the unreadable file
        // with that fresh state.
        return if (!file.exists()) Ledger()
        else runCatching { fromJson(file.readText()) }.getOrDefault(Ledger())
    }

    fun save(ledger: Ledger) {
        val file = this.file ?: return
        file.writeText(toJson(ledger))
    }

    /**
     * The keys written here must match the ones fromJson reads. A key present on only one side is
     * lost on the next load.
     */
    private fun toJson(ledger: Ledger): String = JSONObject().apply {
        put("version", ledger.version)
        put("displayName", ledger.displayName)
        put("currency", ledger.currency)
        put("themeMode", ledger.themeMode)
        put("language", ledger.language)
        put("onboarded", ledger.onboarded)
        put("biometricEnabled", ledger.biometricEnabled)
        put("reminderEnabled", ledger.reminderEnabled)
        put("accounts", JSONArray().apply { ledger.accounts.forEach { put(accountJson(it)) } })
        put("categories", JSONArray().apply { ledger.categories.forEach { put(categoryJson(it)) } })
        put("transactions", JSONArray().apply { ledger.transactions.forEach { put(txJson(it)) } })
        put("budgets", JSONArray().apply { ledger.budgets.forEach { put(budgetJson(it)) } })
        put("goals", JSONArray().apply { ledger.goals.forEach { put(goalJson(it)) } })
        put("recurring", JSONArray().apply { ledger.recurring.forEach { put(recurringJson(it)) } })
    }.toString()

    private fun fromJson(text: String): Ledger {
        val o = JSONObject(text)
        // An empty or missing categories array is replaced by defaultCategories() below, so a
        // loaded ledger never has an empty category list.
        val categories = o.optJSONArray("categories").toCategories()
        return Ledger(
            version = o.optInt("version", 1),
            displayName = o.optString("displayName", ""),
            currency = o.optString("currency", "USD").ifBlank { "USD" },
            themeMode = o.optString("themeMode", "system"),
            language = o.optString("language", "system"),
            onboarded = o.optBoolean("onboarded", false),
            biometricEnabled = o.optBoolean("biometricEnabled", false),
            reminderEnabled = o.optBoolean("reminderEnabled", false),
            accounts = o.optJSONArray("accounts").toAccounts(),
            categories = categories.ifEmpty { defaultCategories() },
            transactions = o.optJSONArray("transactions").toTransactions(),
            budgets = o.optJSONArray("budgets").toBudgets(),
            goals = o.optJSONArray("goals").toGoals(),
            recurring = o.optJSONArray("recurring").toRecurring(),
        )
    }
}
