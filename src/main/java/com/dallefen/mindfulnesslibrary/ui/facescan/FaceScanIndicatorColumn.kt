/*
 * Lays out the face scan status indicator in a full-width column of fixed height, centred both
 * ways. It reads the current progress from progressState and passes it, together with the UI
 * state, the scan view and the three callbacks, to StateIndicatorUi.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.uistate.FaceScanUiState

@Composable
fun FaceScanIndicatorColumn(
    state: FaceScanUiState,
    faceScanView: FaceScanTextureView,
    onbackAction: () -> Unit,
    resetState: () -> Unit,
    navigateToDetails: (Int) -> Unit,
    progressState: MutableFloatState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(350.dp)
            .padding(horizontal = CommonTheme.spacing.spacingLg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reading floatValue during composition makes this composable recompose each time
        // progressState is written, so the indicator follows the latest progress.
        StateIndicatorUi(
            state,
            progressState.floatValue,
            faceScanView,
            onbackAction,
            resetState,
            navigateToDetails
        )
    }
}
