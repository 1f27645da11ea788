/*
 * Composable placeholder with no receiver; invoking it emits nothing into the composition.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.runtime.Composable

internal val timePickerEmptyFirstSlot: @Composable () -> Unit = {}
