/*
 * Draws a Material slider and a gray bubble labelled with the progress as a percentage, stacked in
 * one Box. Both the slider and the bubble read the same progress value. The bubble's x offset is
 * the progress times the screen width in dp minus the bubble width, not the slider's measured
 * width.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

/**
 * Keeps no state of its own, so the slider only moves if the caller passes the value from
 * onProgressChange back in as progress.
 */
@Composable
fun CustomSeekBar(
    progress: Float,
    onProgressChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        // The Slider's default range is 0f to 1f. It is placed first, so the bubble paints over it
        // at the Box's top-left.
        Slider(
            value = progress,
            onValueChange = onProgressChange,
            modifier = Modifier.fillMaxWidth()
        )
        // 绘制气泡
        BubbleIndicator(progress = progress)
    }
}

/**
 * Example: on a 400dp screen at progress 0.5, the offset is 0.5 × 300dp = 150dp. toInt truncates,
 * so 0.456 shows 45%.
 */
@Composable
fun BubbleIndicator(progress: Float) {
    // 定义气泡的宽高
    val bubbleWidth = 100.dp
    val bubbleHeight = 50.dp
    // The rounded rectangle fills the top 50dp and the triangle the bottom 10dp of the 60dp Box.
    val triangleHeight = 10.dp

    // 计算偏移量
    val offsetX = calculateBubbleOffset(progress, bubbleWidth)

    Box(
        modifier = Modifier
            .offset(x = offsetX)
            .width(bubbleWidth)
            .height(bubbleHeight + triangleHeight) // 加上三角形的高度
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // 创建三角形路径
            val path = Path().apply {
                // 画三角形的三个顶点
                moveTo(size.width / 2, size.height - triangleHeight.toPx())
                // The triangle's apex sits at the middle of the rectangle's bottom edge. Its ±10
                // base offsets are raw pixels, not dp.
                lineTo(size.width / 2 - 10, size.height)
                lineTo(size.width / 2 + 10, size.height)
                // 闭合路径
                close()
            }

            // 画气泡背景
            drawRoundRect(
                color = Color.Gray,
                size = Size(size.width, size.height - triangleHeight.toPx()),
                cornerRadius = CornerRadius(8.dp.toPx())
            )
            // 画三角形
            drawPath(
                path = path,
                color = Color.Gray
            )
        }

        // 显示进度值
        Text(
            text = "Progress: ${(progress * 100).toInt()}%",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White
        )
    }
}

// 根据屏幕宽度和进度值来计算气泡的偏移量
@Composable
fun calculateBubbleOffset(progress: Float, bubbleWidth: Dp): Dp {
    // 屏幕宽度减去气泡宽度，即气泡可移动的最大距离
    val sliderMaxWidth = LocalConfiguration.current.screenWidthDp.dp - bubbleWidth
    // 计算气泡的偏移量
    return progress * sliderMaxWidth
}
