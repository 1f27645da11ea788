/*
 * Shows one reward product as a ticket-style card, or an empty-state message when no product is
 * given. The card row holds a half-circle notch at each edge, the product thumbnail, a dashed
 * vertical divider and a column with the name, a points progress bar and the price. Tapping the
 * card passes the product to the caller's callback. HalfCircle and VerticalDashedLine are Canvas
 * helpers drawn in theme colors, and the bar's fill and its color both come from the same ratio of
 * points to price.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.land

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.CVProgressBar
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.ui.EmptyRoute
import com.dallefen.lib_common.util.NumberUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.network.entity.RewardProduct
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun listRewardProduct(
    rewardPoints: RewardPoints,
    product: RewardProduct?,
    onClickAction: (RewardProduct) -> Unit
) {
    // A null product shows the empty-state route instead of the card, with its button hidden and a
    // click lambda that does nothing.
    if (product != null) {
        Row(
            modifier = Modifier
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .padding(vertical = 16.dp)
                .onClick {
                    // The callback gets the non-null product captured by the check above, so
                    // callers never receive null.
                    onClickAction(product)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shifting left by 12dp, half the 24dp canvas, puts the drawn right half on the card's
            // left edge so it reads as a notch. The box on the right mirrors this with +12dp.
            Box(modifier = Modifier.offset(x = (-12).dp), contentAlignment = Alignment.TopStart) {
                HalfCircle(true)
            }
            4.dp.HorizontalSpacer()
            GlideImage(
                imageModel = { product.thumbnail },
                modifier = Modifier.size(80.dp)
            )
            16.dp.HorizontalSpacer()
            VerticalDashedLine()
            16.dp.HorizontalSpacer()
            // weight(1f) gives this column all the width left after the fixed thumbnail, divider
            // and spacers.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text =product.name ?: "",
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmSemiBold
                )
                12.dp.VerticalSpacer()
                // Progress is a percentage of points over price, with a null value read as 0. For
                // example, 500 points against a price of 1000 gives 0.5 × 100 = 50. The value is
                // not clamped here.
                CVProgressBar(
                    progress = ((rewardPoints.availablePoints ?: 0).toFloat()
                            / (product.price ?: 0)) * 100.0f,
                    label = CVProgressBar.Label.NONE,
                    radius = CVProgressBar.Radius.ROUNDED,
                    progressColor = if (((rewardPoints.availablePoints ?: 0).toFloat()
                                / (product.price ?: 0)) >= 1.0f
                    ) CommonTheme.color.foregroundColorFgBrandPrimary else  CommonTheme.color.foregroundColorFgDisabled,
                    backgroundColor = CommonTheme.color.foregroundColorFgSenary
                )
                8.dp.VerticalSpacer()
                // A null price leaves the number empty, but the space and the reward unit still
                // show.
                Text(
                    text = "${product.price?.let { with(NumberUtils) { it.toThousands() } } ?: ""} ${GlobalConfiguration.rewardUnit}",
                    color = CommonTheme.color.textColorTextSecondary,
                    style = CommonTheme.typography.textXsSemiBold
                )
            }
            12.dp.HorizontalSpacer()
            Box(modifier = Modifier.offset(x = 12.dp), contentAlignment = Alignment.TopStart) {
                HalfCircle(false)
            }
        }
    } else {
        EmptyRoute(message = cvStringResource(id = R.string.loyalty_voucherpage_empty), needButton = false) {}
    }
}


@Composable
fun HalfCircle(isLeft: Boolean) {
    val circleColor = CommonTheme.color.backgroundColorBgTertiary
    Canvas(
        modifier = Modifier
            .size(24.dp)
    ) {
        val radius = size.minDimension
        val rect = Rect(0f, 0f, radius, radius)
        // Angles run clockwise from three o'clock, so isLeft starts at the top and sweeps through
        // the right side, drawing the right half. Otherwise the left half is drawn. With no size
        // passed, the arc fills the whole canvas, and useCenter false closes it with its chord
        // instead of a wedge to the center.
        drawArc(
            color = circleColor,
            startAngle = if (isLeft) 270f else 90f,
            sweepAngle = 180f,
            useCenter = false,
        )
    }
}

@Composable
fun VerticalDashedLine() {
    val lineColor = CommonTheme.color.borderColorBorderPrimary
    // 创建一个 Canvas 来绘制虚线
    Canvas(
        modifier = Modifier
            .height(80.dp)
            .width(1.dp)
    ) {
        // 获取 Canvas 的高度
        val canvasHeight = size.height
        var y = 0f // 起始点 y 坐标

        // 虚线的长度
        val dashWidth = 10f
        // 虚线间隔的长度
        val gapWidth = 10f

        // 循环绘制虚线
        while (y < canvasHeight) {
            // Each pass draws a 10px dash and skips a 10px gap, so dashes start at y = 0, 20, 40
            // and so on. A 220px canvas gets 11 dashes, the last ending at 210. These lengths are
            // pixels, so the dash spacing changes with screen density while the 80dp height does
            // not.
            drawLine(
                color = lineColor, // 虚线颜色
                start = Offset(0f, y), // 起点坐标
                end = Offset(0f, y + dashWidth), // 终点坐标
                strokeWidth = 2f // 虚线宽度
            )
            // 更新起始点坐标，加上虚线长度和间隔长度
            y += dashWidth + gapWidth
        }
    }
}
