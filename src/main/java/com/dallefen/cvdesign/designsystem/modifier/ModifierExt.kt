/*
 * Compose modifier extensions for a shimmering skeleton placeholder, click handling with or
 * without ripple, optional top-bar inset padding, and rounded clipping with per-side border lines.
 * The placeholder animates a gradient offset and repaints it each frame in place of the content.
 * The two border modifiers clip to a rounded shape, draw the content, and then hand the same
 * BorderEx to drawBorderEx. Their default BorderEx reads CommonTheme values, so they must be
 * called from a composable.
 */
package com.dallefen.cvdesign.designsystem.modifier

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.theme.GRAY_F3F3F7

/**
 * 利用光波扫描实现骨架屏效果
 * @param show 是否显示骨架屏
 * @param shape 形状
 */
fun Modifier.commonPlaceholder(show: Boolean, shape: Shape? = RoundedCornerShape(8.dp)) = composed {
    // When show is false, the plain Modifier is returned and no transition is created, so no
    // animation runs.
    if (show) {
        val transition = rememberInfiniteTransition(label = "")
        // The offset runs linearly from -1 to 1 over 1500 ms, then jumps back to -1, so the light
        // band always sweeps left to right.
        val translateAnin by transition.animateFloat(
            initialValue = -1f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1500, easing = LinearEasing), repeatMode = RepeatMode.Restart),
            label = ""
        )
        // drawContent is never called here, so the wrapped content stays hidden while the
        // placeholder is shown.
        drawWithContent {
            // The gradient spans exactly one width, shifted by the offset times that width. For a
            // width of 200 px and an offset of 0.25, it runs from x 50 to 250, with the pale stop
            // at 150. At -1 or 1 the band lies wholly off-screen, and the default clamp tile mode
            // fills the rest with the solid end colour.
            val brush = Brush.horizontalGradient(
                0.0f to GRAY_F3F3F7,
                0.5f to GRAY_F3F3F7.copy(0.2f),
                1.0f to GRAY_F3F3F7,
                startX = size.width * translateAnin,
                endX = size.width * (1 + translateAnin)
            )
            shape?.let {
                // Only the x radius of the bottom-left corner is read, and it is applied to all
                // four corners. Outlines that are not rounded, such as a plain rectangle, give 0,
                // which means square corners.
                val cornerRadius =
                    shape.createOutline(size, LayoutDirection.Ltr, this).let { outline -> if (outline is Outline.Rounded) outline.roundRect.bottomLeftCornerRadius.x else 0f }
                // The opaque white fill goes first, so the 20% alpha middle stop blends against
                // white rather than against whatever lies beneath.
                drawRoundRect(color = Color.White, cornerRadius = CornerRadius(cornerRadius))
                drawRoundRect(brush = brush, cornerRadius = CornerRadius(cornerRadius))
            } ?: run {
                // With a null shape, the fill and the gradient cover the whole bounds with no
                // rounding.
                drawRect(color = Color.White)
                drawRect(brush = brush)
            }
        }
    } else Modifier
}

/**
 * 去除点击事件的波纹效果
 */
@Composable
fun Modifier.clickableNoEffect(onClick: () -> Unit) = clickable(interactionSource = MutableInteractionSource(), indication = null, onClick = onClick)

/**
 * 点击事件，可选择是否显示波纹效果（默认不显示）
 */
fun Modifier.clickableNoLabel(
    enabled: Boolean = true,
    showRipple: Boolean = false,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed {
    // The remember call keeps one interaction source across recompositions. The indication is read
    // from LocalIndication only when showRipple is true; otherwise no visual feedback is drawn.
    this.clickable(interactionSource = remember { MutableInteractionSource() },
        indication = run { if (showRipple) LocalIndication.current else null },
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick)
}

/**
 * 包含窗口顶部InseTop
 * @param containTop 是否包含顶部
 * @return 当前Modifier
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Modifier.containWindowInseTop(containTop: Boolean = true): Modifier {
    // This pads the top by the window insets that Material 3 uses for top app bars, which usually
    // covers the status bar.
    return if (containTop) this.windowInsetsPadding(TopAppBarDefaults.windowInsets) else this
}

/**
 * This preview renders a 60 dp tall, full-width transparent Box with the default theme banner
 * border.
 */
@Preview(
    name = "BorderBanner",
    group = "modifier",
    showBackground = true
)
@Composable
fun BorderBannerPreview() {
    CommonTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .height(60.dp)
                .borderBanner()
        )
    }
}

/**
 * clip is applied before drawWithContent, so the border lines are cut by the rounded corners as
 * well. Straight edges show at full width, and the corners are trimmed to the radius.
 */
@Composable
fun Modifier.borderBanner(
    ex: BorderEx = BorderEx(
        top = BorderSide(
            width = CommonTheme.spacing.borderBannerTop,
            color = CommonTheme.color.borderColorBannerBorderTop
        ),
        bottom = BorderSide(
            width = CommonTheme.spacing.borderBannerBottom,
            color = CommonTheme.color.borderColorBannerBorderBottom
        ),
        left = BorderSide(
            width = CommonTheme.spacing.borderBannerLeft,
            color = CommonTheme.color.borderColorBannerBroderLeft,
        ),
        right = BorderSide(
            width = CommonTheme.spacing.borderBannerRight,
            color = CommonTheme.color.borderColorBannerBroderRight,
        ),
        cornerRadius = CommonTheme.spacing.radiusRadius2Xl
    ),
) = this.then(Modifier.clip(RoundedCornerShape(ex.cornerRadius)).drawWithContent {
    this.drawContent()
    drawBorderEx(ex)
})

/**
 * This builds the same clip-then-draw chain as borderBanner, with identical theme defaults.
 */
@Composable
fun Modifier.borderWidget(
    ex: BorderEx = BorderEx(
        top = BorderSide(
            width = CommonTheme.spacing.borderBannerTop,
            color = CommonTheme.color.borderColorBannerBorderTop
        ),
        bottom = BorderSide(
            width = CommonTheme.spacing.borderBannerBottom,
            color = CommonTheme.color.borderColorBannerBorderBottom
        ),
        left = BorderSide(
            width = CommonTheme.spacing.borderBannerLeft,
            color = CommonTheme.color.borderColorBannerBroderLeft,
        ),
        right = BorderSide(
            width = CommonTheme.spacing.borderBannerRight,
            color = CommonTheme.color.borderColorBannerBroderRight,
        ),
        cornerRadius = CommonTheme.spacing.radiusRadius2Xl
    )
): Modifier {
    return this.then(
        Modifier.clip(RoundedCornerShape(ex.cornerRadius))
            .drawWithContent {
                this.drawContent()
                // 绘制边框
                drawBorderEx(ex)
            }
    )
}


/**
 * Each side is drawn as a straight line inset by half its stroke, so the whole stroke stays inside
 * the bounds. Sides are painted right, bottom, left, then top, so where they overlap at a corner
 * the later side covers the earlier one.
 */
private fun DrawScope.drawBorderEx(border: BorderEx) {
    val width = size.width
    val height = size.height
    // 设置圆角半径
    val cornerRadius = if (border.cornerRadius.toPx() == 0f) {
        0f
    } else {
        border.cornerRadius.toPx()
    }

    // A side is drawn only when its width is above 0 dp, so 0 or negative widths draw nothing.
    if (border.right.width > 0.dp) {
        drawLine(
            color = border.right.color,
            start = Offset(x = width - border.right.width.toPx() / 2, y = 0.0f),
            end = Offset(x = width - border.right.width.toPx() / 2, y = height),
            strokeWidth = border.right.width.toPx()
        )
    }

    if (border.bottom.width > 0.dp) {
        drawLine(
            color = border.bottom.color,
            start = Offset(x = 0.0f, y = height - border.bottom.width.toPx() / 2),
            end = Offset(x = width, y = height - border.bottom.width.toPx() / 2),
            strokeWidth = border.bottom.width.toPx()
        )
    }

    if (border.left.width > 0.dp) {
        drawLine(
            color = border.left.color,
            start = Offset(x = 0.0f + border.left.width.toPx() / 2, y = 0.0f),
            end = Offset(x = 0.0f + border.left.width.toPx() / 2, y = height),
            strokeWidth = border.left.width.toPx()
        )
    }

    // The top side is painted last, so its colour wins at the top-left and top-right corners.
    if (border.top.width > 0.dp) {
        drawLine(
            color = border.top.color,
            start = Offset(x = 0.0f, y = 0.0f + border.top.width.toPx() / 2),
            end = Offset(x = width, y = border.top.width.toPx() / 2),
            strokeWidth = border.top.width.toPx()
        )
    }
}
