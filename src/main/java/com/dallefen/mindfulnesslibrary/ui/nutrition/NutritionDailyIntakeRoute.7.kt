package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun DeleteDialog(food: Food?, typeCode: String, onApply: () -> Unit, onDismiss: () -> Unit) {
    CVModal(
        status = CVModal.Status.ERROR,
        title = "",
        body = buildHighlightedText(
            text = cvStringResource(
                id = R.string.nutrition_detailpage_popup_tips_delete_item,
                food?.name ?: "", typeCode
            ),
            query1 = food?.name ?: "",
            query2 = typeCode,
            color = CommonTheme.color.textColorTextTertiary
        ),
        hierarchy = CVButton.Hierarchy.ErrorPrimary,
        confirm = "Delete Item",
        cancel = cvStringResource(id = R.string.common_widget_button_cancel),
        onCancel = { onDismiss() },
        onConfirm = { onApply() }
    )
}

@Composable
fun buildHighlightedText(
    text: String,
    query1: String,
    query2: String,
    color: Color
): AnnotatedString {
    return buildAnnotatedString {
        // The text is cut wherever either query appears, ignoring case. For example, "Delete Apple
        // from Lunch?" becomes ["Delete ", " from ", "?"], and the queries are then put back in as
        // given.
        val parts = text.split(query1, query2, ignoreCase = true)
        parts.forEachIndexed { index, part ->
            append(part)
            // Part 0 is followed by query1 and part 1 by query2, so this assumes query1 comes
            // first in the text. Later parts get nothing appended.
            when (index) {
                // Only the food name is set in semibold.
                0 -> withStyle(SpanStyle(fontFamily = FontFamily(Font(com.dallefen.cvdesign.R.font.inter_semibold)))) {
                    append(query1)
                }

                // The empty style leaves typeCode in the surrounding text style.
                1 -> withStyle(SpanStyle()) {
                    append(query2)
                }

                else -> {}
            }
        }
    }
}

@Composable
fun HorizontalProgressIndicator(progress: Float, color: Color) {
    val backColor = CommonTheme.color.foregroundColorFgSenary // 背景颜色
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        ) {
            // Progress is capped at 1 before scaling. For example, 0.25 on a 300px width fills
            // 75px, and 1.5 fills the full width.
            val canvasWidth = size.width
            val canvasHeight = size.height
            // The 15dp radius is more than half of the 8dp height, so the corners draw as fully
            // rounded pill ends.
            val cornerY = 15.dp.toPx() // 圆角半径

            // 绘制背景圆角矩形
            drawRoundRect(
                color = backColor,
                size = Size(canvasWidth, canvasHeight),
                cornerRadius = CornerRadius(cornerY, cornerY)
            )

            // 计算进度条宽度
            val progressWidth = canvasWidth * progress.coerceAtMost(1f) // 确保进度不超过 1

            // 绘制进度圆角矩形
            drawRoundRect(
                color = color, // 进度颜色
                size = Size(progressWidth, canvasHeight),
                cornerRadius = CornerRadius(cornerY, cornerY)
            )
        }
    }
}
