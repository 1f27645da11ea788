package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.runtime.Composable

/**
 * Also empty, and kept distinct from lambda 13, so either can change alone.
 */
internal val timePickerLambda14: @Composable () -> Unit = {}
