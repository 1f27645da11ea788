/*
 * Turns a tap on the steps bar chart into a bubble request. For each entry in history.steps.data
 * it rebuilds that bar's column from the scope's current size and, if the tap lands in it, sends
 * true, a bubble DpOffset and the entry to clickBar.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import com.dallefen.mindfulnesslibrary.network.entity.StepsData

internal class BarChartClickHandler(
    private val history: DailyHistory,
    private val scope: PointerInputScope,
    private val maxYValue: Float,
    private val clickBar: (Triple<Boolean, DpOffset, StepsData>) -> Unit,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        with(scope) {
            history.steps?.data?.forEachIndexed { index, stepsData ->
                val width = scope.size.width.toFloat()
                val leftPading = 70.dp.toPx()
                val barAreaWidth = width - leftPading
                val barWidth = barAreaWidth / (history.steps?.data?.size ?: 1)

                val chartHeight = scope.size.height.toFloat()
                val beginPading = 17.dp.toPx()
                val chartBarAreaHeight = chartHeight - beginPading
                // At density 1, a width of 1070 with ten entries gives barWidth 100 after the 70dp
                // margin, so index 3 starts at 370.
                val leftX = index * barWidth + 70.dp.toPx()
                val barHeight = ((stepsData.value?.toFloat() ?: 0f) / maxYValue).coerceAtMost(1f) * chartBarAreaHeight

                // bar中心位置所在
                if (offset.x >= leftX && offset.x <= leftX + 18.dp.toPx()
                    && offset.y >= chartHeight - chartBarAreaHeight - 17.dp.toPx()
                    && offset.y <= chartHeight
                ) {
                    // The bubble x sits in the middle of the gap to the right of the 18dp bar,
                    // less 2dp: 370 + 18 + 41 = 429, so 427dp.
                    val dp_offset_x = (leftX + 18.dp.toPx() + (barWidth - 18.dp.toPx()) / 2f).toDp() - 2.dp
                    val boxHeight = 17.dp
                    // 柱状图高度
                    val chartBarHeight =
                        maxOf(barHeight + 5.dp.toPx(), 5.dp.toPx())
                    val chartBarDpHeight = chartBarHeight.toDp()
                    // bubble偏移量为（柱状图高度 + bubble高度 + bubble对柱状图的间距 + bubble最下面的尖角）
                    val dp_offset_y = -boxHeight - chartBarDpHeight - 20.dp
                    // A value of 50 out of a max of 100 over a 200 area gives a bar term of 100 +
                    // 5, so y is -17 - 105 - 20 = -142dp, above the bar.
                    val finalOffset = DpOffset(dp_offset_x, dp_offset_y)
                    clickBar.invoke(Triple(true, finalOffset, stepsData))
                }
            }
        }
    }
}
