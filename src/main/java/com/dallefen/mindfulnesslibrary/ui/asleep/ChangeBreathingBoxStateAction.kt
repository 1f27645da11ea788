/*
 * Click action for the breathing card: each call passes breathingInfo to the shared desAlertState
 * through changeBoxState.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.Explain

internal class ChangeBreathingBoxStateAction(
    private val desAlertState: AghBottomColumState<Explain>,
    private val breathingInfo: Explain
) : () -> Unit {
    override fun invoke() {
        desAlertState.changeBoxState(breathingInfo)
    }
}
