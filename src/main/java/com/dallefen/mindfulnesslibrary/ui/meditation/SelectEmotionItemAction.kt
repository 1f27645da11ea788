/*
 * Per-item selection callback that writes its ModInfo into the shared MutableState, where the
 * confirm action later reads it.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.ModInfo

private class SelectEmotionItemAction(
    private val item: ModInfo,
    private val current: MutableState<ModInfo>,
) : () -> Unit {
    override fun invoke() {
        current.value = item
    }
}
