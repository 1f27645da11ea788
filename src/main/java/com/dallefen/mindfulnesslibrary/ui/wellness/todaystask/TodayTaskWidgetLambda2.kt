package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Empty ColumnScope content like lambda 1, but a separate instance.
 */
internal val todayTaskWidgetLambda2: @Composable ColumnScope.() -> Unit = {}
