/*
 * Renders the fixed text "Time picker with dialog"; its wording differs from the custom-dialog
 * label by the word "custom".
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val timePickerWithDialogLabel: @Composable RowScope.() -> Unit = { Text("Time picker with dialog") }
