package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Empty ColumnScope content like todayTaskWidgetEmptyFirstContent, but a separate instance.
 */
internal val todayTaskWidgetEmptySecondContent: @Composable ColumnScope.() -> Unit = {}
