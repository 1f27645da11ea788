/*
 * Each call flips the shared Compose boolean state it was given.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.runtime.MutableState

class RadioButtonItemPreviewToggle(private val isSelected: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        isSelected.value = !isSelected.value
    }
}
