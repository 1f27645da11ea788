package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shares its "OK" text with lambda 11; each can be changed alone.
 */
internal val timePickerLambda16: @Composable RowScope.() -> Unit = { Text("OK") }
