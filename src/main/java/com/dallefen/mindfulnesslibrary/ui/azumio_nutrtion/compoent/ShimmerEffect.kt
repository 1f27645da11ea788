/*
 * Draws a loading placeholder for the nutrition detail screen: a page shell with a back-only
 * header around a column of shimmering blocks sized like the real rows.
 * AzumioNutritionDetailSkeleton supplies the header and background and hands the body to
 * ExpandedNutritionSkeleton. That body stacks two summary rows, two grouped sections built from
 * SkeletonChildItem rows, and a centred circle, with 1dp lines between them. Nothing here holds
 * state or takes data, and every block size is a fixed dp value, so the layout changes only when
 * these numbers are edited.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.util.shimmerEffect

/**
 * onBackClick is the only input and goes to the header's left action, so the user can still leave
 * while the placeholder is shown; the title is an empty string, so the header shows just its left
 * control.
 */
@Composable
fun AzumioNutritionDetailSkeleton(onBackClick: () -> Unit) {
    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            // 页面顶部 header
            CVPageHeader(
                titleName = "",
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
                leftBgColor = CommonTheme.color.backgroundColorBgTertiary,
                leftAction = onBackClick,
                modifier = Modifier.containWindowInseTop(true)
            )
        }
    ) {
        // The body has no parameters, so the placeholder looks the same on every call.
        ExpandedNutritionSkeleton()
    }
}

/**
 * Every row below follows one pattern: a circle, a 4dp gap, a title bar, a weighted spacer, then a
 * number bar and a smaller unit bar. The first row uses 20dp blocks with 18dp padding, and every
 * later row uses 16dp blocks.
 */
@Composable
fun ExpandedNutritionSkeleton() {
    Column(modifier = Modifier.fillMaxWidth()) {
        // 顶部行：圆形图标 + 标题 + 右侧数值
        Row(
            modifier = Modifier.padding(18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle's 20dp size equals the title bar's height, so the centred items in this
            // row share one height.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .shimmerEffect(shape = CircleShape)
            )
            HorizontalSpacer(4.dp)
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .height(20.dp)
                    .shimmerEffect()
            )
            // Because this Row has a weighted child, it takes the full available width, and the
            // spacer absorbs whatever is left. The value pair therefore sits at the right edge
            // whatever width the title bar has.
            Spacer(Modifier.weight(1f))
            // Bottom alignment puts the smaller unit bar on the same bottom line as the taller
            // number bar, as a value and its unit would sit.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(20.dp)
                        .shimmerEffect()
                )
                HorizontalSpacer(4.dp)
                // The padding comes after height(12dp) and before shimmerEffect, so the shimmer
                // gets only the remaining 9dp, lifted 3dp above the row's bottom edge.
                Box(
                    modifier = Modifier
                        .width(24.dp)
                        .height(12.dp)
                        .padding(bottom = 3.dp)
                        .shimmerEffect()
                )
            }
        }

        // 分隔线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(CommonTheme.color.backgroundColorBgTertiary)
        )

        // This row uses 16dp blocks and 16dp padding, a step smaller than the first row.
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .shimmerEffect(shape = CircleShape)
            )
            HorizontalSpacer(4.dp)
            Box(
                modifier = Modifier
                    .width(70.dp)
                    .height(16.dp)
                    .shimmerEffect()
            )
            Spacer(Modifier.weight(1f))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                Box(
                    modifier = Modifier
                        .width(30.dp)
                        .height(16.dp)
                        .shimmerEffect()
                )
                HorizontalSpacer(4.dp)
                // Same trick as the first row's unit bar: 12dp tall minus 3dp padding leaves a 9dp
                // shimmer.
                Box(
                    modifier = Modifier
                        .width(20.dp)
                        .height(12.dp)
                        .padding(bottom = 3.dp)
                        .shimmerEffect()
                )
            }
        }

        // 分隔线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(CommonTheme.color.backgroundColorBgTertiary)
        )

        // 分组：标题行 + 子项
        Column(modifier = Modifier.padding(16.dp)) {
            // This header row has no padding of its own; the enclosing Column's 16dp padding also
            // covers its child rows, so they share the same left edge.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .shimmerEffect(shape = CircleShape)
                )
                HorizontalSpacer(4.dp)
                Box(
                    modifier = Modifier
                        .width(90.dp)
                        .height(16.dp)
                        .shimmerEffect()
                )
                Spacer(Modifier.weight(1f))
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                    Box(
                        modifier = Modifier
                            .width(30.dp)
                            .height(16.dp)
                            .shimmerEffect()
                    )
                    HorizontalSpacer(4.dp)
                    Box(
                        modifier = Modifier
                            .width(20.dp)
                            .height(12.dp)
                            .padding(bottom = 3.dp)
                            .shimmerEffect()
                    )
                }
            }
            // There is a 12dp gap after the header. Each child row then adds its own 8dp gap below
            // itself, the last one included.
            VerticalSpacer(12.dp)
            // The five child rows differ only in the width of the name bar: 100dp, then 70dp four
            // times.
            SkeletonChildItem(100.dp)
            SkeletonChildItem(70.dp)
            SkeletonChildItem(70.dp)
            SkeletonChildItem(70.dp)
            SkeletonChildItem(70.dp)
        }

        // 分隔线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(CommonTheme.color.backgroundColorBgTertiary)
        )

        // 分组：标题行 + 子项
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .shimmerEffect(shape = CircleShape)
                )
                HorizontalSpacer(4.dp)
                Box(
                    modifier = Modifier
                        .width(60.dp)
                        .height(16.dp)
                        .shimmerEffect()
                )
                Spacer(Modifier.weight(1f))
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                    Box(
                        modifier = Modifier
                            .width(30.dp)
                            .height(16.dp)
                            .shimmerEffect()
                    )
                    HorizontalSpacer(4.dp)
                    Box(
                        modifier = Modifier
                            .width(20.dp)
                            .height(12.dp)
                            .padding(bottom = 3.dp)
                            .shimmerEffect()
                    )
                }
            }
            // The second group uses the same header and gap as the first, but its title bar is
            // 60dp wide.
            VerticalSpacer(12.dp)
            // This group has six rows, with name widths from 60dp to 110dp.
            SkeletonChildItem(80.dp)
            SkeletonChildItem(110.dp)
            SkeletonChildItem(70.dp)
            SkeletonChildItem(60.dp)
            SkeletonChildItem(90.dp)
            SkeletonChildItem(110.dp)
        }

        // 分隔线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(CommonTheme.color.backgroundColorBgTertiary)
        )

        // 底部居中的圆形占位
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            contentAlignment = Alignment.Center
        ) {
            // The outer Box fills the width and centres its content, so this 24dp circle lands in
            // the middle, with 4dp padding around the box.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .shimmerEffect(shape = CircleShape)
            )
        }
    }
}


/**
 * Emits two siblings, a Row and a VerticalSpacer. It depends on being called inside a Column, as
 * both groups do, so the spacer stacks below the row.
 */
@Composable
private fun SkeletonChildItem(nameWidth: Dp) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // This empty 16dp Box has no shimmer. It matches the header's 16dp circle, so with the 4dp
        // gap each name bar starts 20dp in, lined up under the header's title bar.
        Box(modifier = Modifier.size(16.dp))
        HorizontalSpacer(4.dp)
        Box(
            modifier = Modifier
                .width(nameWidth)
                .height(14.dp)
                .shimmerEffect()
        )
        // As in the header rows, the weighted spacer makes the Row take the full width and pushes
        // the value pair to the right edge.
        Spacer(Modifier.weight(1f))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            Box(
                modifier = Modifier
                    .width(25.dp)
                    .height(14.dp)
                    .shimmerEffect()
            )
            HorizontalSpacer(4.dp)
            // 10dp tall minus 3dp bottom padding leaves a 7dp shimmer, sitting above the bottom of
            // the 14dp value bar.
            Box(
                modifier = Modifier
                    .width(15.dp)
                    .height(10.dp)
                    .padding(bottom = 3.dp)
                    .shimmerEffect()
            )
        }
    }
    // The gap follows every item, so the last row of a group also gets 8dp before the Column's
    // 16dp padding.
    VerticalSpacer(8.dp)
}
