/*
 * Renders the fixed text "Input time picker" as RowScope content; the string is a hard-coded
 * literal, not a resource.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val timePickerInputLabel: @Composable RowScope.() -> Unit = { Text("Input time picker") }
