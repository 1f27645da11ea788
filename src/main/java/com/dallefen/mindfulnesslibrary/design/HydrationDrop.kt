/*
 * Draws a water-drop character whose fill level, face and surrounding bubbles follow a progress
 * value from 0 to 1. HydrationDrop animates the clamped progress and computes one scale and offset
 * that fit the 174 by 200 unit base drawing into the canvas. It then paints the bubbles, the drop
 * outline, water clipped to that outline and finally the face. Water heights, face keyframes and
 * bubble keyframes are tables indexed in HydrationDropStatus order; lookup functions find the pair
 * of statuses around the progress and interpolate, linearly for water and with smoothstep easing
 * for face and bubbles. A click counter held in composition state drives a brief press shrink that
 * a delayed effect undoes.
 */
package com.dallefen.mindfulnesslibrary.design

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.sin

/**
 * Draws the drop for a progress value that is clamped to 0..1 before animating, so 1.5 behaves as
 * 1 and -0.2 as 0. Every drawing step reads the animated waterProgress rather than progress, so
 * water, face and bubbles move together during the 850 ms tween. A null onClick leaves the drop
 * without click handling, and the press shrink never runs.
 */
@Composable
fun HydrationDrop(
    progress: Float,
    modifier: Modifier = Modifier,
    colors: HydrationDropColors = HydrationDropColors(),
    animated: Boolean = true,
    contentDescription: String = "Hydration",
    onClick: (() -> Unit)? = null,
) {
    // With animated false the tween lasts 0 ms, so the value lands on the new target without
    // easing while still passing through the same state.
    val waterProgress by animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = if (animated) {
            tween(durationMillis = 850, easing = FastOutSlowInEasing)
        } else {
            tween(durationMillis = 0)
        },
        label = "hydrationWaterProgress",
    )
    // The infinite transition runs whatever the animated flag says, so even previews with animated
    // = false keep the bubbles bobbing.
    val infiniteTransition = rememberInfiniteTransition(label = "hydrationDropMotion")
    // bubblePhase climbs linearly from 0 to 1 every 2.4 s and then restarts at 0.
    // drawHydrationBubbles turns it into a sine, so the jump from 1 back to 0 is invisible because
    // sin(2π) equals sin(0).
    val bubblePhase by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2_400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "hydrationBubblePhase",
    )
    // An odd click count shrinks the drop; the effect below bumps it back to even shortly after.
    var clickCount by remember { mutableIntStateOf(0) }
    // Springs toward 0.96 while the click count is odd and back to 1 when it is even. Damping 0.5
    // lets it overshoot on the way back, which gives a small bounce.
    val pressScale by animateFloatAsState(
        targetValue = if (clickCount % 2 == 0) 1f else 0.96f,
        animationSpec = spring(
            dampingRatio = 0.5f,
            stiffness = 1_500f,
        ),
        label = "hydrationPressScale",
    )

    // Keyed on clickCount, so every change restarts this block and cancels a pending delay. Trace:
    // one tap sets 1, the block waits 90 ms and sets 2, and the spring returns to 1. Two taps
    // within 90 ms go to 1 and then 2; the key change cancels the wait, 2 is even, so nothing more
    // happens and the count stays even.
    LaunchedEffect(clickCount) {
        if (clickCount % 2 == 1) {
            delay(90)
            clickCount++
        }
    }

    // Builds the click modifier only when a callback exists. With null, the chain gets a plain
    // Modifier, so no Button role and no click handling are added.
    val clickModifier = onClick?.let { callback ->
        val interactionSource = remember { MutableInteractionSource() }
        // indication = null removes the default ripple, so the scale spring is the only press
        // feedback. The interaction source is remembered so it survives recomposition.
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            role = Role.Button,
        ) {
            // The count is incremented before the callback runs, so the shrink starts even if the
            // callback itself changes progress.
            clickCount++
            callback()
        }
    } ?: Modifier

    // The caller's modifier comes first, then the fixed 174 by 200 dp size, so incoming
    // constraints can still force another size. The Canvas copes with any aspect ratio.
    Box(
        modifier = modifier
            .size(HydrationDropWidth, HydrationDropHeight)
            .semantics {
                this.contentDescription = contentDescription
                // Accessibility reports the animated value on a 0..1 range, so a screen reader can
                // read an in-between value while the fill animates.
                this.progressBarRangeInfo = ProgressBarRangeInfo(
                    current = waterProgress,
                    range = 0f..1f,
                )
            }
            .then(clickModifier)
            .graphicsLayer {
                // Set in graphicsLayer, the scale affects only drawing, around the layer's default
                // center origin; the layout size does not change during the press.
                scaleX = pressScale
                scaleY = pressScale
            },
    ) {
        Canvas(modifier = Modifier.matchParentSize()) {
            // Uniform scale from the 174 by 200 base space to pixels. It takes the tighter axis so
            // the whole drop fits. Example: a 300 by 400 px canvas gives min(300/174, 400/200) =
            // min(1.724, 2) = 1.724.
            val scale = minOf(
                size.width / HydrationDropBaseWidth,
                size.height / HydrationDropBaseHeight,
            )
            val drawSize = Size(
                width = HydrationDropBaseWidth * scale,
                height = HydrationDropBaseHeight * scale,
            )
            // Centers the scaled drawing. With the numbers above, drawSize is about 300 by 344.8
            // px, so the offset is (0, 27.6).
            val offset = Offset(
                x = (size.width - drawSize.width) / 2f,
                y = (size.height - drawSize.height) / 2f,
            )
            // The path and the face frame are derived once per draw. The path is reused both for
            // the fill and as the water clip.
            val dropPath = hydrationDropPath(offset, scale)
            val faceFrame = hydrationFaceFrame(waterProgress)

            // Bubbles are drawn first, so the drop body covers any part that overlaps it.
            drawHydrationBubbles(
                offset = offset,
                scale = scale,
                progress = waterProgress,
                phase = bubblePhase,
                color = colors.drop,
            )
            drawPath(path = dropPath, color = colors.drop)
            // Clipping with Intersect keeps the water rectangle and its surface band inside the
            // drop outline. Both rectangles span the full base width and would spill outside the
            // drop otherwise.
            clipPath(dropPath, clipOp = ClipOp.Intersect) {
                drawHydrationWater(
                    offset = offset,
                    scale = scale,
                    progress = waterProgress,
                    color = colors.water,
                )
            }
            // The face is drawn last, above both the body and the water.
            drawHydrationFace(
                offset = offset,
                scale = scale,
                face = faceFrame,
                colors = colors,
            )
        }
    }
}

/**
 * Convenience overload that passes on the progress carried by the status, so the drop renders at
 * that status's keyframe.
 */
@Composable
fun HydrationDrop(
    status: HydrationDropStatus,
    modifier: Modifier = Modifier,
    colors: HydrationDropColors = HydrationDropColors(),
    animated: Boolean = true,
    contentDescription: String = "Hydration",
    onClick: (() -> Unit)? = null,
) {
    HydrationDrop(
        progress = status.progress,
        modifier = modifier,
        colors = colors,
        animated = animated,
        contentDescription = contentDescription,
        onClick = onClick,
    )
}

/**
 * These helpers map coordinates from the 174 by 200 base space to canvas pixels: positions are
 * scaled and then shifted by the centering offset. Example with offset (0, 27.6) and scale 1.724:
 * base point (87, 100) becomes about (150.0, 200.0).
 */
private fun scaledX(offset: Offset, scale: Float, value: Float): Float {
    return offset.x + value * scale
}

private fun scaledY(offset: Offset, scale: Float, value: Float): Float {
    return offset.y + value * scale
}

private fun scaledOffset(
    offset: Offset,
    scale: Float,
    x: Float,
    y: Float,
): Offset {
    return Offset(
        x = offset.x + x * scale,
        y = offset.y + y * scale,
    )
}

/**
 * Lengths such as radii and widths skip the offset, because they are distances rather than
 * positions.
 */
private fun scaledLength(scale: Float, value: Float): Float {
    return value * scale
}

/**
 * Outlines the drop in base units as five cubic curves. It starts on the right side at (168, 116),
 * runs down around the bottom near y 197, up the left side near x 6, up to about (81, 5.7), over a
 * small rounded tip to (92.7, 5.7), and back down the right side. The final end point (168,
 * 116.01) is a hundredth of a unit from the start, and close() joins the two.
 */
private fun hydrationDropPath(offset: Offset, scale: Float): Path {
    return Path().apply {
        moveTo(scaledX(offset, scale, 168f), scaledY(offset, scale, 116.013f))
        cubicTo(
            scaledX(offset, scale, 168f),
            scaledY(offset, scale, 160.339f),
            scaledX(offset, scale, 132.380f),
            scaledY(offset, scale, 196.353f),
            scaledX(offset, scale, 88.2011f),
            scaledY(offset, scale, 196.991f),
        )
        cubicTo(
            scaledX(offset, scale, 43.1302f),
            scaledY(offset, scale, 197.644f),
            scaledX(offset, scale, 6.33063f),
            scaledY(offset, scale, 161.686f),
            scaledX(offset, scale, 6.00216f),
            scaledY(offset, scale, 116.618f),
        )
        // This segment rises from the left flank to the left edge of the tip. The next short
        // segment rounds over the top, with controls reaching about y 3.4.
        cubicTo(
            scaledX(offset, scale, 5.59531f),
            scaledY(offset, scale, 60.3087f),
            scaledX(offset, scale, 62.7374f),
            scaledY(offset, scale, 17.9686f),
            scaledX(offset, scale, 81.2734f),
            scaledY(offset, scale, 5.72001f),
        )
        cubicTo(
            scaledX(offset, scale, 84.7485f),
            scaledY(offset, scale, 3.4248f),
            scaledX(offset, scale, 89.2574f),
            scaledY(offset, scale, 3.42853f),
            scaledX(offset, scale, 92.7362f),
            scaledY(offset, scale, 5.72001f),
        )
        cubicTo(
            scaledX(offset, scale, 111.212f),
            scaledY(offset, scale, 17.9313f),
            scaledX(offset, scale, 168f),
            scaledY(offset, scale, 60.0064f),
            scaledX(offset, scale, 168f),
            scaledY(offset, scale, 116.01f),
        )
        close()
    }
}

/**
 * Fills from the bottom of the base space up to the height given by hydrationWaterHeight at half
 * opacity, then adds an 8-unit band above that edge at 0.3 opacity as a lighter surface.
 * copy(alpha) replaces the color's alpha rather than multiplying it. Example: with height 40,
 * scale 1 and offset.y 0, the top is at 160 and the band covers 152 to 160.
 */
private fun DrawScope.drawHydrationWater(
    offset: Offset,
    scale: Float,
    progress: Float,
    color: Color,
) {
    val top = scaledY(offset, scale, HydrationDropBaseHeight) - hydrationWaterHeight(progress) * scale
    val left = scaledX(offset, scale, 0f)
    val right = scaledX(offset, scale, HydrationDropBaseWidth)
    val bottom = scaledY(offset, scale, HydrationDropBaseHeight)
    // The band is 8 base units tall, so it scales with the drop.
    val surfaceHeight = 8f * scale

    drawRect(
        color = color.copy(alpha = 0.5f),
        topLeft = Offset(left, top),
        size = Size(right - left, bottom - top),
    )
    drawRect(
        color = color.copy(alpha = 0.3f),
        topLeft = Offset(left, top - surfaceHeight),
        size = Size(right - left, surfaceHeight),
    )
}

private fun DrawScope.drawHydrationBubbles(
    offset: Offset,
    scale: Float,
    progress: Float,
    phase: Float,
    color: Color,
) {
    // The wave is computed in pixels and divided by scale back into base units before scaledOffset
    // multiplies by scale again, giving at most 2.5 base units of travel. Even indices use
    // direction -1 and odd ones +1, so neighbouring bubbles move in opposite directions. Example:
    // phase 0.25 gives sin(π/2) = 1, so bubble 0 sits 2.5 units higher and bubble 1 sits 2.5 units
    // lower than its keyframe center.
    val wave = sin(phase * PI * 2).toFloat() * 2.5f * scale
    hydrationBubbleFrame(progress).bubbles.forEachIndexed { index, bubble ->
        val direction = if (index % 2 == 0) -1f else 1f
        // Each bubble's alpha multiplies the given color's alpha, so a keyframe alpha of 1 keeps
        // the color as supplied.
        drawCircle(
            color = color.copy(alpha = color.alpha * bubble.alpha),
            radius = bubble.radius * scale,
            center = scaledOffset(offset, scale, bubble.center.x, bubble.center.y + direction * wave / scale),
        )
    }
}

/**
 * Draws both eyes, then the mouth outline in the face color. The inner shape is drawn only when
 * the mouth's inner alpha is above zero, in the mouth shadow color with its alpha scaled by that
 * value. The mouth frame supplies both paths.
 */
private fun DrawScope.drawHydrationFace(
    offset: Offset,
    scale: Float,
    face: HydrationFaceFrame,
    colors: HydrationDropColors,
) {
    drawHydrationEye(face.leftEye, offset, scale, colors)
    drawHydrationEye(face.rightEye, offset, scale, colors)

    val mouthPath = face.mouth.path(offset, scale)
    drawPath(path = mouthPath, color = colors.face)

    // Every face keyframe has an inner alpha above zero (0.3 for the first, 1 for the rest), and
    // blends between positive values stay positive, so with these tables this branch runs at every
    // progress.
    if (face.mouth.innerAlpha > 0f) {
        drawPath(
            path = face.mouth.innerPath(offset, scale),
            color = colors.mouthShadow.copy(alpha = colors.mouthShadow.alpha * face.mouth.innerAlpha),
        )
    }
}

/**
 * Draws the eye as an oval in the eye color, then the pupil on top as an oval in the face color,
 * then an optional cover polygon. Ovals are stored as center and radii and converted here to a
 * top-left corner and full size. Example: the first frame's left eye, center (64.05, 82.97) with
 * radii 17.89 by 17.82, gives top-left (46.15, 65.14) and size 35.78 by 35.65 before scaling.
 */
private fun DrawScope.drawHydrationEye(
    eye: HydrationEyeFrame,
    offset: Offset,
    scale: Float,
    colors: HydrationDropColors,
) {
    drawOval(
        color = colors.eye,
        topLeft = scaledOffset(
            offset = offset,
            scale = scale,
            x = eye.center.x - eye.radiusX,
            y = eye.center.y - eye.radiusY,
        ),
        size = Size(
            width = scaledLength(scale, eye.radiusX * 2f),
            height = scaledLength(scale, eye.radiusY * 2f),
        ),
    )

    drawOval(
        color = colors.face,
        topLeft = scaledOffset(
            offset = offset,
            scale = scale,
            x = eye.pupilCenter.x - eye.pupilRadiusX,
            y = eye.pupilCenter.y - eye.pupilRadiusY,
        ),
        size = Size(
            width = scaledLength(scale, eye.pupilRadiusX * 2f),
            height = scaledLength(scale, eye.pupilRadiusY * 2f),
        ),
    )

    // The cover is drawn only while its alpha is positive, and then it needs at least one point
    // because coverPoints[0] is read. It uses the drop color, so it paints over part of the eye
    // and pupil; its opacity is the drop color's alpha times coverAlpha.
    if (eye.coverAlpha > 0f) {
        drawPath(
            path = Path().apply {
                val first = scaledOffset(offset, scale, eye.coverPoints[0].x, eye.coverPoints[0].y)
                moveTo(first.x, first.y)
                // The remaining points become straight edges, and close() adds the edge back to
                // the first point, so four points give a quadrilateral.
                eye.coverPoints.drop(1).forEach { point ->
                    val scaledPoint = scaledOffset(offset, scale, point.x, point.y)
                    lineTo(scaledPoint.x, scaledPoint.y)
                }
                close()
            },
            color = colors.drop.copy(alpha = colors.drop.alpha * eye.coverAlpha),
        )
    }
}

/**
 * Linear interpolation with the fraction clamped, so values outside 0..1 return the nearest end.
 * Example: lerp(3, 40, 0.5) = 21.5 and lerp(3, 40, 1.2) = 40.
 */
private fun lerp(start: Float, end: Float, fraction: Float): Float {
    return start + (end - start) * fraction.coerceIn(0f, 1f)
}

/**
 * These match the base width and height, so at the default size one base unit equals one dp.
 */
private val HydrationDropWidth = 174.dp

private val HydrationDropHeight = 200.dp

/**
 * Maps a progress onto HydrationWaterHeights, piecewise linearly between status keyframes. Entry i
 * belongs to the i-th status, so the table needs one entry per status. The statuses must be listed
 * in ascending progress for the first and last checks and the segment search to hold. Progress at
 * or below the first status gives 3 units, and at or above the last status it gives 194.
 */
private fun hydrationWaterHeight(progress: Float): Float {
    val clampedProgress = progress.coerceIn(0f, 1f)
    val statuses = HydrationDropStatus.values().toList()

    if (clampedProgress <= statuses.first().progress) {
        return HydrationWaterHeights.first()
    }
    if (clampedProgress >= statuses.last().progress) {
        return HydrationWaterHeights.last()
    }

    // Takes the first pair whose upper status is not below the progress; fraction is the position
    // inside that pair. Example: halfway between the first two statuses gives fraction 0.5 and a
    // height of lerp(3, 40, 0.5) = 21.5 units.
    statuses.zipWithNext().forEachIndexed { index, (start, end) ->
        if (clampedProgress <= end.progress) {
            val fraction = (clampedProgress - start.progress) / (end.progress - start.progress)
            return lerp(HydrationWaterHeights[index], HydrationWaterHeights[index + 1], fraction)
        }
    }

    // Reached only if no pair matched, which the earlier last-status check rules out for ordered
    // statuses; it returns the full height.
    return HydrationWaterHeights.last()
}

/**
 * Uses the same segment search as hydrationWaterHeight, but over HydrationFaceFrames. The fraction
 * is eased with smoothStep, so the face lingers near each keyframe and changes fastest midway. A
 * progress exactly on an inner status gives fraction 1 for the pair ending there, which reproduces
 * that status's keyframe.
 */
private fun hydrationFaceFrame(progress: Float): HydrationFaceFrame {
    val clampedProgress = progress.coerceIn(0f, 1f)
    val statuses = HydrationDropStatus.values().toList()

    if (clampedProgress <= statuses.first().progress) {
        return HydrationFaceFrames.first()
    }
    if (clampedProgress >= statuses.last().progress) {
        return HydrationFaceFrames.last()
    }

    statuses.zipWithNext().forEachIndexed { index, (start, end) ->
        if (clampedProgress <= end.progress) {
            val fraction = (clampedProgress - start.progress) / (end.progress - start.progress)
            return lerpFaceFrame(HydrationFaceFrames[index], HydrationFaceFrames[index + 1], smoothStep(fraction))
        }
    }

    return HydrationFaceFrames.last()
}

/**
 * Interpolates bubble keyframes the same way. The first four keyframes are identical and the last
 * two are mirrored, so the bubbles stand still over the first three segments, swap sides between
 * the fourth and fifth statuses, and stay put after that.
 */
private fun hydrationBubbleFrame(progress: Float): HydrationBubbleFrame {
    val clampedProgress = progress.coerceIn(0f, 1f)
    val statuses = HydrationDropStatus.values().toList()

    if (clampedProgress <= statuses.first().progress) {
        return HydrationBubbleFrames.first()
    }
    if (clampedProgress >= statuses.last().progress) {
        return HydrationBubbleFrames.last()
    }

    statuses.zipWithNext().forEachIndexed { index, (start, end) ->
        if (clampedProgress <= end.progress) {
            val fraction = (clampedProgress - start.progress) / (end.progress - start.progress)
            return lerpBubbleFrame(
                from = HydrationBubbleFrames[index],
                to = HydrationBubbleFrames[index + 1],
                fraction = smoothStep(fraction),
            )
        }
    }

    return HydrationBubbleFrames.last()
}

/**
 * Each part is interpolated independently with the same fraction, which the callers have already
 * eased.
 */
private fun lerpFaceFrame(
    from: HydrationFaceFrame,
    to: HydrationFaceFrame,
    fraction: Float,
): HydrationFaceFrame {
    return HydrationFaceFrame(
        leftEye = lerpEyeFrame(from.leftEye, to.leftEye, fraction),
        rightEye = lerpEyeFrame(from.rightEye, to.rightEye, fraction),
        mouth = lerpMouthFrame(from.mouth, to.mouth, fraction),
    )
}

/**
 * zip pairs the cover points by index and stops at the shorter list. Every cover list in this file
 * has four points, so the polygon keeps four corners throughout.
 */
private fun lerpEyeFrame(
    from: HydrationEyeFrame,
    to: HydrationEyeFrame,
    fraction: Float,
): HydrationEyeFrame {
    return HydrationEyeFrame(
        center = lerpOffset(from.center, to.center, fraction),
        radiusX = lerp(from.radiusX, to.radiusX, fraction),
        radiusY = lerp(from.radiusY, to.radiusY, fraction),
        pupilCenter = lerpOffset(from.pupilCenter, to.pupilCenter, fraction),
        pupilRadiusX = lerp(from.pupilRadiusX, to.pupilRadiusX, fraction),
        pupilRadiusY = lerp(from.pupilRadiusY, to.pupilRadiusY, fraction),
        coverPoints = from.coverPoints.zip(to.coverPoints) { start, end -> lerpOffset(start, end, fraction) },
        coverAlpha = lerp(from.coverAlpha, to.coverAlpha, fraction),
    )
}

/**
 * Bubbles are matched by list position, so each index must describe the same bubble in both
 * frames. Toward the mirrored frame, bubble 0 moves from x 17.5 to x 156.5 across the drop.
 */
private fun lerpBubbleFrame(
    from: HydrationBubbleFrame,
    to: HydrationBubbleFrame,
    fraction: Float,
): HydrationBubbleFrame {
    return HydrationBubbleFrame(
        bubbles = from.bubbles.zip(to.bubbles) { start, end ->
            HydrationBubble(
                center = lerpOffset(start.center, end.center, fraction),
                radius = lerp(start.radius, end.radius, fraction),
                alpha = lerp(start.alpha, end.alpha, fraction),
            )
        },
    )
}

/**
 * Outer and inner points are paired by index and cut to the shorter list. mouthFrame pads inner
 * lists to 19 points, so a 19-point shape morphs fully into a padded shorter one instead of losing
 * its last points.
 */
private fun lerpMouthFrame(
    from: HydrationMouthFrame,
    to: HydrationMouthFrame,
    fraction: Float,
): HydrationMouthFrame {
    return HydrationMouthFrame(
        points = from.points.zip(to.points) { start, end -> lerpOffset(start, end, fraction) },
        innerPoints = from.innerPoints.zip(to.innerPoints) { start, end -> lerpOffset(start, end, fraction) },
        innerAlpha = lerp(from.innerAlpha, to.innerAlpha, fraction),
    )
}

private fun lerpOffset(from: Offset, to: Offset, fraction: Float): Offset {
    return Offset(
        x = lerp(from.x, to.x, fraction),
        y = lerp(from.y, to.y, fraction),
    )
}

/**
 * Cubic ease 3t² − 2t³ on a clamped fraction, with zero slope at both ends. Example: 0.25 gives
 * 0.0625 × 2.5 = 0.15625, and 0.5 gives 0.5.
 */
private fun smoothStep(fraction: Float): Float {
    val value = fraction.coerceIn(0f, 1f)
    return value * value * (3f - 2f * value)
}

/**
 * Builds a closed path from a start point followed by groups of three points: control 1, control 2
 * and the end of one cubic curve. A 13-point list yields four curves and a 19-point list six.
 * Trailing points that do not fill a group of three are skipped, so 17 points give five curves and
 * leave one point unused. The list must not be empty, because points[0] is read.
 */
internal fun cubicPath(
    points: List<Offset>,
    offset: Offset,
    scale: Float,
): Path {
    return Path().apply {
        moveTo(
            scaledOffset(offset, scale, points[0].x, points[0].y).x,
            scaledOffset(offset, scale, points[0].x, points[0].y).y,
        )

        var index = 1
        // The check index + 2 < size ensures the whole group exists before it is read.
        while (index + 2 < points.size) {
            val control1 = scaledOffset(offset, scale, points[index].x, points[index].y)
            val control2 = scaledOffset(offset, scale, points[index + 1].x, points[index + 1].y)
            val end = scaledOffset(offset, scale, points[index + 2].x, points[index + 2].y)
            cubicTo(control1.x, control1.y, control2.x, control2.y, end.x, end.y)
            index += 3
        }

        close()
    }
}

/**
 * Builds an eye keyframe from flat numbers. The defaults give four cover points at the origin with
 * zero alpha, which stay invisible because drawHydrationEye skips covers at alpha 0.
 */
private fun eyeFrame(
    centerX: Float,
    centerY: Float,
    radiusX: Float,
    radiusY: Float,
    pupilX: Float,
    pupilY: Float,
    pupilRadiusX: Float,
    pupilRadiusY: Float,
    coverPoints: List<Offset> = EmptyEyeCoverPoints,
    coverAlpha: Float = 0f,
): HydrationEyeFrame {
    return HydrationEyeFrame(
        center = Offset(centerX, centerY),
        radiusX = radiusX,
        radiusY = radiusY,
        pupilCenter = Offset(pupilX, pupilY),
        pupilRadiusX = pupilRadiusX,
        pupilRadiusY = pupilRadiusY,
        coverPoints = coverPoints,
        coverAlpha = coverAlpha,
    )
}

/**
 * Keeps the outer points as given and pads the inner points, so every keyframe reaches
 * interpolation with the same inner point count.
 */
private fun mouthFrame(
    points: List<Offset>,
    innerPoints: List<Offset>,
    innerAlpha: Float,
): HydrationMouthFrame {
    return HydrationMouthFrame(
        points = points,
        innerPoints = innerPoints.normalizeInnerMouthPoints(),
        innerAlpha = innerAlpha,
    )
}

// Pads with the first point so every inner mouth has the same point count for interpolation.
private fun List<Offset>.normalizeInnerMouthPoints(): List<Offset> {
    // Lists of 19 or more points are returned unchanged; zip still cuts a longer list down to its
    // shorter partner.
    if (size >= InnerMouthPointCount) {
        return this
    }

    // Example: a 13-point inner outline gets six copies of its first point, and a 16-point one
    // gets three. In these tables the first inner point equals the last, so the padding repeats
    // the closing point. first() requires a non-empty list.
    return this + List(InnerMouthPointCount - size) { first() }
}

/**
 * Returns 13 points for cubicPath that trace an ellipse as four cubic quarter arcs. The arcs start
 * and end at the right middle and pass through the bottom, left and top in that order. Each
 * control point sits BezierCircleControl times the half axis away from its on-axis point. Example
 * for the first mouth: the half width is 16.76, so the horizontal control offset is about 9.26 and
 * the center x is 87.00.
 */
private fun ovalPoints(
    left: Float,
    top: Float,
    width: Float,
    height: Float,
): List<Offset> {
    val centerX = left + width / 2f
    val centerY = top + height / 2f
    val xControl = width / 2f * BezierCircleControl
    val yControl = height / 2f * BezierCircleControl
    val right = left + width
    val bottom = top + height

    return listOf(
        Offset(right, centerY),
        Offset(right, centerY + yControl),
        Offset(centerX + xControl, bottom),
        Offset(centerX, bottom),
        Offset(centerX - xControl, bottom),
        Offset(left, centerY + yControl),
        Offset(left, centerY),
        Offset(left, centerY - yControl),
        Offset(centerX - xControl, top),
        Offset(centerX, top),
        Offset(centerX + xControl, top),
        Offset(right, centerY - yControl),
        Offset(right, centerY),
    )
}

private const val HydrationDropBaseWidth = 174f

private const val HydrationDropBaseHeight = 200f

/**
 * The common constant 4/3·(√2 − 1) ≈ 0.5523, which makes a cubic Bézier closely follow a quarter
 * circle.
 */
private const val BezierCircleControl = 0.5522848f

/**
 * Water heights in base units, one per status in status order. At the last status the water top
 * sits 6 units below the base top, and its 8-unit surface band reaches past the drop's tip near y
 * 3.4.
 */
private val HydrationWaterHeights = floatArrayOf(3f, 40f, 80f, 120f, 160f, 194f)

/**
 * The largest inner mouth point count among the keyframes; every inner list is padded to it.
 */
private const val InnerMouthPointCount = 19

/**
 * Four zero points, matching the cover point count, so interpolating toward a frame without a
 * cover still keeps four point pairs.
 */
private val EmptyEyeCoverPoints = listOf(
    Offset.Zero,
    Offset.Zero,
    Offset.Zero,
    Offset.Zero,
)

/**
 * Cover shapes shared by two keyframes. The left and right sets are roughly mirror images: the x
 * values of matching points sum to about 174.
 */
private val LowLeftEyeCoverPoints = listOf(
    Offset(43.6717f, 73.9751f),
    Offset(83.033f, 64.6495f),
    Offset(82.1329f, 59.0f),
    Offset(42.0f, 63.4371f),
)

private val LowRightEyeCoverPoints = listOf(
    Offset(130.343f, 73.9751f),
    Offset(90.9688f, 64.6495f),
    Offset(91.8689f, 59.0f),
    Offset(132.002f, 63.4371f),
)

private val NormalBubbleFrame = HydrationBubbleFrame(
    bubbles = listOf(
        HydrationBubble(center = Offset(17.545f, 25.4858f), radius = 5.545f, alpha = 1f),
        HydrationBubble(center = Offset(165.129f, 163.064f), radius = 6.129f, alpha = 1f),
        HydrationBubble(center = Offset(12.377f, 185.330f), radius = 4.377f, alpha = 1f),
        HydrationBubble(center = Offset(152.041f, 43.0193f), radius = 2.041f, alpha = 1f),
    ),
)

/**
 * Each x is 174 minus the matching x in NormalBubbleFrame, which mirrors the bubbles across the
 * drop's vertical center line; y, radius and alpha are unchanged.
 */
private val MirroredBubbleFrame = HydrationBubbleFrame(
    bubbles = listOf(
        HydrationBubble(center = Offset(156.455f, 25.4858f), radius = 5.545f, alpha = 1f),
        HydrationBubble(center = Offset(8.8711f, 163.064f), radius = 6.129f, alpha = 1f),
        HydrationBubble(center = Offset(161.623f, 185.330f), radius = 4.377f, alpha = 1f),
        HydrationBubble(center = Offset(21.9590f, 43.0193f), radius = 2.041f, alpha = 1f),
    ),
)

/**
 * One entry per status, in status order.
 */
private val HydrationBubbleFrames = listOf(
    NormalBubbleFrame,
    NormalBubbleFrame,
    NormalBubbleFrame,
    NormalBubbleFrame,
    MirroredBubbleFrame,
    MirroredBubbleFrame,
)

/**
 * One face per status, in status order. Cover alpha is 1 in the first two frames and 0 from the
 * third on. The third frame keeps the second frame's cover points, so between them the lid only
 * fades instead of also moving, and the shift to the zero points happens while it is invisible.
 */
private val HydrationFaceFrames = listOf(
    HydrationFaceFrame(
        leftEye = eyeFrame(
            centerX = 64.0455f,
            centerY = 82.9675f,
            radiusX = 17.891f,
            radiusY = 17.823f,
            pupilX = 64.0465f,
            pupilY = 82.9657f,
            pupilRadiusX = 7.337f,
            pupilRadiusY = 7.305f,
            coverPoints = listOf(
                Offset(45.0f, 73.938f),
                Offset(83.7138f, 82.9692f),
                Offset(85.3948f, 65.0706f),
                Offset(48.1345f, 64.0f),
            ),
            coverAlpha = 1f,
        ),
        rightEye = eyeFrame(
            centerX = 109.9665f,
            centerY = 82.9675f,
            radiusX = 17.8845f,
            radiusY = 17.823f,
            pupilX = 109.968f,
            pupilY = 82.9657f,
            pupilRadiusX = 7.337f,
            pupilRadiusY = 7.305f,
            coverPoints = listOf(
                Offset(128.999f, 73.938f),
                Offset(90.2856f, 82.9692f),
                Offset(88.6172f, 65.0706f),
                Offset(125.877f, 64.0f),
            ),
            coverAlpha = 1f,
        ),
        mouth = mouthFrame(
            points = ovalPoints(left = 70.2422f, top = 104.598f, width = 33.519f, height = 33.404f),
            innerPoints = listOf(
                Offset(86.9996f, 122.434f),
                Offset(81.0339f, 122.434f),
                Offset(75.8266f, 125.545f),
                Offset(72.8438f, 130.218f),
                Offset(75.8140f, 134.891f),
                Offset(81.0339f, 138.002f),
                Offset(86.9996f, 138.002f),
                Offset(92.9653f, 138.002f),
                Offset(98.1727f, 134.891f),
                Offset(101.156f, 130.218f),
                Offset(98.1853f, 125.545f),
                Offset(92.9653f, 122.434f),
                Offset(86.9996f, 122.434f),
            ),
            innerAlpha = 0.3f,
        ),
    ),
    HydrationFaceFrame(
        leftEye = eyeFrame(
            centerX = 68.7650f,
            centerY = 81.4694f,
            radiusX = 16.4916f,
            radiusY = 16.5359f,
            pupilX = 64.3494f,
            pupilY = 78.2446f,
            pupilRadiusX = 6.5838f,
            pupilRadiusY = 6.6041f,
            coverPoints = LowLeftEyeCoverPoints,
            coverAlpha = 1f,
        ),
        rightEye = eyeFrame(
            centerX = 108.559f,
            centerY = 81.4675f,
            radiusX = 19.6995f,
            radiusY = 19.7605f,
            pupilX = 108.560f,
            pupilY = 81.4669f,
            pupilRadiusX = 7.857f,
            pupilRadiusY = 7.881f,
            coverPoints = LowRightEyeCoverPoints,
            coverAlpha = 1f,
        ),
        mouth = mouthFrame(
            points = listOf(
                Offset(111.951f, 123.506f),
                Offset(111.951f, 131.812f),
                Offset(100.777f, 128.239f),
                Offset(87.0050f, 128.239f),
                Offset(73.2330f, 128.239f),
                Offset(62.0586f, 131.825f),
                Offset(62.0586f, 123.506f),
                Offset(62.0586f, 115.186f),
                Offset(73.2330f, 108.453f),
                Offset(87.0050f, 108.453f),
                Offset(100.777f, 108.453f),
                Offset(111.951f, 115.186f),
                Offset(111.951f, 123.506f),
            ),
            innerPoints = listOf(
                Offset(87.0046f, 120.305f),
                Offset(77.4376f, 120.305f),
                Offset(69.6836f, 122.485f),
                Offset(69.6836f, 128.147f),
                Offset(69.6836f, 128.431f),
                Offset(69.7222f, 128.714f),
                Offset(69.7607f, 128.998f),
                Offset(74.2357f, 129.076f),
                Offset(80.3051f, 128.237f),
                Offset(87.0046f, 128.237f),
                Offset(93.7042f, 128.237f),
                Offset(99.7607f, 129.076f),
                Offset(104.249f, 128.998f),
                Offset(104.287f, 128.714f),
                Offset(104.326f, 128.431f),
                Offset(104.326f, 128.147f),
                Offset(104.326f, 122.485f),
                Offset(96.5717f, 120.305f),
                Offset(87.0046f, 120.305f),
            ),
            innerAlpha = 1f,
        ),
    ),
    HydrationFaceFrame(
        leftEye = eyeFrame(
            centerX = 57.4725f,
            centerY = 87.5337f,
            radiusX = 15.4725f,
            radiusY = 15.5337f,
            pupilX = 64.5734f,
            pupilY = 87.5351f,
            pupilRadiusX = 7.1007f,
            pupilRadiusY = 7.1288f,
            coverPoints = LowLeftEyeCoverPoints,
        ),
        rightEye = eyeFrame(
            centerX = 95.7381f,
            centerY = 87.5337f,
            radiusX = 15.4725f,
            radiusY = 15.5337f,
            pupilX = 102.839f,
            pupilY = 87.5351f,
            pupilRadiusX = 7.1007f,
            pupilRadiusY = 7.1288f,
            coverPoints = LowRightEyeCoverPoints,
        ),
        mouth = mouthFrame(
            points = listOf(
                Offset(118.653f, 116.847f),
                Offset(124.213f, 124.736f),
                Offset(119.166f, 131.129f),
                Offset(111.320f, 136.712f),
                Offset(103.461f, 142.295f),
                Offset(95.7738f, 144.933f),
                Offset(90.2130f, 137.055f),
                Offset(84.6522f, 129.166f),
                Offset(86.5099f, 118.258f),
                Offset(94.3683f, 112.675f),
                Offset(102.227f, 107.092f),
                Offset(113.092f, 108.957f),
                Offset(118.653f, 116.847f),
            ),
            innerPoints = listOf(
                Offset(111.211f, 122.395f),
                Offset(102.778f, 122.395f),
                Offset(95.9336f, 129.266f),
                Offset(95.9336f, 137.732f),
                Offset(95.9336f, 139.106f),
                Offset(96.1291f, 140.431f),
                Offset(96.4713f, 141.707f),
                Offset(100.969f, 142.812f),
                Offset(106.102f, 140.419f),
                Offset(111.321f, 136.714f),
                Offset(116.001f, 133.388f),
                Offset(119.656f, 129.769f),
                Offset(120.694f, 125.720f),
                Offset(118.091f, 123.646f),
                Offset(114.804f, 122.395f),
                Offset(111.211f, 122.395f),
            ),
            innerAlpha = 1f,
        ),
    ),
    HydrationFaceFrame(
        leftEye = eyeFrame(
            centerX = 73.0628f,
            centerY = 80.2188f,
            radiusX = 15.0628f,
            radiusY = 15.2188f,
            pupilX = 73.0645f,
            pupilY = 80.2182f,
            pupilRadiusX = 6.9122f,
            pupilRadiusY = 6.9838f,
        ),
        rightEye = eyeFrame(
            centerX = 101.938f,
            centerY = 80.2188f,
            radiusX = 15.063f,
            radiusY = 15.2188f,
            pupilX = 101.940f,
            pupilY = 80.2182f,
            pupilRadiusX = 6.9122f,
            pupilRadiusY = 6.9838f,
        ),
        mouth = mouthFrame(
            points = listOf(
                Offset(116.382f, 112.727f),
                Offset(116.382f, 121.549f),
                Offset(103.644f, 128.711f),
                Offset(87.9370f, 128.711f),
                Offset(72.2298f, 128.711f),
                Offset(59.4922f, 121.549f),
                Offset(59.4922f, 112.727f),
                Offset(59.4922f, 103.904f),
                Offset(72.2298f, 103.215f),
                Offset(87.9370f, 103.215f),
                Offset(103.644f, 103.215f),
                Offset(116.382f, 103.904f),
                Offset(116.382f, 112.727f),
            ),
            innerPoints = listOf(
                Offset(99.4863f, 127.664f),
                Offset(99.4863f, 133.933f),
                Offset(94.3180f, 139.002f),
                Offset(87.9365f, 139.002f),
                Offset(81.5551f, 139.002f),
                Offset(76.3867f, 133.920f),
                Offset(76.3867f, 127.664f),
                Offset(76.3867f, 121.408f),
                Offset(81.5551f, 120.910f),
                Offset(87.9365f, 120.910f),
                Offset(94.3180f, 120.910f),
                Offset(99.4863f, 121.395f),
                Offset(99.4863f, 127.664f),
            ),
            innerAlpha = 1f,
        ),
    ),
    HydrationFaceFrame(
        leftEye = eyeFrame(
            centerX = 73.0622f,
            centerY = 78.2188f,
            radiusX = 15.0628f,
            radiusY = 15.2188f,
            pupilX = 73.0605f,
            pupilY = 78.2182f,
            pupilRadiusX = 6.9122f,
            pupilRadiusY = 6.9838f,
        ),
        rightEye = eyeFrame(
            centerX = 101.937f,
            centerY = 78.2188f,
            radiusX = 15.0628f,
            radiusY = 15.2188f,
            pupilX = 101.935f,
            pupilY = 78.2182f,
            pupilRadiusX = 6.9122f,
            pupilRadiusY = 6.9838f,
        ),
        mouth = mouthFrame(
            points = listOf(
                Offset(114.000f, 103.487f),
                Offset(114.000f, 94.8717f),
                Offset(102.444f, 104.932f),
                Offset(87.5000f, 104.932f),
                Offset(72.5562f, 104.932f),
                Offset(61.0000f, 94.8717f),
                Offset(61.0000f, 103.487f),
                Offset(61.0000f, 112.103f),
                Offset(69.5101f, 125.000f),
                Offset(87.5000f, 125.000f),
                Offset(105.490f, 125.000f),
                Offset(114.000f, 112.103f),
                Offset(114.000f, 103.487f),
            ),
            innerPoints = listOf(
                Offset(102.000f, 120.796f),
                Offset(102.000f, 110.397f),
                Offset(95.7354f, 103.000f),
                Offset(88.0000f, 103.000f),
                Offset(80.2646f, 103.000f),
                Offset(74.0000f, 110.397f),
                Offset(74.0000f, 120.796f),
                Offset(74.0000f, 131.195f),
                Offset(80.2646f, 132.000f),
                Offset(88.0000f, 132.000f),
                Offset(95.7354f, 132.000f),
                Offset(102.000f, 131.195f),
                Offset(102.000f, 120.796f),
            ),
            innerAlpha = 1f,
        ),
    ),
    HydrationFaceFrame(
        leftEye = eyeFrame(
            centerX = 72.3184f,
            centerY = 67.4636f,
            radiusX = 15.3184f,
            radiusY = 15.4870f,
            pupilX = 72.3182f,
            pupilY = 67.4663f,
            pupilRadiusX = 7.0295f,
            pupilRadiusY = 7.1068f,
        ),
        rightEye = eyeFrame(
            centerX = 101.682f,
            centerY = 67.4636f,
            radiusX = 15.3184f,
            radiusY = 15.4870f,
            pupilX = 101.681f,
            pupilY = 67.4663f,
            pupilRadiusX = 7.0295f,
            pupilRadiusY = 7.1068f,
        ),
        mouth = mouthFrame(
            points = listOf(
                Offset(62.8453f, 97.3280f),
                Offset(62.8453f, 111.173f),
                Offset(73.6606f, 122.396f),
                Offset(86.9949f, 122.396f),
                Offset(100.329f, 122.396f),
                Offset(111.145f, 111.173f),
                Offset(111.145f, 97.3280f),
                Offset(111.145f, 83.4828f),
                Offset(100.329f, 86.6474f),
                Offset(86.9949f, 86.6474f),
                Offset(73.6606f, 86.6474f),
                Offset(62.8453f, 83.4828f),
                Offset(62.8453f, 97.3280f),
            ),
            innerPoints = listOf(
                Offset(86.9956f, 104.535f),
                Offset(95.1544f, 104.535f),
                Offset(102.471f, 106.900f),
                Offset(107.457f, 110.641f),
                Offset(103.184f, 117.701f),
                Offset(95.6187f, 122.396f),
                Offset(86.9956f, 122.396f),
                Offset(78.3726f, 122.396f),
                Offset(70.8071f, 117.701f),
                Offset(66.5343f, 110.641f),
                Offset(71.5207f, 106.900f),
                Offset(78.8369f, 104.535f),
                Offset(86.9956f, 104.535f),
            ),
            innerAlpha = 1f,
        ),
    ),
)

/**
 * Static preview of the Full status with animation off.
 */
@Preview(showBackground = true)
@Composable
private fun HydrationDropPreview() {
    CommonTheme {
        Box(modifier = Modifier.padding(24.dp)) {
            HydrationDrop(
                status = HydrationDropStatus.Full,
                animated = false,
                contentDescription = "Hydration progress",
            )
        }
    }
}

/**
 * One drop per status, bottom-aligned, so every keyframe can be compared side by side.
 */
@Preview(showBackground = true)
@Composable
private fun HydrationDropAllStatusPreview() {
    CommonTheme {
        Row(
            modifier = Modifier.padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            HydrationDropStatus.values().forEach { status ->
                HydrationDrop(
                    status = status,
                    animated = false,
                    contentDescription = "Hydration ${status.ordinal}",
                )
            }
        }
    }
}

/**
 * One in-between drop at 0.4 above the list of status names, for reading the blend against the
 * status order.
 */
@Preview(showBackground = true)
@Composable
private fun HydrationDropFaceTransitionPreview() {
    CommonTheme {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HydrationDrop(
                progress = 0.4f,
                animated = false,
                contentDescription = "Hydration face transition",
            )
            HydrationDropStatus.values().forEach { status ->
                Text(
                    text = status.name,
                    color = Color.DarkGray,
                    style = TextStyle(fontSize = 12.sp),
                )
            }
        }
    }
}

/**
 * Four fixed progress values with animation off, to check the static blends at several points
 * along the range.
 */
@Preview(showBackground = true)
@Composable
private fun HydrationDropStepPreview() {
    CommonTheme {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HydrationDrop(
                progress = 0f,
                animated = false,
                contentDescription = "Hydration advanced preview",
            )
            HydrationDrop(
                progress = 0.4f,
                animated = false,
                contentDescription = "Hydration advanced preview",
            )
            HydrationDrop(
                progress = 0.6f,
                animated = false,
                contentDescription = "Hydration advanced preview",
            )
            HydrationDrop(
                progress = 0.75f,
                animated = false,
                contentDescription = "Hydration advanced preview",
            )
        }
    }
}
