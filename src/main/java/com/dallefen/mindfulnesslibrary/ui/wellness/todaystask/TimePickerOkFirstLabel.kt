package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shares its "OK" text with timePickerOkSecondLabel, but the two are independent.
 */
internal val timePickerOkFirstLabel: @Composable RowScope.() -> Unit = { Text("OK") }
