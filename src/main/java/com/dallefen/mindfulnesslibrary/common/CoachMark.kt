/*
 * Shows a full-screen dim overlay with a transparent hole over the current step's target rect, and
 * places a text card with a button above or below that hole. Steps are integer keys in a snapshot
 * map. Pressing the button runs the step's nextStepAction and then polls the next step's rect,
 * skipping any step whose rect never appears. onComplete fires when no step remains. While a
 * transition is running, or the rect is null, only a plain touch-blocking dim box is drawn.
 */
package com.dallefen.mindfulnesslibrary.common

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives a sequential coach-mark tour.
 *
 * Each step in [strategy] provides its own target [CoachMarkStrategy.rect] so the mask cut-out
 * lines up with it. While the target rect hasn't been resolved or a step transition is running,
 * the overlay falls back to a plain dim backdrop.
 */
@Composable
fun CoachMark(
    strategy: SnapshotStateMap<Int, CoachMarkStrategy>,
    onComplete: () -> Unit,
    onStepShown: (String) -> Unit = {}
) {
    // The step index is saveable so it survives recreation, but the transition flag is plain
    // remembered state and starts false again.
    var step by rememberSaveable { mutableIntStateOf(0) }
    val isTransitioning = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // This is the highest key, not the map size, so gaps in the keys are still walked; an empty
    // map gives -1, which makes resolveNextStep's range empty.
    val lastStep = strategy.keys.maxOrNull() ?: -1

    // If the map has no entry for the current step, the composable draws nothing at all, not even
    // the dim backdrop.
    val currentStrategy = strategy[step] ?: return
    // Keyed on step, so the pre-action runs once each time the step changes, even while the dim
    // fallback is showing.
    LaunchedEffect(step) { currentStrategy.currentStepPreAction() }
    val showCutout = !isTransitioning.value && currentStrategy.rect != null
    if (!showCutout) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.8f))
                .clickableNoEffect { }
        )
        return
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // This holds the card's measured height in pixels; it is 0 on the first frame, so a TOP
        // card first sits at highlightTop minus offset and moves once it has been measured.
        val indicatorSize = remember { mutableIntStateOf(0) }
        // Offscreen compositing gives the canvas its own layer, so BlendMode.Clear erases only
        // this layer's dim pixels; the empty click handler also swallows taps inside the hole.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .clickableNoEffect { }
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        ) {
            // 先画黑色半透明背景
            drawRect(color = Color.Black.copy(alpha = 0.8f))
            //挖洞部分，BlendMode.Clear会将已绘制的内容清除（变透明）
            val rect = currentStrategy.rect!!
            // localToRoot supplies the top-left corner in pixels, and the integer size is
            // converted to Float for drawRect.
            drawRect(
                topLeft = rect.localToRoot, // Compose root coordinates
                size = Size(rect.size.width.toFloat(), rect.size.height.toFloat()),
                color = Color.Transparent,
                blendMode = BlendMode.Clear
            )

        }

        // ========  线上显示文案框 ==============
        val density = LocalDensity.current
        val highlightTopDp = with(density) { currentStrategy.rect!!.localToRoot.y.toDp() }
        // BOTTOM example: a rect top of 100dp, height 48dp and offset 8dp puts the card at 156dp.
        // TOP example: a card 120px tall at density 2 is 60dp, so the card sits at 100 - 60 - 8 =
        // 32dp.
        val indicatorTopDp = if (currentStrategy.location == IndicatorLocation.BOTTOM) {
            val highlightHeightDp = with(density) { currentStrategy.rect!!.size.height.toDp() }
            highlightTopDp + highlightHeightDp + currentStrategy.offset
        } else {
            highlightTopDp - with(density) { indicatorSize.intValue.toDp() } - currentStrategy.offset
        }

        // The offset comes before onGloballyPositioned, and the height reported there includes
        // both paddings and the background. That height feeds the TOP calculation above.
        Column(
            modifier = Modifier
                .offset(y = indicatorTopDp)
                .onGloballyPositioned {
                    indicatorSize.intValue = it.size.height
                }
                .padding(start = 84.dp, end = 16.dp)
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(CommonTheme.spacing.spacingLg)
                )
                .padding(CommonTheme.spacing.spacingMd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Capping the text area at 200dp with scrolling keeps a long description from pushing
            // the button and dots further down.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 200.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = currentStrategy.title,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                VerticalSpacer(4.dp)
                Text(
                    text = currentStrategy.description,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.text2XsRegular,
                )
                VerticalSpacer(24.dp)
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    modifier = Modifier.width(150.dp)
                ) {
                    CVButton(
                        hierarchy = CVButton.Hierarchy.PrimaryBrand,
                        size = CVButton.Size.sm,
                        text = currentStrategy.buttonText,
                        onClick = {
                            if (!isTransitioning.value) {
                                // The flag is set before the coroutine starts, so a second tap is
                                // ignored and the overlay switches to the plain dim box while the
                                // next rect is awaited.
                                isTransitioning.value = true
                                coroutineScope.launch {
                                    // This reports the key of the step being left, before any
                                    // next-step action runs.
                                    onStepShown(currentStrategy.key)
                                    val nextStep = resolveNextStep(lastStep, strategy, step)
                                    // Null means no later step produced a rect in time; the flag
                                    // is cleared first so the overlay is not stuck dim if the
                                    // caller keeps it shown.
                                    if (nextStep == null) {
                                        isTransitioning.value = false
                                        onComplete()
                                        return@launch
                                    }
                                    // The step changes before the flag clears, so the cut-out
                                    // reappears only once the new step's rect is in place.
                                    step = nextStep
                                    isTransitioning.value = false
                                }
                            }
                        }
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                // The dot count is the map size, but the highlighted dot is the step key, so they
                // line up only when the keys run contiguously from 0.
                CogLineIndicator(
                    modifier = Modifier.align(Alignment.Bottom),
                    count = strategy.size,
                    current = step
                )
            }
        }
    }
}

/**
 * Draws count small pill dots and animates each dot's colour between brand and secondary as
 * current moves; the animated width always targets 6dp, so the width stays fixed.
 */
@Composable
fun CogLineIndicator(
    modifier: Modifier = Modifier,
    count: Int = 4,
    current: Int = 0,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        repeat(count) {
            // Each dot has its own transition keyed on whether it is selected, so only the two
            // dots that change state animate.
            val transition = updateTransition(current == it, label = "")
            val color by transition.animateColor(
                label = ""
            ) { isSelected ->
                if (isSelected) {
                    CommonTheme.color.backgroundColorBgBrandPrimary
                } else {
                    CommonTheme.color.backgroundColorBgSecondary
                }
            }
            val width by transition.animateDp(
                label = ""
            ) {
                6.dp
            }
            Box(
                modifier = Modifier
                    .padding(horizontal = 1.5.dp)
                    .width(width)
                    .height(6.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

@Composable
@Preview
fun CoachMarkPreview() {
}

/** How long a step waits for its target rect to be captured. */
private const val RECT_POLL_TIMEOUT_MS = 800L
/**
 * With the 800ms timeout and this interval, the loop checks at 0, 80, and so on up to 800ms. A
 * final check at 880ms gives twelve checks in all.
 */
private const val RECT_POLL_INTERVAL_MS = 80L

/**
 * Polls [strategies] for a non-null [CoachMarkStrategy.rect] on [step] until either the rect shows
 * up or [timeoutMs] elapses. Returns whether the rect showed up.
 */
private suspend fun waitForStepRect(
    strategies: SnapshotStateMap<Int, CoachMarkStrategy>,
    step: Int,
    timeoutMs: Long = RECT_POLL_TIMEOUT_MS
): Boolean {
    var elapsed = 0L
    while (elapsed <= timeoutMs) {
        // A missing entry counts the same as a null rect, so a gap in the keys simply times out.
        if (strategies[step]?.rect != null) return true
        delay(RECT_POLL_INTERVAL_MS)
        elapsed += RECT_POLL_INTERVAL_MS
    }
    // This runs once more after the last delay, so a rect that arrives during the final interval
    // is still accepted.
    return strategies[step]?.rect != null
}

/**
 * nextStepAction 可负责异步跳转，这里给目标步骤留出少量渲染时间。
 * 若目标 rect 始终无法捕获，则跳过该步骤继续尝试下一个；都无法捕获时返回 null。
 */
private suspend fun resolveNextStep(
    lastStep: Int,
    strategies: SnapshotStateMap<Int, CoachMarkStrategy>,
    currentStep: Int
): Int? {
    // The range is empty when currentStep is at or beyond lastStep, so the result is null straight
    // away.
    for (nextStep in currentStep + 1..lastStep) {
        // The action belongs to the step before the candidate. The first pass runs the current
        // step's action. After a skip, the skipped step's own action runs before the following
        // candidate is polled.
        strategies[nextStep - 1]?.nextStepAction?.invoke()
        if (waitForStepRect(strategies, nextStep)) return nextStep
    }
    return null
}
