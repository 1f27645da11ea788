/*
 * Implements a swipe-to-confirm footer, where a round thumb is dragged across a pill-shaped track
 * and releasing it at the far end fires a callback, after which a loading row can take over. The
 * footer keeps one Animatable thumb offset. It derives the maximum travel from the width that
 * Track reports, and a 0..1 swipe fraction that drives both the hint text swap and the hint's fade
 * through calculateHintTextColor. Drag deltas move the offset directly, and on release it settles
 * to one end. Separately, the caller's isLoading flag animates the thumb to the end or back to the
 * start. A preview wires this to local state with a reset button, and CvLoadingPic spins a loading
 * image endlessly.
 */
package com.dallefen.cvdesign

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import kotlinx.coroutines.launch

/**
 * The caller owns isLoading: onUnlockRequested only reports a completed swipe. Setting isLoading
 * to true afterwards swaps the thumb for the loading row, and setting it back to false animates
 * the thumb home.
 */
@Composable
fun CVSleepTrackerFooter(
    isLoading: Boolean,
    onUnlockRequested: () -> Unit,
    startText: String,
    icon: Painter,
    endText: String,
    loadingText: String,
    modifier: Modifier = Modifier
) {
    val haptic = LocalHapticFeedback.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // Thumb position in pixels from the left edge of the padded track area. Drags, release
    // settling and the loading effect all write it, and any new write cancels an animation still
    // running on it.
    val swipeOffset = remember { Animatable(0f) }
    var trackWidthPx by remember { mutableIntStateOf(0) }
    val thumbSizePx = with(density) { Thumb.size.toPx() }
    val paddingPx = with(density) { 8.dp.toPx() }
    // Travel left for the thumb is the track width minus the thumb minus the 4dp padding on each
    // side of Track. At density 2.5, a 400px track gives 400 - 150 - 20 = 230px. Before the first
    // measurement the width is 0 and the clamp keeps the travel at 0.
    val maxSwipe by remember(trackWidthPx) {
        derivedStateOf { (trackWidthPx - thumbSizePx - paddingPx).coerceAtLeast(0f) }
    }
    // Guarded so that an unmeasured track yields 0 instead of dividing by zero.
    val swipeFraction by remember {
        derivedStateOf {
            if (maxSwipe > 0) (swipeOffset.value / maxSwipe).coerceIn(0f, 1f) else 0f
        }
    }
    // Switches to endText only at the very end of the travel, for example from 227.7px of a 230px
    // travel.
    val hintText by remember(startText, endText) {
        derivedStateOf {
            if (swipeFraction >= 0.99f) endText else startText
        }
    }
    // Keyed on maxSwipe as well, so it reruns after the first measurement and on every resize.
    // When not loading, a rerun also returns the thumb to the start. Nothing happens while the
    // track is still unmeasured.
    LaunchedEffect(isLoading, maxSwipe) {
        if (maxSwipe > 0) {
            val target = if (isLoading) maxSwipe else 0f
            swipeOffset.animateTo(target, animationSpec = spring(stiffness = 200f))
        }
    }
    // Track writes its measured width back into trackWidthPx and forwards drag events here.
    // Dragging is disabled while loading or while the width is still 0.
    Track(
        swipeOffset = swipeOffset.value,
        onTrackSizeChanged = { trackWidthPx = it },
        onDragDelta = { delta ->
            scope.launch {
                // Clamped so the thumb never leaves the track.
                swipeOffset.snapTo((swipeOffset.value + delta).coerceIn(0f, maxSwipe))
            }
        },
        onDragStopped = { velocity ->
            scope.launch {
                // Snap to the end when dragged past 80% or flung fast enough, otherwise back to the start
                val target =
                    if (swipeOffset.value > maxSwipe * 0.8f || (velocity > 2000 && swipeOffset.value > 0)) {
                        // With a 230px travel, a slow release at 185px passes the 184px threshold
                        // and settles at the end. A release at 150px only goes there if flung
                        // rightward faster than 2000, which draggable reports in pixels per
                        // second.
                        maxSwipe
                    } else {
                        0f
                    }

                swipeOffset.animateTo(
                    target,
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessMedium
                    )
                )

                // Reached only after animateTo returns. A new drag that interrupts the settle
                // cancels this coroutine, so the callback fires only after an uninterrupted
                // arrival at the end. The target > 0 check excludes the unmeasured case, where
                // both ends are 0.
                if (target == maxSwipe && target > 0f && !isLoading) {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onUnlockRequested()
                }
            }
        },
        enabled = !isLoading && maxSwipe > 0f,
        modifier = modifier.height(88.dp)
    ) {
        // While loading, the thumb and hint are replaced by a centred indicator row.
        if (!isLoading) {
            Hint(
                text = hintText,
                swipeFraction = swipeFraction,
                modifier = Modifier.align(Alignment.Center)
            )
            Thumb(
                isLoading = isLoading,
                icon = icon,
                modifier = Modifier.offset {
                    // Horizontal shift only, measured from the top-start of the padded track area.
                    IntOffset(swipeOffset.value.toInt(), 0)
                },
            )
        } else {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AghLoadingIndicator(
                    modifier = Modifier.size(33.dp),
                    color = Color.White,
                )
                HorizontalSpacer(width = 12.dp)
                Text(
                    text = loadingText,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmSemiBold,
                )
            }
        }
    }
}

/**
 * Horizontal drag surface shaped as a pill. It passes raw drag deltas and the release velocity to
 * the caller, and its content positions itself inside a 4dp inset.
 */
@Composable
fun Track(
    swipeOffset: Float,
    onTrackSizeChanged: (Int) -> Unit,
    onDragDelta: (Float) -> Unit,
    onDragStopped: (velocity: Float) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    val trackColor = CommonTheme.color.backgroundColorBgSecondarySolid
    // onSizeChanged comes before the padding, so the reported width includes both 4dp insets that
    // the footer subtracts. Because draggable comes before the background and padding, the whole
    // rounded area accepts drags.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .onSizeChanged { size -> onTrackSizeChanged(size.width) }
            .height(CommonTheme.spacing.spacingSpacing8Xl)
            .fillMaxWidth()
            .draggable(
                state = rememberDraggableState { delta -> onDragDelta(delta) },
                orientation = Orientation.Horizontal,
                enabled = enabled,
                onDragStopped = { velocity ->
                    onDragStopped(velocity)
                }
            )
            .background(
                color = trackColor,
                shape = RoundedCornerShape(50)
            )
            .padding(4.dp),
    ) {
        content()
    }
}

@Composable
@CustomPreview
fun ThumbPreview() {
    CommonTheme(
        content = {

        }
    )
}

/**
 * Size of the round thumb: 60dp, so a 360px track at density 2 leaves it 120px.
 */
object Thumb {
    val size: Dp = 60.dp
}

/**
 * Circle of Thumb.size whose icon is hidden when isLoading is true, leaving a plain disc.
 */
@Composable
fun Thumb(isLoading: Boolean, icon: Painter, modifier: Modifier = Modifier) {
    val backgroundColor = CommonTheme.color.backgroundColorBgPrimarySolid
    Box(
        modifier = modifier
            .size(Thumb.size)
            .background(backgroundColor, CircleShape),
        contentAlignment = Alignment.TopStart
    ) {
        if (!isLoading) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = CommonTheme.color.foregroundColorFgTertiary
            )
        }
    }
}

/**
 * Takes the theme's primary text colour and applies only the alpha from calculateHintTextColor, so
 * the hint fades with the swipe while keeping the themed hue.
 */
@Composable
fun Hint(
    text: String,
    swipeFraction: Float,
    modifier: Modifier = Modifier
) {
    val hintTextColor by remember(swipeFraction) {
        derivedStateOf {
            calculateHintTextColor(swipeFraction = swipeFraction)
        }
    }
    Text(
        text = text,
        modifier = modifier,
        color = CommonTheme.color.textColorTextPrimary.copy(alpha = calculateHintTextColor(swipeFraction).alpha),
        style = CommonTheme.typography.textSmSemiBold,
    )
}

// Fades the hint out over the first 35% of the swipe
fun calculateHintTextColor(swipeFraction: Float): Color {
    // For example, swipeFraction 0.175 gives frac 0.5 and alpha 0.5. Any fraction from 0.35 upward
    // is fully transparent, and 0 is fully opaque.
    val frac = (swipeFraction / 0.35f).coerceIn(0f..1f)

    return lerp(
        start = Color.White,
        stop = Color.White.copy(alpha = 0f),
        fraction = frac
    )
}

/**
 * Wires the footer to local state: a completed swipe sets isLoading, and the reset button clears
 * it, which sends the thumb back to the start through the footer's effect.
 */
@CustomPreview()
@Composable
private fun Preview() {
    val backgroundColor = Color(0xFFEDEDED)
    var isLoading by remember {
        mutableStateOf(false)
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Absolute.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(horizontal = 24.dp)
    ) {
        Spacer(modifier = Modifier.height(88.dp))
        CVSleepTrackerFooter(isLoading = isLoading,
            onUnlockRequested = {
                isLoading = true
            },
            startText = "Slide to stop",
            icon = painterResource(R.drawable.ic_arrow_right),
            endText = "Release",
            loadingText = "Stopping..."
        )
        // The weight pushes the reset button to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        OutlinedButton(
            onClick = {
                isLoading = false
            },
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.outlinedButtonColors(),
        ) {
            Text(
                text = "reset"
            )
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * One full turn every 3000ms at a constant 120 degrees per second, restarting from 0 after each
 * turn.
 */
@Composable
fun CvLoadingPic(
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition("")
    val rationAnim by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 3000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    val loginRotatePic = painterResource(id = R.drawable.ic_loading_rotate)
    // The rotation is applied in graphicsLayer, so the image turns at draw time without changing
    // its layout size.
    Image(
        painter = loginRotatePic,
        contentDescription = null,
        modifier = modifier.graphicsLayer { rotationZ = rationAnim }
    )
}
