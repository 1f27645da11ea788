/*
 * Wraps desAlertState as a no-argument callback that calls changeBoxStateNonData on it each time
 * it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailTipBean

/**
 * Lambda body extracted from [FaceScanDetailsRoute].
 */
internal class FaceScanDetailsRouteDesAlertReset(
    private val desAlertState: AghBottomColumState<FaceScanDetailTipBean>,
) : () -> Unit {
    override fun invoke() {
        desAlertState.changeBoxStateNonData()
    }
}
