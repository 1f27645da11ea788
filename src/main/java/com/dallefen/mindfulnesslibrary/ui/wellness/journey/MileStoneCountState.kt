/*
 * Creates a fresh milestone count state starting at zero on each call.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val mileStoneCountState: () -> MutableState<Int> = { mutableStateOf(0) }
