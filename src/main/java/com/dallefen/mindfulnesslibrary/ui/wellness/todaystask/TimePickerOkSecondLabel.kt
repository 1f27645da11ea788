package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shares its "OK" text with timePickerOkFirstLabel; each can be changed alone.
 */
internal val timePickerOkSecondLabel: @Composable RowScope.() -> Unit = { Text("OK") }
