/*
 * Draws one entry of the face scan detail list: invoke looks up the bean at the given position and
 * places FaceScanDetailsItem inside a surface rounded by the large radius token. The list, the tip
 * alert state, the shared expandIndex map and the handleItemState callback are fixed at
 * construction and passed through unchanged. As a result, every item reads and updates the same
 * expanded-state map.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailTipBean
import androidx.compose.ui.Modifier

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailBean

/**
 * Item content for the face scan detail list: each item is drawn on a rounded card.
 */
internal class FaceScanDetailsItemContent(
    private val items: List<FaceScanDetailBean>,
    private val desAlertState: AghBottomColumState<FaceScanDetailTipBean>,
    private val expandIndex: SnapshotStateMap<Int, List<Int>>,
    private val handleItemState: (expand: Boolean, outerIndex: Int, index: Int) -> Unit,
) {

    @Composable
    operator fun invoke(provider: LazyItemScope, index: Int) {
        // index must lie inside items, since a position past the end throws
        // IndexOutOfBoundsException. The list's item count therefore has to come from this same
        // items list.
        val item = items[index]
        Surface(
            modifier = Modifier.background(
                CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg)
            ),
            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg),
            color = CommonTheme.color.backgroundColorBgPrimary,
        ) {
            FaceScanDetailsItem(
                index = index,
                item = item,
                desAlertState = desAlertState,
                expandIndex = expandIndex,
                handleItemState = handleItemState,
            )
        }
    }
}
