/*
 * Each call yields a fresh Boolean state, initially false.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val showPageHasShowState: () -> MutableState<Boolean> = { mutableStateOf(false) }
