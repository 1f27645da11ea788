/*
 * Private no-argument callback that calls changeBoxStateNonData on the held desAlertState whenever
 * it runs.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailTipBean

/**
 * Lambda body extracted from [FaceScanDetailsRoute].
 */
private class FaceScanDetailsRouteDesAlertResetNested(
    private val desAlertState: AghBottomColumState<FaceScanDetailTipBean>
) : Function0<Unit> {
    /**
     * The expression body makes invoke return whatever that call returns, typed as Unit.
     */
    override fun invoke() = desAlertState.changeBoxStateNonData()
}
