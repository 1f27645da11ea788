/*
 * Row-scoped composable that renders a fixed text label; it can only be called inside a Row.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.ShowLocationPickerLabel() {
    Text(text = "Show Location Picker")
}
