/*
 * Draws a six-step rating slider whose position is a Float from 0 to 5, with a word bubble above
 * the thumb and the numbers 0 to 5 below the track. One remembered value, sliderPosition, drives
 * everything: the bubble's word and horizontal shift, the filled part of the track and the thumb's
 * centre. Only horizontal drags on the track canvas change it. Each drag event reports the rounded
 * step through onValueChange, while the drawn position stays fractional, so the thumb glides
 * between steps instead of snapping.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

@Composable
fun CustomSliderWithBubble(
    modifier: Modifier = Modifier,
    initialValue: Int = 2,
    onValueChange: (Int) -> Unit
) {
    // remember has no key, so initialValue is read only on the first composition and later changes
    // to it are ignored; it is not coerced here, and only the drag handler clamps the position to
    // 0..5.
    var sliderPosition by remember { mutableStateOf(initialValue.toFloat()) }
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // Rounding picks the nearest step, so 2.4 shows "Some of the time" and 2.5 rounds up to
    // "Often"; the else branch covers 5 and any value outside 0..4.
    val bubbleText = when (sliderPosition.roundToInt()) {
        0 -> "Never"
        1 -> "Rarely"
        2 -> "Some of the time"
        3 -> "Often"
        4 -> "Very often"
        else -> "Always"
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bubble is centred in the column, so it is shifted from the middle of the screen
        // width to sit over the thumb.
        val bubbleOffsetX = ((sliderPosition / 5f - 0.5f) * screenWidth.value).dp
        // At position 2 on a 400 dp wide screen the shift is (2 / 5 - 0.5) * 400 = -40 dp, while
        // positions 0 and 5 give -200 dp and +200 dp.
        Box(
            modifier = Modifier
                .offset(x = bubbleOffsetX, y = 0.dp)
                .padding(bottom = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Surface(
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                color = Color.White,
                shadowElevation = 4.dp
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = bubbleText,
                        color = Color.Black,
                        fontSize = 14.sp
                    )
                    Canvas(
                        modifier = Modifier
                            .size(12.dp)
                            .offset(y = 4.dp)
                    ) {
                        // The path runs from the bottom centre to the two top corners 6 dp either
                        // side, a triangle exactly as wide as the 12 dp canvas that points down
                        // toward the track.
                        val path = Path().apply {
                            moveTo(size.width / 2, size.height)
                            lineTo(size.width / 2 - 6.dp.toPx(), 0f)
                            lineTo(size.width / 2 + 6.dp.toPx(), 0f)
                            close()
                        }
                        drawPath(
                            path = path,
                            color = Color.Red,
                            style = Fill
                        )
                    }
                }
            }
        }

        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .pointerInput(Unit) {
                    // The drag is measured in pixels, so dividing by the canvas width turns it
                    // into a share of the 0..5 scale; a 100 px drag on a 1000 px track adds 0.5.
                    // onValueChange is called on every drag event, even when the rounded step is
                    // unchanged.
                    detectHorizontalDragGestures { change: PointerInputChange, dragAmount: Float ->
                        // Map the drag distance onto the 0..5 scale across the slider width
                        val newX = (sliderPosition + (dragAmount / size.width * 5)).coerceIn(0f, 5f)
                        sliderPosition = newX
                        onValueChange(newX.roundToInt())
                    }
                }
        ) {
            drawLine(
                color = Color.LightGray,
                start = Offset(0f, size.height / 2),
                end = Offset(size.width, size.height / 2),
                strokeWidth = 8.dp.toPx(),
                cap = StrokeCap.Round
            )

            // The filled segment ends at the same x as the thumb, sliderPosition / 5 of the width,
            // so position 5 fills the whole track.
            drawLine(
                color = Color(0xFF2196F3),
                start = Offset(0f, size.height / 2),
                end = Offset(sliderPosition / 5 * size.width, size.height / 2),
                strokeWidth = 8.dp.toPx(),
                cap = StrokeCap.Round
            )

            // The white circle is 2 dp larger than the blue one drawn over it, leaving a white
            // ring around the thumb; at 0 or 5 the thumb's centre sits on the canvas edge.
            drawCircle(
                color = Color.White,
                radius = 14.dp.toPx(),
                center = Offset(sliderPosition / 5 * size.width, size.height / 2)
            )
            drawCircle(
                color = Color(0xFF2196F3),
                radius = 12.dp.toPx(),
                center = Offset(sliderPosition / 5 * size.width, size.height / 2)
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // SpaceBetween puts label 0 at the left edge and 5 at the right edge, under the ends
            // of the track.
            val labels = (0..5).toList()
            labels.forEach { value ->
                Text(
                    text = value.toString(),
                    color = Color.Black,
                    fontSize = 12.sp
                )
            }
        }
    }
}
