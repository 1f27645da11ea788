package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Duplicates lambda 6's label; every copy must be updated on its own.
 */
internal val timePickerLambda8: @Composable RowScope.() -> Unit = { Text("Confirm selection") }
