/*
 * Counts down once per second while counting is enabled. If the count reaches zero, it starts the
 * face scan in the given scope, so a count of 3 starts it after about three seconds.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun runCountdown(
    faceScanView: FaceScanTextureView,
    scope: CoroutineScope,
    countdown: MutableState<Int>,
    isCountingDown: MutableState<Boolean>
) {
    while (countdown.value > 0 && isCountingDown.value) {
        delay(1000)
        countdown.value -= 1
    }
    // If counting stops early, countdown stays above zero and the scan does not start. A count
    // that is already zero starts it at once.
    if (countdown.value == 0) {
        isCountingDown.value = false
        faceScanView.start(scope)
    }
}
