/*
 * Renders the fixed text "Confirm selection" in a RowScope slot, kept separate from the identical
 * first and second confirm labels.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val timePickerConfirmThirdLabel: @Composable RowScope.() -> Unit = { Text("Confirm selection") }
