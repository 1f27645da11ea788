/*
 * Creates a new Boolean state, initially false, on each call rather than sharing one.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val mileStoneShowTodayState: () -> MutableState<Boolean> = { mutableStateOf(false) }
