/*
 * Draws a horizontal milestone tab strip that follows a pager. MilestonePagerIndicator hands
 * MilestoneBasePagerIndicator a drawing for the selected-tab underline, and the base function
 * renders one tab per entry in datas through PagerIndicator. Both read the same two flows: the
 * selected index and the fractional drag offset from it. From these they blend tab font size,
 * tint, text colour and underline width while the pager moves. Taps on a tab go back through
 * onIndicatorClick, and the caller is expected to move the pager.
 */
package com.dallefen.mindfulnesslibrary.design

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.indicator.ComposePagerState
import com.dallefen.lib_common.designsystem.indicator.PagerIndicator
import com.dallefen.lib_common.designsystem.indicator.PagerIndicatorScope
import com.dallefen.lib_common.designsystem.pager.ComposePager
import com.dallefen.lib_common.designsystem.util.getPercentageValue
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.util.StableFlow

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Builds the selected-tab underline on top of the base indicator. Its width tracks the pager drag
 * between the current tab's indicator size and the neighbouring tab's size.
 */
@Composable
fun MilestonePagerIndicator(
    datas: SnapshotStateList<MilestoneIndicatorData>,
    offsetPercentWithSelectFlow: StableFlow<Float>,
    selectIndexFlow: StableFlow<Int>,
    selectIndicatorColor: Color,
    onIndicatorClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    margin: Dp = 8.dp,
    userCanScroll: Boolean = true,
) {
    // minSize is 0 dp in pixels, so the maxOf calls below only clamp sizes to be non-negative.
    val density = LocalDensity.current
    //选中指示器最小或最大时候的宽高
    val minSize = remember(density) { with(density) { 0.dp.toPx() } }
    // selectIndicatorItem runs in PagerIndicatorScope, which is where
    // indicatorsInfo.getIndicatorSize comes from. Its result is used here as a pixel value and
    // converted with density.
    MilestoneBasePagerIndicator(
        datas,
        offsetPercentWithSelectFlow,
        selectIndexFlow,
        onIndicatorClick,
        selectIndicatorItem = {
            var width by remember { mutableStateOf(0.dp) }
            val currOffsetPercent by offsetPercentWithSelectFlow.collectAsState(0f)
            val currSelectIndex by selectIndexFlow.collectAsState(0)
            LaunchedEffect(key1 = datas, currOffsetPercent, currSelectIndex) {
                /**
                 * 计算选中图标当前尺寸（动画）
                 */
                val maxSize =
                    maxOf(minSize, indicatorsInfo.getIndicatorSize(currSelectIndex) - minSize)
                // At rest (offset exactly 0) the underline takes the full size of the selected
                // tab.
                width = if (currOffsetPercent == 0f) {
                    with(density) { maxSize.toDp() }
                } else {
                    // The sign of the offset picks the neighbour being dragged toward. For
                    // example, selected index 2 with offset -0.4 gives 1, and offset 0.4 gives 3.
                    val nextSelectIndex = currSelectIndex + if (currOffsetPercent > 0) 1 else -1
                    // This is the target size for the neighbour, clamped the same way as maxSize.
                    val newMinSize =
                        maxOf(
                            minSize,
                            indicatorsInfo.getIndicatorSize(nextSelectIndex) - minSize
                        )
                    // The absolute offset goes to getPercentageValue with the current tab's size
                    // as a and the neighbour's size as b, and the result is converted back to dp.
                    with(density) {
                        getPercentageValue(
                            abs(currOffsetPercent),
                            maxSize,
                            newMinSize
                        ).toDp()
                    }
                }
            }
            Box(modifier = Modifier.fillMaxHeight()) {
                // The underline is a 2 dp high rounded bar pinned to the bottom centre of the
                // full-height box.
                Spacer(
                    Modifier
                        .size(width, 2.dp)
                        .align(Alignment.BottomCenter)
                        .background(selectIndicatorColor, CircleShape)
                )
            }
        },
        modifier = modifier,
        margin = margin,
        userCanScroll = userCanScroll
    )
}

/**
 * Renders one clickable tab per datas entry through PagerIndicator and leaves the selected-tab
 * decoration to selectIndicatorItem. Each tab's text and icon colours are blended by its distance
 * from the live pager position.
 */
@Composable
fun MilestoneBasePagerIndicator(
    datas: SnapshotStateList<MilestoneIndicatorData>,
    offsetPercentWithSelectFlow: StableFlow<Float>,
    selectIndexFlow: StableFlow<Int>,
    onIndicatorClick: (Int) -> Unit,
    selectIndicatorItem: @Composable PagerIndicatorScope.() -> Unit,
    modifier: Modifier = Modifier,
    margin: Dp = 0.dp,
    userCanScroll: Boolean = true,
) {
    val density = LocalDensity.current
    // Both sizes read the same typography token, so the font-size blend below currently runs
    // between equal values.
    val inactiveFontSize = CommonTheme.typography.textSmMedium.fontSize
    val selectFontSize = CommonTheme.typography.textSmMedium.fontSize

    val inactiveColor = CommonTheme.color.foregroundColorFgSecondary
    val activeColor = CommonTheme.color.foregroundColorFgBrandPrimary

    val inactiveTextColor = CommonTheme.color.textColorTextTertiary
    val activeTextColor = CommonTheme.color.textColorTextBrandPrimary

    //选中指示器最小或最大时候的字号
    val minFontSize =
        remember(inactiveFontSize, density) { mutableFloatStateOf(with(density) { inactiveFontSize.toPx() }) }
    // The pixel sizes are remembered per font size and density, so getPercentageValue works in px
    // before the result is rounded back to sp.
    val maxFontSize =
        remember(selectFontSize, density) { mutableFloatStateOf(with(density) { selectFontSize.toPx() }) }
    PagerIndicator(
        indicatorCount = datas.size,
        offsetPercentWithSelectFlow = offsetPercentWithSelectFlow,
        selectIndexFlow = selectIndexFlow,
        indicatorItem = { currIndex ->
            val currSelectIndex by selectIndexFlow.collectAsState(0)
            val modifier = Modifier
                .fillMaxHeight()
                .clickable {
                    // A tap on the tab that is already selected is ignored, so only real page
                    // changes reach the caller.
                    if (currIndex != currSelectIndex) {
                        onIndicatorClick(currIndex)
                    }
                }
            Box(modifier = modifier) {
                // The remember below is keyed on the live offset, so the styling is recomputed
                // every frame of a drag.
                val currOffsetPercent by offsetPercentWithSelectFlow.collectAsState(0f)
                /**
                 * 这里是计算字体大小和颜色的变化
                 */
                val (fontSize, tint, textColorState) = remember(
                    currIndex,
                    currSelectIndex,
                    currOffsetPercent,
                    selectFontSize,
                    inactiveFontSize,
                    inactiveColor,
                    activeColor
                ) {
                    // This is the distance from the pager's fractional position. For example, with
                    // selected 2 and offset 0.3, tab 3 gets 0.7 and tab 0 gets 2.3.
                    val offset = abs(currSelectIndex + currOffsetPercent - currIndex)

                    //当index距离selectIndex大于1的时候只显示最小大小和颜色
                    if (offset > 1f) {
                        // Tabs more than one page away skip blending and use the inactive font
                        // size, tint and text colour.
                        Triple(inactiveFontSize, inactiveColor, inactiveTextColor)
                    } else {
                        // The selected values are passed as a and the inactive ones as b. Per the
                        // comment below, a larger offset moves the result further from the
                        // selected value.
                        Triple(
                            with(density) {
                                getPercentageValue(
                                    x = offset,//越大越小
                                    a = maxFontSize.floatValue,
                                    b = minFontSize.floatValue
                                ).roundToInt().toSp()
                            },
                            getPercentageValue(
                                x = offset,
                                a = activeColor,
                                b = inactiveColor
                            ),
                            getPercentageValue(
                                x = offset,
                                a = activeTextColor,
                                b = inactiveTextColor
                            )
                        )
                    }
                }
                // Each tab has a fixed 126 x 50 dp content row, with the optional icon and the
                // text centred.
                Row(
                    modifier = Modifier.size(126.dp, 50.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // currIndex comes from PagerIndicator, which was given datas.size, so the
                    // index lies inside the list.
                    val data = datas[currIndex]
                    // Status picks the leading icon and its colour. Now shows the people icon and
                    // Future shows the lock. Both use brand colour only while that tab is
                    // selected. Overview and Past show no icon.
                    val (color, iconRes) = when (data.status) {
                        MilestoneIndicatorStatus.Status.Now ->
                            (if (currSelectIndex == currIndex) CommonTheme.color.textColorTextBrandPrimary
                            else CommonTheme.color.foregroundColorFgSecondary) to R.drawable.icon_people_nearby

                        MilestoneIndicatorStatus.Status.Overview,
                        MilestoneIndicatorStatus.Status.Past -> null to null

                        MilestoneIndicatorStatus.Status.Future ->
                            (if (currSelectIndex == currIndex) CommonTheme.color.textColorTextBrandPrimary
                            else CommonTheme.color.foregroundColorFgTertiary) to R.drawable.icon_lock
                    }
                    // The 4 dp spacer is added only with an icon, so icon-less tabs keep their
                    // text centred.
                    if (null != iconRes) {
                        Icon(
                            painter = painterResource(id = iconRes),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp),
                            tint = color ?: tint
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    // The text colour and font size come from the blended values, while the
                    // remaining style comes from the theme token.
                    Text(
                        text = data.text,
                        modifier = Modifier,
                        color = textColorState,
                        fontSize = fontSize,
                        style = CommonTheme.typography.textSmMedium
                    )
                }
            }
        },
        selectIndicatorItem = selectIndicatorItem,
        modifier = modifier,
        margin = margin,
        orientation = Orientation.Horizontal,
        userCanScroll = userCanScroll
    )
}

/**
 * This is the preview and sample wiring: one ComposePagerState drives both the indicator and the
 * pager.
 */
@Preview
@Composable
fun PagerView() {
    val datas = remember {
        mutableStateListOf(
            MilestoneIndicatorData(
                status = MilestoneIndicatorStatus.Status.Past,
                title = "Overview"
            ),
            MilestoneIndicatorData(
                status = MilestoneIndicatorStatus.Status.Past, title = "Milestone 1"
            ),
            MilestoneIndicatorData(
                status = MilestoneIndicatorStatus.Status.Now, title = "Milestone 2"
            ),
            MilestoneIndicatorData(
                status = MilestoneIndicatorStatus.Status.Future, title = "Milestone 3"
            ),
            MilestoneIndicatorData(
                status = MilestoneIndicatorStatus.Status.Future, title = "Milestone 4"
            ),)
    }
    // The flows are created inside remember so that recomposition reuses the same flow instances
    // instead of building new ones from the state.
    val pagerState = remember { ComposePagerState() }
    Column(modifier = Modifier.fillMaxSize()) {
        // A click animates the shared pager state to the tapped page. The indicator then follows
        // through the same flows.
        MilestonePagerIndicator(
            datas,
            remember { pagerState.createChildOffsetPercentFlow() },
            remember { pagerState.createCurrSelectIndexFlow() },
            selectIndicatorColor = CommonTheme.color.foregroundColorFgBrandPrimary,
            onIndicatorClick = {
                pagerState.setPageIndexWithAnimate(newSelectIndex = it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            userCanScroll = true,
        )
        // The pager has one page per milestone. Its page key is the data's string form, so equal
        // entries would produce equal keys.
        ComposePager(
            datas.size,
            modifier = Modifier.fillMaxSize(),
            pagerState = pagerState,
            pagerKey = { datas[it].toString() },
            pageContent = { },
        )
    }
}


/**
 * This is a parameterless private overload used only as a preview. It wraps PagerView in
 * CommonTheme so the theme tokens read above resolve.
 */
@Preview
@Composable
private fun MilestonePagerIndicator() {
    CommonTheme {
        PagerView()
    }
}
