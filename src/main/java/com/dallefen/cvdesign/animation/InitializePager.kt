/*
 * Draws a splash screen: a centred logo and title, with three coloured bars that rise from below
 * the bottom edge to above the top in a looping 1500 ms animation. MovingBars drives the three
 * offsets from one infinite transition and reports each finished red cycle upward. InitializePager
 * counts those reports and, when the count reaches runCountCallback or its timer runs out, removes
 * the bars and calls onRunCallback. Bar turns an offset running from 0 to -1 into a vertical
 * shift.
 */
package com.dallefen.cvdesign.animation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.R
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import kotlinx.coroutines.delay

/**
 * runCountCallback is the number of red cycles to wait for; the default of 2 means about 3000 ms.
 * With 0, the count never matches, because it is already 1 after the first cycle, so only the
 * timer finishes, after no delay.
 */
@Composable
fun InitializePager(runCountCallback: Int = 2,modifier: Modifier = Modifier, onRunCallback: () -> Unit) {
    // Whichever path finishes first clears this before calling onRunCallback, so the callback runs
    // once. Clearing it also removes MovingBars from composition, which stops further reports.
    var showMovingBars by remember { mutableStateOf(true) }

    // Red cycles reported so far; it is remembered so it survives recomposition.
    var runAnimationCount by remember { mutableIntStateOf(0) }
    // Fallback: finish once the expected number of animation cycles has elapsed, unless the
    // animation has already finished
    LaunchedEffect(Unit) {
        delay(1500L * runCountCallback)
        if (!showMovingBars) return@LaunchedEffect
        showMovingBars = false
        onRunCallback()
    }


    Box(
        modifier = modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgPrimary),
        contentAlignment = Alignment.Center,
    ) {
        // Logo and title stay centred, and MovingBars, placed later in the Box, draws over them
        // while shown.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(R.mipmap.ic_launcher_1),
                contentDescription = "",
                modifier = Modifier.size(36.dp)
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                "SampleOS 3.0",
                style = CommonTheme.typography.disPlayXsSemiBold.copy(color = CommonTheme.color.textColorTextPrimary)
            )
        }

        if (showMovingBars) {

            MovingBars { _, _ ->
                runAnimationCount += 1
                // The test is equality, so this branch runs at most once; with the default of 2,
                // the second reported cycle hides the bars and calls back.
                if (runAnimationCount == runCountCallback) {
                    showMovingBars = false
                    onRunCallback()
                }
            }

        }
    }
}


@Composable
fun getScreenHeight(): Dp {
    val context = LocalContext.current
    val configuration = context.resources.configuration
    // The height comes from the resources configuration, not from the size of any layout.
    return configuration.screenHeightDp.dp
}

/**
 * Calls onRunCallback each time the red offset restarts. The arguments are always 1 and 1500, and
 * InitializePager ignores them.
 */
@Composable
fun MovingBars(onRunCallback: (offset: Int, time: Int) -> Unit) {

    // One transition with three identical specs keeps all bars moving in step; the labels only
    // name the animations for tooling.
    val infiniteTransition = rememberInfiniteTransition(label = "infinite")
    val screenHeight = getScreenHeight()

    val redOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -1f,
        animationSpec = infiniteRepeatable(animation = tween(1500, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "Red"
    )

    val yellowOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -1f,
        animationSpec = infiniteRepeatable(animation = tween(1500, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "Yellow"
    )

    val blueOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -1f,
        animationSpec = infiniteRepeatable(animation = tween(1500, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "Blue"
    )

    // The red offset falls from 0 to -1 over each 1500 ms cycle and starts again at 0: when it
    // is above the value last composed, a cycle has finished, and this reports it once.
    val lastRedOffset = remember { floatArrayOf(0f) }
    // For example, values of -0.98 then -0.01 pass this test, while -0.40 then -0.41 do not.
    if (redOffset > lastRedOffset[0]) {
        onRunCallback(1, 1500)
    }
    // The value is stored after the check, so the next composition compares against this frame. A
    // plain array is not Compose state, so writing to it causes no recomposition.
    lastRedOffset[0] = redOffset


    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {



        // Weights share the row width in proportion 15:33:51. The bars' heights differ, at 453,
        // 667 and 488 dp.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Bottom
        ) {
            Bar(
                color = CommonTheme.color.foregroundColorFgErrorPrimary,
                weight = 0.15F,
                screenHeight,
                453.dp,
                redOffset
            )
            Bar(
                color = CommonTheme.color.foregroundColorFgWarningPrimary,
                weight = 0.33F,
                screenHeight,
                667.dp,
                yellowOffset
            )
            Bar(
                color = CommonTheme.color.foregroundColorFgBrandPrimary,
                weight = 0.51F,
                screenHeight,
                488.dp,
                blueOffset
            )
        }




    }
}

/**
 * The offset modifier only moves where the bar is drawn, so the row's layout stays fixed while the
 * bar slides.
 */
@Composable
fun RowScope.Bar(color: Color, weight: Float, screenHeight: Dp, height: Dp, offset: Float) {


    // This range carries the bar from just below the bottom to fully above the top. Take
    // screenHeight 800 dp and height 453 dp, assuming the row's bottom meets the screen's bottom:
    // totalRange is 1253 dp. At offset 0 the shift is 448 dp, leaving 5 dp showing. At -0.5 it is
    // -178.5 dp. At -1 it is -805 dp, putting the bar's bottom 5 dp above the top.
    val totalRange = (screenHeight + height)


    Box(
        modifier = Modifier
            .weight(weight)
            .height(height)
            .offset(
                y = (totalRange * offset) + height - 5.dp
            ) // ** Move from bottom to top
            .background(color)
    )
}


@Preview
@Composable
fun PreviewMovingBars() {
    CommonTheme(false) {
        MovingBars { _, _ -> }
    }

}

@Preview
@Composable
fun InitializePagerPreview() {
    CommonTheme(false) {
        // This preview relies on the default of two cycles.
        InitializePager(onRunCallback = {})
    }
}
