/*
 * Draws a fixed placeholder for the meditation audio player while its data loads. Gray rounded
 * blocks stand where the artwork, title lines, progress row and playback controls go, and a single
 * shimmer runs over all of them. One Box stacks two full-size Columns: the first lays blocks out
 * from the top and the second pushes the control row to the bottom edge. There are no parameters
 * or state, so every call draws the same layout.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

// Loading placeholder layout for the meditation audio player screen,
// drawn as shimmering placeholder blocks.

@Composable
internal fun MeditationPlayAudioContentSkeleton() {
    // Putting shimmer on the outer Box makes all child blocks share one effect. The click modifier
    // is given an empty handler, so a tap on the skeleton runs no action.
    Box(
        modifier = Modifier
            .fillMaxSize().
            background(CommonTheme.color.utilityGray800).
            shimmer(true, shimmerConfig = ShimmerConfig())
            .clickableNoEffect {

            },
        contentAlignment = Alignment.TopStart,
    ) {
        //头部文本
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Starts the artwork block below the app bar and status bar area.
            SpacerAppBarAndStatusBar()
            // Padding comes before size, so it sits outside the clipped circle; the block takes
            // 268 + 2 × 32 = 332dp of width.
            Box(
                modifier = Modifier
                    .padding(32.dp)
                    .size(268.dp)
                    .clip(shape = CircleShape)
                    .background(CommonTheme.color.foregroundColorFgDisabled),
            )
            //标题
            Box(
                modifier = Modifier
                    .width(96.dp)
                    .height(16.dp)
                    .clip(shape = CircleShape)
                    .background(CommonTheme.color.foregroundColorFgDisabled),
            )
            // CircleShape on the 96×16 title block above gives pill ends with an 8dp radius (half
            // the height); the same rule rounds every non-square block here.
            VerticalSpacer(height = 10.dp)

             // Second text line, wider and taller than the title.
             Box(
                modifier = Modifier
                    .width( 180.dp)
                    .height(24.dp)
                    .clip(shape = CircleShape)
                    .background(CommonTheme.color.foregroundColorFgDisabled),
            )


            // A 70dp gap separates the text blocks from the progress row.
            VerticalSpacer(height = 70.dp)

            //顺序按钮
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed 28×12 pills flank the weighted progress bar.
                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(12.dp)
                        .clip(shape = CircleShape)
                        .background(CommonTheme.color.foregroundColorFgDisabled),
                )
                // On a 360dp-wide row the bar gets 360 − 40 (padding) − 2 × 28 − 2 × 8 = 248dp.
                HorizontalSpacer(width = 8.dp)
                //Progress
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(30.dp)
                        .clip(shape = CircleShape)
                        .background(CommonTheme.color.foregroundColorFgDisabled),
                )

                // Mirrors the spacer on the left so the bar sits centered between the two pills.
                HorizontalSpacer(width = 8.dp)
                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(12.dp)
                        .clip(shape = CircleShape)
                        .background(CommonTheme.color.foregroundColorFgDisabled),
                )

            }
            // An empty weighted Box that takes up whatever height is left in the top Column.
            Box(
                modifier = Modifier
                    .weight(1f)

            )
        }

        // Fills the same Box as the first Column and is drawn over it; Arrangement.Bottom keeps
        // the controls at the bottom whatever the screen height.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The row wraps its content, 32 + 40 + 64 + 40 + 32 = 208dp, and the column centers
            // it.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                //播放总列表
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(shape = CircleShape)
                        .background(CommonTheme.color.foregroundColorFgDisabled),
                )

                // The 40dp spacers on each side keep the 64dp center circle between the two 32dp
                // circles.
                HorizontalSpacer(width = 40.dp)
                //play / pause
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(shape = CircleShape)
                        .background(CommonTheme.color.foregroundColorFgDisabled),
                )

                HorizontalSpacer(width = 40.dp)

                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(shape = CircleShape)
                        .background(CommonTheme.color.foregroundColorFgDisabled),
                )

            }
            // Leaves 64dp below the control row.
            VerticalSpacer(64.dp)
        }
    }
}
