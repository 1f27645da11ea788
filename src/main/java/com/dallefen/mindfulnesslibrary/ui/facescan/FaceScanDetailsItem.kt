/*
 * Lays out one face-scan report category as a card and leaves its contents to
 * FaceScanDetailsContent, whose returned composable is invoked in place. The unfolded rows live in
 * expandIndex, a snapshot map keyed by the category index, so a write there recomposes every card
 * that reads it. Changes go through the handleItemState callback, which ToggleExpandAction wraps
 * as a ready-made click handler carrying the expand flag and both indices. ResultSummaryContent
 * draws a result's parts as label-value rows.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailBean
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailTipBean
import com.dallefen.mindfulnesslibrary.network.entity.Result
import com.ralravio.cvresource.CVResources

/**
 * One category of a face-scan report on its rounded card: the category header and its result
 * rows, which unfold to their explanation.
 */
@Composable
fun FaceScanDetailsItem(
    index: Int,
    item: FaceScanDetailBean,
    desAlertState: AghBottomColumState<FaceScanDetailTipBean>,
    expandIndex: SnapshotStateMap<Int, List<Int>>,
    handleItemState: (expand: Boolean, outerIndex: Int, index: Int) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg),
        color = CommonTheme.color.backgroundColorBgPrimary,
    ) {
        // FaceScanDetailsContent returns a composable function; the trailing call runs it inside
        // the Surface so its rows get the card's shape and colour.
        FaceScanDetailsContent(item, desAlertState, expandIndex, index, handleItemState)()
    }
}

/**
 * The values a result is made of, one row each (name and value); a result without parts shows its
 * own value.
 */
@Composable
internal fun ResultSummaryContent(result: Result) {
    Column(modifier = Modifier.fillMaxWidth().padding(CommonTheme.spacing.spacingSpacingMd)) {
        // A missing parts list makes the result its own single part; an empty list draws no rows
        // at all.
        val parts = result.results ?: listOf(result)
        parts.forEach { part ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = CommonTheme.spacing.spacingXxs)) {
                // The label is looked up by name from the part's lokaKey, for example a lokaKey of
                // x gives wellness.face_scan.report.x, falling back to the part's name when no
                // such string exists.
                Text(
                    text = CVResources.cvStringByName(
                        stringName = "wellness.face_scan.report.${part.lokaKey}",
                        default = part.name
                    ),
                    modifier = Modifier.weight(1f),
                    style = CommonTheme.typography.textXsMedium,
                    color = CommonTheme.color.textColorTextSecondary
                )
                // Any value containing Unknown anywhere, such as Unknown or Unknown bpm, is shown
                // as a dash; the match is case-sensitive, so unknown is shown as is.
                Text(
                    text = if (part.value.contains("Unknown")) "-" else part.value,
                    style = CommonTheme.typography.textXsMedium,
                    color = CommonTheme.color.textColorTextBrandPrimary
                )
            }
        }
    }
}

/** Folds an unfolded result row again (or unfolds a folded one). */
internal class ToggleExpandAction(
    private val handleItemState: (Boolean, Int, Int) -> Unit,
    private val expand: Boolean,
    private val outerIndex: Int,
    private val index: Int,
) : () -> Unit {
    /**
     * Forwards the three values fixed at construction without changing them, so the action keeps
     * no state and the expand flag is whatever the creator chose.
     */
    override fun invoke() {
        handleItemState(expand, outerIndex, index)
    }
}
