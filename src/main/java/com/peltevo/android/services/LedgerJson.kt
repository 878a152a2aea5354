/*
 * Converts ledger model objects to and from org.json values. The *Json builders turn one Account,
 * Category, Tx, Budget, Goal or Recurring into a JSONObject, and the matching to* extensions turn
 * a possibly null JSONArray back into a list of models. Each builder writes exactly the keys its
 * reader looks up, so a key renamed on only one side loses that field on the next load. All
 * readers go through mapObjects, which decides which elements are skipped.
 */
package com.peltevo.android.services

import com.peltevo.android.models.Account
import com.peltevo.android.models.Budget
import com.peltevo.android.models.Category
import com.peltevo.android.models.Goal
import com.peltevo.android.models.Recurring
import com.peltevo.android.models.Tx
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes openingMinor as a Long. toAccounts reads the same four keys and falls back to type
 * "checking" when that key is absent.
 */
internal fun accountJson(account: Account): JSONObject = JSONObject().put("id", account.id).put("name", account.name).put("type", account.type).put("openingMinor", account.openingMinor)

internal fun categoryJson(category: Category): JSONObject = JSONObject().put("id", category.id).put("name", category.name).put("group", category.group).put("emoji", category.emoji).put("color", category.color)

internal fun txJson(tx: Tx): JSONObject = JSONObject().put("id", tx.id).put("accountId", tx.accountId).put("categoryId", tx.categoryId).put("merchant", tx.merchant).put("amountMinor", tx.amountMinor).put("date", tx.date).put("createdAt", tx.createdAt)

internal fun budgetJson(budget: Budget): JSONObject = JSONObject().put("id", budget.id).put("categoryId", budget.categoryId).put("limitMinor", budget.limitMinor)

internal fun goalJson(goal: Goal): JSONObject = JSONObject().put("id", goal.id).put("name", goal.name).put("targetMinor", goal.targetMinor).put("savedMinor", goal.savedMinor)

/**
 * cadence is stored as written. toRecurring substitutes "monthly" only when the key is missing.
 */
internal fun recurringJson(item: Recurring): JSONObject = JSONObject().put("id", item.id).put("name", item.name).put("amountMinor", item.amountMinor).put("cadence", item.cadence).put("nextDate", item.nextDate).put("categoryId", item.categoryId).put("accountId", item.accountId)

// Each element is decoded in its own try/catch so a single malformed entry
// (e.g. one without an "id") is skipped rather than rejecting the whole list.
// org.json's opt* variants already fall back to defaults on missing or
// mismatched values; only getString("id") throws.
internal fun JSONArray?.toAccounts(): List<Account> = mapObjects(this) { o -> Account(o.getString("id"), o.optString("name"), o.optString("type", "checking"), o.optLong("openingMinor")) }

internal fun JSONArray?.toCategories(): List<Category> = mapObjects(this) { o -> Category(o.getString("id"), o.optString("name"), o.optString("group"), o.optString("emoji"), o.optInt("color")) }

internal fun JSONArray?.toTransactions(): List<Tx> = mapObjects(this) { o -> Tx(o.getString("id"), o.optString("accountId"), o.optString("categoryId"), o.optString("merchant"), o.optLong("amountMinor"), o.optString("date"), o.optLong("createdAt")) }

internal fun JSONArray?.toBudgets(): List<Budget> = mapObjects(this) { o -> Budget(o.getString("id"), o.optString("categoryId"), o.optLong("limitMinor")) }

internal fun JSONArray?.toGoals(): List<Goal> = mapObjects(this) { o -> Goal(o.getString("id"), o.optString("name"), o.optLong("targetMinor"), o.optLong("savedMinor")) }

internal fun JSONArray?.toRecurring(): List<Recurring> = mapObjects(this) { o -> Recurring(o.getString("id"), o.optString("name"), o.optLong("amountMinor"), o.optString("cadence", "monthly"), o.optString("nextDate"), o.optString("categoryId"), o.optString("accountId")) }

/**
 * A null array returns an empty list, so a ledger file without a given section decodes that
 * section as empty instead of failing.
 */
private fun <T> mapObjects(arr: JSONArray?, block: (JSONObject) -> T): List<T> {
    if (arr == null) return emptyList()
    return buildList {
        for (i in 0 until arr.length()) {
            // Non-object elements are dropped here. For [{"id":"a"}, 5, {"name":"b"}], the 5 is
            // skipped at this line and the id-less object is dropped by runCatching below, leaving
            // one result.
            val o = arr.optJSONObject(i) ?: continue
            runCatching { add(block(o)) }
        }
    }
}
