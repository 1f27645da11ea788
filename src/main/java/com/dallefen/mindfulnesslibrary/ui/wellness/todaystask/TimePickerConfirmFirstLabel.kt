package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Same text as the second and third confirm labels; changing this one leaves those unchanged.
 */
internal val timePickerConfirmFirstLabel: @Composable RowScope.() -> Unit = { Text("Confirm selection") }
