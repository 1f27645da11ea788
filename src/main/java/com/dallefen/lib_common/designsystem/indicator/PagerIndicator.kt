package com.dallefen.lib_common.designsystem.indicator

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.lib_common.designsystem.util.getPercentageValue
import kotlinx.coroutines.flow.Flow
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Measured sizes of the indicator items along the indicator's axis, in px.
 */
class IndicatorsInfo internal constructor(
    internal val sizes: SnapshotStateList<Int> = mutableStateListOf(),
) {
    /** Size of the item at [index] in px; 0 for an index outside the items. */
    fun getIndicatorSize(index: Int): Float = sizes.getOrNull(index)?.toFloat() ?: 0f
}

/**
 * Receiver of the selected-item indicator: it can read the sizes of all indicator items.
 */
class PagerIndicatorScope internal constructor(val indicatorsInfo: IndicatorsInfo)

/**
 * A row (or column) of [indicatorCount] items with a selection indicator that follows the pager:
 * [selectIndicatorItem] is laid over the items, centred between the selected item and its
 * neighbour by the pager's drag fraction. Items sit [margin] apart; when they do not fit, the
 * indicator scrolls (if [userCanScroll]) and keeps the selected item in view.
 */
@Composable
fun PagerIndicator(
    indicatorCount: Int,
    offsetPercentWithSelectFlow: Flow<Float>,
    selectIndexFlow: Flow<Int>,
    indicatorItem: @Composable (index: Int) -> Unit,
    selectIndicatorItem: @Composable PagerIndicatorScope.() -> Unit,
    modifier: Modifier = Modifier,
    margin: Dp = 8.dp,
    orientation: Orientation = Orientation.Horizontal,
    userCanScroll: Boolean = true,
) {
    val offsetPercent by offsetPercentWithSelectFlow.collectAsState(0f)
    val selectIndex by selectIndexFlow.collectAsState(0)
    val scope = remember { PagerIndicatorScope(IndicatorsInfo()) }
    val sizes = scope.indicatorsInfo.sizes
    val marginPx = with(LocalDensity.current) { margin.roundToPx() }
    val horizontal = orientation == Orientation.Horizontal
    val scrollState = rememberScrollState()

    // Start of each item along the axis, from the measured sizes.
    fun itemStart(index: Int): Int =
        (0 until index).sumOf { (sizes.getOrNull(it) ?: 0) + marginPx }

    fun itemCenter(index: Int): Float =
        itemStart(index) + (sizes.getOrNull(index) ?: 0) / 2f

    LaunchedEffect(selectIndex, sizes.size) {
        if (selectIndex in sizes.indices) {
            val target = itemCenter(selectIndex) - scrollState.viewportSize / 2f
            scrollState.animateScrollTo(target.roundToInt().coerceIn(0, scrollState.maxValue))
        }
    }

    val scrollModifier = if (horizontal) {
        Modifier.horizontalScroll(scrollState, enabled = userCanScroll)
    } else {
        Modifier.verticalScroll(scrollState, enabled = userCanScroll)
    }

    Layout(
        modifier = modifier.then(scrollModifier),
        content = {
            repeat(indicatorCount) { indicatorItem(it) }
            scope.selectIndicatorItem()
        }
    ) { measurables, constraints ->
        val itemConstraints = if (horizontal) {
            constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity)
        } else {
            constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)
        }
        val items = measurables.take(indicatorCount).map { it.measure(itemConstraints) }
        val itemSizes = items.map { if (horizontal) it.width else it.height }
        if (sizes.toList() != itemSizes) {
            sizes.clear()
            sizes.addAll(itemSizes)
        }
        val mainSize = itemSizes.sum() + marginPx * (indicatorCount - 1).coerceAtLeast(0)
        val crossSize = items.maxOfOrNull { if (horizontal) it.height else it.width }
            ?.coerceAtLeast(if (horizontal) constraints.minHeight else constraints.minWidth)
            ?: if (horizontal) constraints.minHeight else constraints.minWidth

        val starts = itemSizes.runningFold(0) { acc, size -> acc + size + marginPx }
        fun center(index: Int): Float = starts[index] + itemSizes[index] / 2f

        // The indicator moves from the selected item's centre towards the neighbour it is
        // dragged to, by the drag fraction.
        val selectCenter = if (selectIndex in itemSizes.indices) {
            val next = selectIndex + if (offsetPercent > 0) 1 else -1
            if (next in itemSizes.indices) {
                getPercentageValue(abs(offsetPercent), center(selectIndex), center(next))
            } else {
                center(selectIndex)
            }
        } else {
            null
        }
        val selectMeasurable = measurables.drop(indicatorCount).firstOrNull()
        val select = selectMeasurable?.measure(
            if (horizontal) Constraints(maxWidth = mainSize.coerceAtLeast(0), maxHeight = crossSize)
            else Constraints(maxWidth = crossSize, maxHeight = mainSize.coerceAtLeast(0))
        )

        val width = if (horizontal) mainSize else crossSize
        val height = if (horizontal) crossSize else mainSize
        layout(width.coerceAtLeast(constraints.minWidth), height.coerceAtLeast(constraints.minHeight)) {
            items.forEachIndexed { index, placeable ->
                if (horizontal) placeable.place(starts[index], 0) else placeable.place(0, starts[index])
            }
            if (select != null && selectCenter != null) {
                if (horizontal) {
                    select.place((selectCenter - select.width / 2f).roundToInt(), 0)
                } else {
                    select.place(0, (selectCenter - select.height / 2f).roundToInt())
                }
            }
        }
    }
}
