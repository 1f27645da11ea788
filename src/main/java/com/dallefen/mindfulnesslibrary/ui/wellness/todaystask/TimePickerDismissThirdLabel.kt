/*
 * Renders "Dismiss picker" in a RowScope slot; the first and second dismiss labels hold the same
 * text as separate values.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val timePickerDismissThirdLabel: @Composable RowScope.() -> Unit = { Text("Dismiss picker") }
