/*
 * Click action for the sleep latency card: each invocation passes latencyInfo to
 * desAlertState.changeBoxState, the state shared by all cards.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.Explain

internal class ChangeLatencyBoxStateCardAction(
    private val desAlertState: AghBottomColumState<Explain>,
    private val latencyInfo: Explain
) : () -> Unit {
    override fun invoke() {
        desAlertState.changeBoxState(latencyInfo)
    }
}
