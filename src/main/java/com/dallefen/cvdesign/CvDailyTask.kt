/*
 * Lays out daily-task cards in two shapes, and CvDailyTask.Type picks which extra block sits below
 * the title and description. CvDailyTasType1 puts a radio icon, the text column and a down arrow
 * in one row. CvDailyTasType2 stacks a round icon badge above the text and covers the card with a
 * white veil once completed is true. Both take inputField and progress as composable slots. Each
 * slot is invoked only for the types that use it, so its default empty lambda is harmless
 * otherwise.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * DailyTask — 每日任务组件的类型定义。
 */
object CvDailyTask {

    /**
     * Every case is a singleton object, so the == tests in the composables compare identity.
     * Default matches none of those tests, so it adds nothing below the text in either layout.
     */
    sealed class Type {
        /** 默认 */
        object Default : Type()

        /** 1 列 */
        object Fill1Column : Type()

        /** 2 列 */
        object Fill2Column : Type()

        /** 进度指示器 */
        object ProgressIndicator : Type()

        /** 进度指示器 + CTA */
        object ProgressIndicatorCTA : Type()
    }

}

/**
 * Card with a leading radio icon. Its mark reflects completed but never changes on tap.
 */
@Composable
fun CvDailyTasType1(
    title: String,
    descriptionText: String,
    completed: Boolean,
    type: CvDailyTask.Type,
    buttonText: String = "",
    inputField: @Composable () -> Unit = {},
    progress: @Composable () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.foregroundColorFgWhiteAlt)
            .padding(CommonTheme.spacing.spacingSpacingXl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The empty callback means a tap reaches CVCheckbox and is discarded, so completed is
            // the only input that sets the mark.
            CVCheckbox(CVCheckbox.Type.Radio, CVCheckbox.Size.sm, completed, {})
            // 8.dp * 2 gives 16dp, the gap used between every block in these cards.
            HorizontalSpacer(8.dp * 2)
            // Weight 1 lets the text take the leftover row width, which pins the arrow image to
            // the end edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmSemiBold
                )
                VerticalSpacer(2.dp)
                Text(
                    text = descriptionText,
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.textSmSemiBold
                )
            }
            HorizontalSpacer(8.dp * 2)
            Image(
                painter = painterResource(R.drawable.ic_daily_task_down),
                contentDescription = "",
            )
        }

        // Fill1Column and Fill2Column render identically here, with the input slot followed by a
        // full-width button. ProgressIndicatorCTA swaps the input for the progress slot, and
        // ProgressIndicator shows progress with no button.
        if (type == CvDailyTask.Type.Fill1Column) {
            VerticalSpacer(8.dp * 2)
            inputField()
            VerticalSpacer(8.dp * 2)
            CVButton(
                CVButton.Hierarchy.PrimaryBrand,
                CVButton.Size.sm,
                buttonText,
                Modifier.fillMaxWidth()
            )
        } else if (type == CvDailyTask.Type.Fill2Column) {
            VerticalSpacer(8.dp * 2)
            inputField()
            VerticalSpacer(8.dp * 2)
            CVButton(
                CVButton.Hierarchy.PrimaryBrand,
                CVButton.Size.sm,
                buttonText,
                Modifier.fillMaxWidth()
            )
        } else if (type == CvDailyTask.Type.ProgressIndicatorCTA) {
            VerticalSpacer(8.dp * 2)
            progress()
            VerticalSpacer(8.dp * 2)
            CVButton(
                CVButton.Hierarchy.PrimaryBrand,
                CVButton.Size.sm,
                buttonText,
                Modifier.fillMaxWidth()
            )
        } else if (type == CvDailyTask.Type.ProgressIndicator) {
            VerticalSpacer(8.dp * 2)
            progress()
        }
    }
}

/**
 * Card with a round icon badge on top. Completion disables the button for some types and dims the
 * whole card.
 */
@Composable
fun CvDailyTasType2(
    title: String,
    descriptionText: String,
    completed: Boolean,
    icon: Painter,
    type: CvDailyTask.Type,
    buttonText: String = "",
    inputField: @Composable () -> Unit = {},
    progress: @Composable () -> Unit = {},
) {
    // Children of the Box are drawn in order, so the overlay declared after the Column paints on
    // top of it. matchParentSize gives the overlay exactly the card's measured size.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(CommonTheme.color.foregroundColorFgWhiteAlt)
                .padding(CommonTheme.spacing.spacingSpacingXl),
        ) {
            // The 10dp padding is applied after the circular background, so the icon sits inset
            // inside the brand-coloured circle.
            Image(
                painter = icon,
                contentDescription = "",
                modifier = Modifier
                    .background(
                        color = CommonTheme.color.backgroundColorBgBrandPrimary,
                        shape = CircleShape
                    )
                    .padding(10.dp)
            )
            VerticalSpacer(8.dp)
            Text(
                text = title,
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmSemiBold
            )
            VerticalSpacer(2.dp)
            Text(
                text = descriptionText,
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textSmSemiBold
            )
            HorizontalSpacer(8.dp * 2)

            // The branches differ from CvDailyTasType1. Fill1Column passes no status, while
            // Fill2Column and ProgressIndicator pass DISABLE once completed. ProgressIndicator
            // here also adds a button, and ProgressIndicatorCTA adds nothing.
            if (type == CvDailyTask.Type.Fill1Column) {
                VerticalSpacer(8.dp * 2)
                inputField()
                VerticalSpacer(8.dp * 2)
                CVButton(
                    CVButton.Hierarchy.PrimaryBrand,
                    CVButton.Size.sm,
                    buttonText,
                    Modifier.fillMaxWidth()
                )
            } else if (type == CvDailyTask.Type.Fill2Column) {
                VerticalSpacer(8.dp * 2)
                inputField()
                VerticalSpacer(8.dp * 2)
                CVButton(
                    CVButton.Hierarchy.PrimaryBrand,
                    CVButton.Size.sm,
                    buttonText,
                    Modifier.fillMaxWidth(),
                    if (completed) CVButton.Status.DISABLE else CVButton.Status.DEFAULT,
                )
            } else if (type == CvDailyTask.Type.ProgressIndicator) {
                VerticalSpacer(8.dp * 2)
                progress()
                VerticalSpacer(8.dp * 2)
                CVButton(
                    CVButton.Hierarchy.PrimaryBrand,
                    CVButton.Size.sm,
                    buttonText,
                    Modifier.fillMaxWidth(),
                    if (completed) CVButton.Status.DISABLE else CVButton.Status.DEFAULT,
                )
            }
        }

        // Translucent overlay that dims the card once the task is completed
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    color = CommonTheme.color.foregroundColorFgWhiteAlt.copy(alpha = if (completed) 0.6f else 0f)
                )
        )
    }
}
