package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Same text as lambdas 8 and 10; changing this one leaves those unchanged.
 */
internal val timePickerLambda6: @Composable RowScope.() -> Unit = { Text("Confirm selection") }
