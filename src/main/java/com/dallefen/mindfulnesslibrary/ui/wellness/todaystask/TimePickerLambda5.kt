package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Same text as lambdas 7 and 9, but each is separate, so edit each one.
 */
internal val timePickerLambda5: @Composable RowScope.() -> Unit = { Text("Dismiss picker") }
