/*
 * Renders a horizontal weight-category gauge made of three parts: a small downward triangle
 * marker, a four-segment colored bar beneath it, and a row of four category labels.
 * WeightIndicator places the marker at the fraction arrowPosition of the available width, draws
 * the bar, and then passes level to WeightDes for the labels. The marker position and the
 * highlighted label are separate inputs, so callers must keep them consistent. The marker uses the
 * same theme color as the third bar segment.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

/**
 * arrowPosition is a fraction of the full row width and is clamped to 0..1 before use, while level
 * picks which label is drawn semibold.
 */
@Composable
fun WeightIndicator(arrowPosition: Float = 0.5f, level: Int) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(vertical = 16.dp)
    ) {
        val color = CommonTheme.color.utilityBrand700
        BoxWithConstraints(modifier = Modifier
            .fillMaxWidth()
            .height(12.dp)
        ) {
            // The width comes from BoxWithConstraints, so the offset follows the measured row
            // width. For a row 300dp wide and arrowPosition 0.5, the offset is 150dp minus 10dp,
            // which is 140dp, so the 12dp arrow spans 140dp to 152dp. At 0 the arrow starts at
            // -10dp, partly left of the row.
            val totalWidth = maxWidth
            val arrowSize = 12.dp

            // 百分比转换为偏移量
            val offsetPx = totalWidth * arrowPosition.coerceIn(0f, 1f) - 10.dp

            Canvas(
                modifier = Modifier
                    .size(arrowSize)
                    .offset(x = offsetPx)
            ) {
                // The triangle has a flat top edge and its apex at the bottom center, so it points
                // down at the bar.
                val path = Path().apply {
                    moveTo(0f, 0f)
                    lineTo(size.width, 0f)
                    lineTo(size.width / 2f, size.height)
                    close()
                }
                drawPath(path, color)
            }
        }

        VerticalSpacer(CommonTheme.spacing.spacingSpacingXs)

        // The bar has four equal-weight segments separated by three fixed spacers. Only the outer
        // corners of the first and last segments are rounded, which gives the bar a pill shape.
        // The segment order matches the label order built in WeightDes.
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(12.dp)) {
            Box(
                modifier = Modifier
                    .height(12.dp)
                    .weight(1f)
                    .clip(
                        RoundedCornerShape(
                            topStart = CommonTheme.spacing.radiusRadius2Xl,
                            topEnd = 0.dp,
                            bottomStart = CommonTheme.spacing.radiusRadius2Xl,
                            bottomEnd = 0.dp
                        )
                    )
                    .background(CommonTheme.color.utilityWarning400)
            )
            HorizontalSpacer(CommonTheme.spacing.spacingSpacingXs)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(12.dp)
                    .background(CommonTheme.color.utilitySuccess400)
            )
            HorizontalSpacer(CommonTheme.spacing.spacingSpacingXs)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(12.dp)
                    .background(CommonTheme.color.utilityBrand700)
            )
            HorizontalSpacer(CommonTheme.spacing.spacingSpacingXs)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(12.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = CommonTheme.spacing.radiusRadius2Xl,
                            bottomStart = 0.dp,
                            bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                        )
                    )
                    .background(CommonTheme.color.utilityError500)
            )
        }

        WeightDes(level)
    }
}

@Composable
fun WeightDes(level: Int) {
    // The four labels are rebuilt in a fixed order on every recomposition, each resolved through
    // cvStringResource.
    val list = ArrayList<WeightDesBean>()
    val listItem1 = WeightDesBean(1, cvStringResource(R.string.hra_reportpage_risk_underweight))
    val listItem2 = WeightDesBean(2, cvStringResource(R.string.hra_reportpage_risk_normal))
    val listItem3 = WeightDesBean(3, cvStringResource(R.string.hra_reportpage_risk_overweight))
    val listItem4 = WeightDesBean(4, cvStringResource(R.string.hra_reportpage_risk_obesity))
    list.add(listItem1)
    list.add(listItem2)
    list.add(listItem3)
    list.add(listItem4)

    // Each label gets an equal weight of the full row, with none of the spacers used in the bar.
    Row(modifier = Modifier.fillMaxWidth()) {
        list.forEachIndexed { index, bean ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The comparison is against the zero-based list index, not the bean's first
                // argument. For example, level 1 makes the second label semibold, and a level
                // outside 0..3 leaves every label regular.
                val textStyle = if (index == level) {
                    CommonTheme.typography.text2XsSemiBold
                } else {
                    CommonTheme.typography.text2XsRegular
                }
                Text(
                    text = bean.des,
                    textAlign = TextAlign.Center,
                    style = textStyle,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
