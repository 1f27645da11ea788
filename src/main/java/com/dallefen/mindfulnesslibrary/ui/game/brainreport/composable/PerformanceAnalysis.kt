/*
 * Renders the brain report's performance analysis section: a title row with a pill-shaped dropdown
 * that picks the analysis mode, then the panel for the chosen mode. The caller owns the selected
 * mode and each mode's state, so picking a row only reports it through onTypeChange and relies on
 * the caller passing the new selectedType back in. The open/closed flag is local remembered state,
 * toggled by the pill and shared with the popup rows so that a pick also closes the menu. The
 * Overview panel falls back to a skeleton while loading or on error, and the other two panels
 * receive their state as given.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceAnalysisType
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceCompareUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceOverviewUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceTrendsUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsRangeType
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Stateless apart from the menu flag: every user action is forwarded through a callback, and the
 * panel shown follows only selectedType.
 */
@Composable
fun PerformanceAnalysis(
    selectedType: PerformanceAnalysisType,
    overviewState: PerformanceOverviewUiState,
    trendsState: PerformanceTrendsUiState,
    compareState: PerformanceCompareUiState,
    hasError: Boolean,
    onTypeChange: (PerformanceAnalysisType) -> Unit,
    onToggleOverviewCategory: (String) -> Unit,
    onTrendsCategorySelect: (String) -> Unit,
    onTrendsRangeSelect: (TrendsRangeType) -> Unit,
    onOverviewGameClick: (String) -> Unit,
) {
    // Held as a MutableState object rather than a delegated var so the same instance can be handed
    // to PerformanceAnalysisPopupContent, which writes to it when a row is picked.
    val isMenuExpanded = remember { mutableStateOf(false) }
    // Each pair ties a mode to its label resource; the list order is the order of the popup rows,
    // and the same list supplies the pill's label.
    val options = listOf(
        PerformanceAnalysisType.Overview to R.string.cognitive_report_performance_overview,
        PerformanceAnalysisType.Trends to R.string.cognitive_report_performance_trends,
        PerformanceAnalysisType.Compare to R.string.cognitive_report_performance_compare
    )
    // Looks up the label for the current mode; if no pair matches, the Overview label is shown
    // instead of failing.
    val selectedTitleRes =
        options.firstOrNull { it.first == selectedType }?.second
            ?: R.string.cognitive_report_performance_overview

    // Animates toward the new angle whenever the flag flips, e.g. opening moves the arrow from 0f
    // to 180f so it points up, and closing turns it back.
    val arrowRotation by animateFloatAsState(
        targetValue = if (isMenuExpanded.value) 180f else 0f
    )

    // One value feeds both the bubble shape and the top padding of the popup rows, so changing it
    // keeps the first row clear of the arrow.
    val arrowHeight = 8.dp
    // Remembered so the shape object is built once rather than on every recomposition.
    val shape = remember {
        BubbleShape(16.dp, 16.dp, arrowHeight)
    }

    // ================== Title area layout ==================
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, end = 0.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Performance analysis title
            Text(
                text = cvStringResource(R.string.cognitive_report_performance_title),
                style = CommonTheme.typography.textLgBold,
                color = CommonTheme.color.textColorTextPrimary
            )

            // Performance analysis dropdown: the Box wraps the trigger and anchors the popup
            Box(
                modifier = Modifier.wrapContentSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // A. Dropdown trigger
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(CommonTheme.color.backgroundColorBgPrimary)
                        .border(1.dp, CommonTheme.color.backgroundColorBgSecondary, RoundedCornerShape(50))
                        // Click toggles the menu's expanded state
                        .clickable { isMenuExpanded.value = !isMenuExpanded.value }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Reflects selectedType from the caller, not the last row tapped, so the label
                    // only changes once the caller updates its state.
                    Text(
                        text = cvStringResource(selectedTitleRes),
                        style = CommonTheme.typography.textSmSemiBold,
                        color = CommonTheme.color.textColorTextSecondary
                    )
                    // Arrow rotates while the menu is expanded
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp)
                            .rotate(arrowRotation),
                        tint = CommonTheme.color.foregroundColorFgSecondary
                    )
                }

                // B. Dropdown content
                if (isMenuExpanded.value) {
                    // Placed inside the Box so it is positioned relative to the pill. The offset
                    // is an IntOffset, which is in pixels, so the gap below the pill is not
                    // density-scaled. Focusable lets outside taps and back presses reach
                    // onDismissRequest, which closes the menu.
                    Popup(
                        alignment = Alignment.TopCenter,
                        offset = IntOffset(0, 85),
                        onDismissRequest = { isMenuExpanded.value = false },
                        properties = PopupProperties(focusable = true)
                    ) {
                        // Shadow is applied before clip so it is drawn outside the clipped bubble
                        // outline. Intrinsic width sizes the bubble from its rows rather than
                        // stretching it across the popup.
                        Surface(
                            modifier = Modifier
                                .width(IntrinsicSize.Min)
                                .shadow(elevation = 12.dp, shape = shape)
                                .clip(shape),
                            shape = shape,
                            color = CommonTheme.color.backgroundColorBgPrimary
                        ) {
                            // Receives the same options list, so the rows always match the pill's
                            // labels.
                            PerformanceAnalysisPopupContent(
                                arrowHeight = arrowHeight,
                                options = options,
                                onTypeChange = onTypeChange,
                                isMenuExpanded = isMenuExpanded
                            )
                        }
                    }
                }
            }
        }
    }

    // Content for the selected analysis mode
    when (selectedType) {
        // Overview is the only mode gated by hasError; the Trends and Compare panels render their
        // state even when hasError is true.
        PerformanceAnalysisType.Overview -> {
            // Either flag alone shows the skeleton, so an error never reaches the real overview
            // content.
            if (overviewState.isLoading || hasError) {
                PerformanceAnalysisOverviewSkeleton()
            } else {
                PerformanceAnalysisOverview(
                    state = overviewState,
                    onToggleCategory = onToggleOverviewCategory,
                    onGameClick = onOverviewGameClick
                )
            }
        }

        // Category and range picks go straight to the caller; the panel is redrawn from the
        // trendsState that the caller passes back.
        PerformanceAnalysisType.Trends -> {
            PerformanceAnalysisTrends(
                state = trendsState,
                modifier = Modifier.fillMaxWidth(),
                onCategorySelect = onTrendsCategorySelect,
                onRangeSelect = onTrendsRangeSelect
            )
        }

        // Read-only panel: no callbacks are wired for Compare.
        PerformanceAnalysisType.Compare -> {
            PerformanceAnalysisCompare(
                state = compareState
            )
        }
    }
}

@Preview(showBackground = false, backgroundColor = 0xFF0E0E0E)
@Composable
fun PerformanceAnalysisPreview() {
    CommonTheme {
    }
}

/**
 * The popup menu's rows, one per option, below the bubble's arrow. Picking a row reports its type
 * and closes the menu.
 */
@Composable
private fun PerformanceAnalysisPopupContent(
    arrowHeight: Dp,
    options: List<Pair<PerformanceAnalysisType, Int>>,
    onTypeChange: (PerformanceAnalysisType) -> Unit,
    isMenuExpanded: MutableState<Boolean>,
) {
    // The top padding adds the arrow height to the normal 8.dp, so the first row sits below the
    // arrow instead of under it.
    Column(
        modifier = Modifier.padding(top = arrowHeight + 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row's whole padded area is clickable because clickable comes before padding in the
        // modifier chain.
        options.forEach { (type, titleRes) ->
            Text(
                text = cvStringResource(titleRes),
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextPrimary,
                modifier = Modifier
                    .clickable {
                        // The caller is told first; clearing the flag then removes the Popup on
                        // the next recomposition, so the pill shows the new label once the caller
                        // updates selectedType.
                        onTypeChange(type)
                        isMenuExpanded.value = false
                    }
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            )
        }
    }
}
