package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.runtime.Composable

/**
 * Also empty, and kept distinct from timePickerEmptyFirstSlot, so either can change alone.
 */
internal val timePickerEmptySecondSlot: @Composable () -> Unit = {}
