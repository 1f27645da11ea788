/*
 * Zero-argument callback that calls changeBoxStateNonData on the given bottom column state, with
 * no Explain passed.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.Explain

internal class ChangeBoxStateNonDataAction(
    private val desAlertState: AghBottomColumState<Explain>
) : () -> Unit {
    override fun invoke() {
        desAlertState.changeBoxStateNonData()
    }
}
