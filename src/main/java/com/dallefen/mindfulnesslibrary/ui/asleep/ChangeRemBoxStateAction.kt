/*
 * Click action for the REM card: each call passes remInfo to the shared desAlertState through
 * changeBoxState.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.Explain

internal class ChangeRemBoxStateAction(
    private val desAlertState: AghBottomColumState<Explain>,
    private val remInfo: Explain
) : () -> Unit {
    override fun invoke() {
        desAlertState.changeBoxState(remInfo)
    }
}
