package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

// Progress bar drawn as rounded bars of varying height that can be dragged or tapped to seek.
@Composable
fun CustomSeekbar(
    timeCaculateProgress: Float,
    timeProgress: Int,
    modifier: Modifier,
    onProgressChanged: (Float) -> Unit,
) {
    // Remembered without a key, so later values arrive only through the effect below.
    val _progress: MutableState<Float> = remember { mutableStateOf(timeCaculateProgress) }
    val _isPressed = remember { mutableStateOf(false) }
    val animatedRadius by animateFloatAsState(targetValue = if (_isPressed.value) 30f else 20f)

    val heighList = arrayListOf(12.dp, 24.dp, 36.dp, 20.dp, 12.dp, 24.dp, 40.dp, 20.dp, 12.dp)
    // Keyed on timeProgress, so each new timeProgress creates fresh state and reruns the effect
    // below.
    val progressState = remember(timeProgress) { mutableStateOf(timeCaculateProgress) }
    var initTimeCaculateProgress = timeCaculateProgress

    LaunchedEffect(progressState.value) {

        // Outside a drag, the incoming progress replaces the local one. During a drag, the thumb
        // keeps following the finger.
        if (!_isPressed.value) {
            _progress.value = initTimeCaculateProgress
        } else {
            initTimeCaculateProgress = _progress.value
        }
    }

    Row(
        modifier  = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        val c1 = CommonTheme.color.foregroundColorFgDisabled
        val c2 = CommonTheme.color.foregroundColorFgWhite
        // This shadows the parameter, so the caller's modifier applies only to the Row.
        val modifier = Modifier
            .height(30.dp)
            .fillMaxWidth()
            .weight(1f)
            .padding(10.dp)
        Canvas(modifier = modifier
            .pointerInput(Unit) {
                // A drag moves only the local progress. onProgressChanged fires once on drag end
                // and not on cancel.
                detectDragGestures(
                    onDragStart = {
                        _isPressed.value = true
                    },
                    onDragEnd = {
                        _isPressed.value = false
                        onProgressChanged(_progress.value)
                    },
                    onDragCancel = {
                        _isPressed.value = false
                    },
                    onDrag = { change, _ ->
                        // handle the drag gesture
                        val xOffset = change.position.x
                        val c: Float = xOffset / size.width
                        println("=========> drag: $c")
                        _progress.value = c
                    }
                )

            }
            .pointerInput(Unit) {
                // A tap reports the new fraction at once.
                detectTapGestures(
                    onTap = { offset ->
                        _isPressed.value = true
                        onProgressChanged((offset.x / size.width))
                        _progress.value = (offset.x / size.width)
                        _isPressed.value = false
                    }
                )
            }
        ) {
            val widthBars = 4.dp
            val gap = 8.dp
            val unitLength = gap.toPx()
            // Bars sit one gap apart and the last one may start at the right edge. For example, a
            // 300 px width with an 8 dp gap of 24 px gives (324 / 24).toInt() = 13 bars.
            val bars_count = ((size.width + unitLength) / unitLength).toInt()
            var index = 0
            (0 until bars_count).forEach { i ->
                val xOffset = (i * unitLength)

                // The height pattern repeats every nine bars.
                if (index >= heighList.size) {
                    index = 0
                }
                val heightDp = heighList[index]
                val heightPx = heightDp.toPx()
                // Bar i is lit while bars_count * progress >= i, so bar 0 is lit even at zero.
                // With 13 bars and progress 0.5, bars 0 to 6 are lit.
                val color = if(bars_count * _progress.value >= i) c2 else c1.copy(alpha = 0.5f)
                drawRoundRect(
                    color = color,
                    topLeft = Offset(x = xOffset, y = (size.height - heightPx) / 2),
                    size = Size(widthBars.toPx(), heightPx),
                    cornerRadius = CornerRadius(50.dp.toPx())
                )
                index ++
            }

            // Drawn transparent, so only the bar colours show progress.
            drawLine(
                color = Color.Transparent,
                start = Offset(0f,size.height / 2),
                end = Offset(size.width * _progress.value, size.height / 2),
                strokeWidth = 12f,
            )

            drawCircle(
                color = Color.Transparent,
                radius = animatedRadius,
                center = Offset(size.width * _progress.value, size.height /2)
            )
        }
    }
}
