package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Duplicates timePickerDismissFirstLabel's label; these are separate vals with no shared reference.
 */
internal val timePickerDismissSecondLabel: @Composable RowScope.() -> Unit = { Text("Dismiss picker") }
