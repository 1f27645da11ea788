/*
 * Callback that opens the tip alert with a title and content.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailTipBean

/**
 * Lambda body extracted from [FaceScanDetailsUi].
 */
internal class FaceScanDetailsUiSubmitAction(
    private val desAlertState: AghBottomColumState<FaceScanDetailTipBean>,
    private val title: Function0<String>,
    private val content: Function0<String>,
) : Function0<Unit> {
    override fun invoke() {
        // title and content are evaluated on every invoke, not at construction, so each call uses
        // their current values.
        desAlertState.changeBoxState(FaceScanDetailTipBean(title = title(), content = content()))
    }
}
