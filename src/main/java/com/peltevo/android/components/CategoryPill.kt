package com.peltevo.android.components

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A selectable category: its emoji and name in a round chip. */
@Composable
fun CategoryPill(emoji: String, name: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text("$emoji $name") }, shape = CircleShape)
}
