/*
 * Renders the short text "Dismiss", distinct from the "Dismiss picker" text used by the numbered
 * dismiss labels.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val timePickerDismissLabel: @Composable RowScope.() -> Unit = { Text("Dismiss") }
