/*
 * Confirm callback for emotion selection: when invoked, it passes the ModInfo currently held in
 * the shared MutableState to didSelectedDate.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.ModInfo

private class SelectEmotionConfirmAction(
    private val current: MutableState<ModInfo>,
    private val didSelectedDate: (ModInfo) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The value is read at call time rather than at construction, so the most recent pick is
        // delivered.
        didSelectedDate.invoke(current.value)
    }
}
