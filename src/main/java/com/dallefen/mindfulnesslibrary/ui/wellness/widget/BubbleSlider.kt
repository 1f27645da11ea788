/*
 * Draws a stepped slider over a list of options, with a red speech bubble above the thumb that
 * shows the selected option's title. The start position comes from the options' selected flags.
 * Each drag updates local state and passes the option at the new index to the callback. The
 * bubble's left edge is worked out in the offset modifier, and bubbleShape repeats that formula to
 * place its arrow, so both must change together.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

@Composable
fun BubbleSlider(
    options: List<HraQuestionResponse.Question.Option>,
    onCheckedChange: ((HraQuestionResponse.Question.Option) -> Unit)? = null,
) {
    // The loop keeps the last option flagged selected, or 0 if none is flagged.
    // options[sliderPosition] below needs at least one option.
    var selectedIndex = 0
    options.forEachIndexed { index, option ->
        if (option.selected) {
            selectedIndex = index
        }
    }
    // Keyed on options and selectedIndex, so a new list or a new selection from outside resets the
    // thumb, while a drag survives recomposition.
    var sliderPosition by remember(options, selectedIndex) { mutableStateOf(selectedIndex) }

    // Passed to bubbleShape, because GenericShape's builder converts dp to px only through this
    // density.
    val density = LocalDensity.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // valueRange 0..size-1 with steps = size-2 gives one stop per option; with 5 options
            // the stops are 0, 1, 2, 3, 4. toInt works because the value snaps to these stops, and
            // the callback runs on every change while dragging.
            Slider(
                value = sliderPosition.toFloat(),
                onValueChange = { index ->
                    sliderPosition = index.toInt()
                    onCheckedChange?.invoke(options[sliderPosition])
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(15.dp),
                valueRange = 0f..(options.size - 1).toFloat(), // 范围从0到选项数-1
                steps = options.size - 2,
                colors = SliderDefaults.colors(
                    thumbColor = Color.Blue, // 拖动标记的颜色
                    activeTrackColor = Color.Green, // 轨道已激活部分的颜色
                    inactiveTrackColor = Color.Gray, // 轨道未激活部分的颜色
                    activeTickColor = Color.DarkGray,
                    inactiveTickColor = Color.Yellow,
                )
            )

            // 显示当前选中的数字气泡
            val title = options[sliderPosition].title
            // 气泡容器的中心位置随着滑块位置变化
            Box(
                modifier = Modifier
                    .wrapContentSize(align = Alignment.Center)
                    // 根据滑块的进度调整气泡的位置，文字长度*8放指定到 0 到 最大宽度-文本长度*8 之间
                    .offset {
                        // The bubble width is a guess of 8dp per title character; the text is not
                        // measured. x centres the bubble on the thumb and clamps it into [0,
                        // maxWidth-bubbleWidth]. At density 1 with 5 options, position 4, maxWidth
                        // 300 and a 5-letter title: 300-20=280, clamped to 260. y is a raw -100
                        // px.
                        val bubbleWidth = title.length * 8.dp.toPx()
                        IntOffset(
                            x = ((sliderPosition.toFloat() / (options.size - 1) * maxWidth.toPx()) - bubbleWidth / 2)
                                .coerceIn(0f, (maxWidth.toPx() - bubbleWidth).coerceAtLeast(0f)).roundToInt(),
                            y = -100,
                        )
                    }
                    .clip(
                        bubbleShape(options.size, density, sliderPosition, maxWidth, title.length)
                    )
                    .background(Color.Red)
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = title,
                    color = Color.Black,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * The outline is a rectangle whose bottom sits arrowHeight above the shape's bottom, with a
 * downward triangle cut into that edge.
 */
fun bubbleShape(optionSize: Int, density: Density, sliderPosition: Int, maxWidth: Dp, contentLength: Int): Shape {
    return GenericShape { size, _ ->
        val w = size.width
        val h = size.height
        with(density) {
            // 箭头的位置和宽度
            val arrowHeight = 4.dp.toPx()
            val arrowWidth = 8.dp.toPx()

            val mW = maxWidth.toPx()

            val btWidth = contentLength * arrowWidth
            // This is the thumb x minus the bubble's clamped left edge, so the arrow tip stays
            // under the thumb even when clamping shifts the bubble. In the example above,
            // 300-260=40; with no clamping it is btWidth/2. arrowWidth also serves as the
            // 8dp-per-character width.
            val offsetX = ((sliderPosition.toFloat() / (optionSize - 1) * mW) - ((sliderPosition.toFloat() / (optionSize - 1) * mW) - btWidth / 2)
                .coerceIn(0f, (mW - btWidth).coerceAtLeast(0f)))

            // 绘制气泡主体
            moveTo(0f, 0f)
            lineTo(w, 0f)
            lineTo(w, h - arrowHeight)

            // 绘制箭头
            lineTo(offsetX + arrowHeight, h - arrowHeight)
            lineTo(offsetX, h)
            lineTo(offsetX - arrowHeight, h - arrowHeight)

            lineTo(0f, h - arrowHeight)

            close() // 闭合路径
        }
    }
}

@Preview(showBackground = true, widthDp = 200, heightDp = 200)
@Composable
fun PreviewBubbleSlider() {
}
