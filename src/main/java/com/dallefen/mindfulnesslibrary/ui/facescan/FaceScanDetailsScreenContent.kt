/*
 * Lays out the face scan details screen body as a composable callable. It holds the UI state, the
 * expansion map, the item toggle handler, the scaffold state and the alert state. When invoked, it
 * stacks a top spacer above FaceScanDetailsUi inside a padded column and passes all five values
 * through unchanged. It stores no state of its own, so the caller owns the map and the alert
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailTipBean
import com.dallefen.mindfulnesslibrary.uistate.FaceScanDetailUiState

/**
 * Lambda bodies extracted from [FaceScanDetailsScreen].
 */
private class FaceScanDetailsScreenContent(
    private val state: FaceScanDetailUiState,
    private val expandIndex: SnapshotStateMap<Int, List<Int>>,
    private val handleItemState: Function3<Boolean, Int, Int, Unit>,
    private val scaffoldState: ScaffoldState,
    private val desAlertState: AghBottomColumState<FaceScanDetailTipBean>
) {
    @Composable
    operator fun invoke() {
      // The column is padded on the start, top and end sides with the large spacing and has zero
      // bottom padding, so content can run to the bottom edge.
      Column(
        Modifier
            .padding(
              start = CommonTheme.spacing.spacingSpacingLg,
              top = CommonTheme.spacing.spacingSpacingLg,
              end = CommonTheme.spacing.spacingSpacingLg,
              bottom = 0.dp
            ),
        Arrangement.Top,
        Alignment.Start
      ) {
        // This extra spacer comes after the column's top padding, so the gap above the details is
        // their sum.
        VerticalSpacer(CommonTheme.spacing.spacingSpacing3Xl)
        // Expanding, collapsing and opening the alert all happen through these shared objects
        // rather than through return values.
        FaceScanDetailsUi(
          state = state,
          expandIndex =
          expandIndex,
          handleItemState = handleItemState,
          scaffoldState = scaffoldState, desAlertState = desAlertState
        )
      }
    }
}
