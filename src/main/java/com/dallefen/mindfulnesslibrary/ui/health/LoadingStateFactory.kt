/*
 * Each call returns a new Compose state flag that starts as true.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val loadingStateFactory: () -> MutableState<Boolean> = { mutableStateOf(true) }
