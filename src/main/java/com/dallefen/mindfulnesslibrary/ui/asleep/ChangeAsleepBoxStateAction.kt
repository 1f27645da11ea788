/*
 * Click action for the deep sleep card: each call hands the Explain given at construction to
 * desAlertState.changeBoxState.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.Explain

internal class ChangeAsleepBoxStateAction(
    private val desAlertState: AghBottomColumState<Explain>,
    private val asleepInfo: Explain
) : () -> Unit {
    override fun invoke() {
        desAlertState.changeBoxState(asleepInfo)
    }
}
