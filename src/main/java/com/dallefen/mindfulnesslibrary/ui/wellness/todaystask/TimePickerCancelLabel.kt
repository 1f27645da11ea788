/*
 * Composable lambda with a RowScope receiver that shows the fixed text "Cancel" and holds no
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val timePickerCancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
