/*
 * Renders the fixed text "Time picker with custom dialog" with a RowScope receiver, taking no
 * parameters and keeping no state.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val timePickerWithCustomDialogLabel: @Composable RowScope.() -> Unit = { Text("Time picker with custom dialog") }
