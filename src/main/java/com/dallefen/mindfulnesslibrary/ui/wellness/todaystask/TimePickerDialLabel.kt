/*
 * Renders the fixed text "Dial time picker"; its RowScope receiver means a caller must supply a
 * RowScope to invoke it.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val timePickerDialLabel: @Composable RowScope.() -> Unit = { Text("Dial time picker") }
