/*
 * Zero-argument callback that clears a shared Compose state flag.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState

/** Collapses the expanded list. */
private class CollapseList(private val expandList: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Idempotent: repeated calls just leave the flag false.
        expandList.value = false
    }
}
