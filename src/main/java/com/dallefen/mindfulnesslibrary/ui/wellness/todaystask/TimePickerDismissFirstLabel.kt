package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Same text as the second and third dismiss labels, but each is separate, so edit each one.
 */
internal val timePickerDismissFirstLabel: @Composable RowScope.() -> Unit = { Text("Dismiss picker") }
