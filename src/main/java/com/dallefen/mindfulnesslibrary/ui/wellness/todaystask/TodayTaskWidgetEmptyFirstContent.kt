/*
 * Empty composable with a ColumnScope receiver, so it fits only Column-scoped slots and draws
 * nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal val todayTaskWidgetEmptyFirstContent: @Composable ColumnScope.() -> Unit = {}
