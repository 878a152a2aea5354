/*
 * An ActivityRow is either a Header carrying a text label or an Item wrapping one Tx.
 */
package com.peltevo.android.screens

import com.peltevo.android.models.Tx

internal sealed interface ActivityRow {
    data class Header(val label: String) : ActivityRow
    data class Item(val tx: Tx) : ActivityRow
}
