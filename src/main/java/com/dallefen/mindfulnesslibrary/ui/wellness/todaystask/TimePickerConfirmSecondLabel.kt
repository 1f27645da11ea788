package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Duplicates timePickerConfirmFirstLabel's label; every copy must be updated on its own.
 */
internal val timePickerConfirmSecondLabel: @Composable RowScope.() -> Unit = { Text("Confirm selection") }
