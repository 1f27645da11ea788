/*
 * Wraps clickable so that a tap arriving less than interval milliseconds after the last accepted
 * tap is dropped; composed gives each place the modifier is used its own remembered timestamp and
 * interaction source.
 */
package com.dallefen.lib_common.util

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.singleClick(
    interval: Long = 500L,
    onClick: () -> Unit
): Modifier = composed {
    val lastClickTime = remember { mutableStateOf(0L) }

    clickable(
        indication = LocalIndication.current,
        interactionSource = remember { MutableInteractionSource() },
        onClick = remember(lastClickTime, interval, onClick) {
            {
                val currentTime = System.currentTimeMillis()
                // Only accepted taps move the timestamp. It starts at 0L, so the first tap passes.
                // With interval 500, a tap at t=1000 is accepted and a tap at t=1400 is ignored,
                // because 400 < 500.
                if (currentTime - lastClickTime.value >= interval) {
                    lastClickTime.value = currentTime
                    onClick()
                }
            }
        }
    )
}
