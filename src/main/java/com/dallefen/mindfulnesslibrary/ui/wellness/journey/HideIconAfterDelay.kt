/*
 * Waits two seconds, then hides the milestone icon by clearing its state.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun hideIconAfterDelay(milestoneIconVisible: MutableState<Boolean>) {
    // If the caller's coroutine is cancelled during this wait, the icon stays visible.
    delay(2000)
    milestoneIconVisible.value = false
}
