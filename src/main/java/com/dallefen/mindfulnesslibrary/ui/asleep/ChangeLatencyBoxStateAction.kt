/*
 * Callback that forwards the stored latency Explain to desAlertState.changeBoxState, the same call
 * ChangeLatencyBoxStateCardAction makes.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.Explain

internal class ChangeLatencyBoxStateAction(
    private val desAlertState: AghBottomColumState<Explain>,
    private val latencyInfo: Explain
) : () -> Unit {
    override fun invoke() {
        desAlertState.changeBoxState(latencyInfo)
    }
}
