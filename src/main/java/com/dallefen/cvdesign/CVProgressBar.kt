/*
 * Draws a horizontal progress bar for a percentage value, with optional text placed according to a
 * Label choice. The CVProgressBar object holds the Label and Radius options. The composable maps
 * Radius to a stroke cap and branches on Label to pick one of five layouts: a bare bar, text to
 * the right, title and value below, or a Canvas bubble that points at the fill from above or
 * below. Every branch divides progress by 100 for the indicator. Each text-showing branch prints
 * progressValue, or the truncated percentage when that is empty.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVProgressBar.Label
import com.dallefen.cvdesign.CVProgressBar.Radius
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object CVProgressBar {
    /**
     * Selects the layout branch in the composable; NONE draws the bar alone, and only the two
     * FLOATING values use a Canvas.
     */
    enum class Label {
        NONE,
        RIGHT,
        BOTTOM,
        TOP_FLOATING,
        BOTTOM_FLOATING
    }

    /**
     * ROUNDED gives the indicators a round stroke cap; SQUARED gives a square one.
     */
    enum class Radius {
        ROUNDED,
        SQUARED,
    }
}

// region Preview
@Preview
@Composable
fun CVProgressBarPreview() {
	// Preview at 50 percent with no label, using the theme colors that are also the parameter
	// defaults.
	CommonTheme {
		CVProgressBar(
			progress = 50f,
			label = Label.NONE,
			radius = Radius.ROUNDED,
			progressColor = CommonTheme.color.foregroundColorFgBrandPrimary,
			backgroundColor = CommonTheme.color.foregroundColorFgSenary
		)
	}
}
// endregion

/**
 * A CVProgressBar displays a progress bar indicating how much progress has been made.
 *
 * This component is highly configurable allowing customizing progress bar color as well as the background color.
 * It supports various label types, such as top/bottom floating or position right/bottom.
 *
 * It's designed to offer flexible and reusable UI component for displaying progress.
 *
 * @param progress The progress value to be displayed.
 * @param modifier The modifier to be applied to the CVProgressBar.
 * @param title The title of the CVProgressBar.
 * @param progressValue The text shown as progress value; the percentage is shown when empty.
 * @param label The label displayed by the CVProgressBar.
 * @param radius The radius displayed by the CVProgressBar.
 * @param progressColor The color of the progress bar.
 * @param backgroundColor The color of the background.
 */
@Composable
fun CVProgressBar(
	progress: Float,
	title: String = "",
	progressValue: String = "",
	label: Label,
	radius: Radius,
	modifier: Modifier = Modifier,
	progressColor: Color = CommonTheme.color.foregroundColorFgBrandPrimary,
	backgroundColor: Color = CommonTheme.color.foregroundColorFgSenary,
) {
	// Radius only decides the cap passed to each LinearProgressIndicator below; it does not change
	// any container shape.
	val strokeCap = if (radius == Radius.ROUNDED) StrokeCap.Round else StrokeCap.Square

	when (label) {
		Label.NONE -> {
			// progress is on a 0 to 100 scale and the indicator expects 0 to 1, so 50f becomes
			// 0.5; the caller's modifier goes straight onto the bar.
			LinearProgressIndicator(
				progress = progress / 100f,
				modifier = modifier.height(CommonTheme.spacing.spacingMd),
				color = progressColor,
				backgroundColor = backgroundColor,
				strokeCap = strokeCap
			)
		}
		Label.RIGHT -> {
			// The caller's modifier sizes the row, while the bar has no width modifier, so it
			// keeps the indicator's own default width.
			Row(
				modifier = modifier,
				verticalAlignment = Alignment.CenterVertically
			) {
				LinearProgressIndicator(
					progress = progress / 100f,
					modifier = Modifier.height(CommonTheme.spacing.spacingMd),
					color = progressColor,
					backgroundColor = backgroundColor,
					strokeCap = strokeCap
				)
				HorizontalSpacer(12.dp)
				// A non-empty progressValue replaces the computed text; otherwise toInt truncates,
				// so 49.9f shows "49%".
				Text(
					text = progressValue.ifEmpty { "${progress.toInt()}%" },
					color = CommonTheme.color.textColorTextSecondary,
					style = CommonTheme.typography.textXsSemiBold,
				)
			}
		}
		Label.BOTTOM -> {
			Column(
				modifier = modifier
			) {
				// Full width here, since the text sits underneath rather than beside the bar.
				LinearProgressIndicator(
					progress = progress / 100f,
					modifier = Modifier
						.fillMaxWidth()
						.height(CommonTheme.spacing.spacingMd),
					color = progressColor,
					backgroundColor = backgroundColor,
					strokeCap = strokeCap
				)
				VerticalSpacer(8.dp)
				Row(
					modifier = Modifier.align(Alignment.End),
					verticalAlignment = Alignment.Top
				) {
					Text(
						text = title,
						color = CommonTheme.color.textColorTextSecondary,
						style = CommonTheme.typography.textXsSemiBold
					)
					// The weighted spacer takes the row's spare width, keeping the title first and
					// the value last.
					Spacer(modifier = Modifier.weight(1f))
					Text(
						text = progressValue.ifEmpty { "${progress.toInt()}%" },
						color = CommonTheme.color.textColorTextSecondary,
						style = CommonTheme.typography.textXsSemiBold,
					)
				}
			}
		}
		Label.TOP_FLOATING -> {
			val indicatorBgColor = CommonTheme.color.foregroundColorFgWhiteAlt
			val indicatorTextColor = CommonTheme.color.textColorTextSecondary
			// rememberTextMeasurer is composable, so it is called here in composition; the draw
			// block below only uses this measurer and the colors read above.
			val textMeasurer = rememberTextMeasurer()
			Column(modifier = modifier) {
				// The 24dp horizontal padding narrows the drawing area, so size.width below is the
				// canvas width minus 48dp and x = 0 lies 24dp in from its edge.
				Canvas(
					modifier = Modifier
						.fillMaxWidth()
						.height(56.dp)
						.padding(horizontal = 24.dp)
				) {
					// Dimen
					val bubbleWidth = 56.dp.toPx()
					val bubbleHeight = 40.dp.toPx()
					val triangleHeight = 13.dp.toPx()
					val triangleWidth = 6.dp.toPx()
					// The bubble spans 56dp plus 5dp on each side, 66dp in all, centred on
					// progressWidth.
					val horizontalMargin = 5.dp.toPx()
					val cornerSize = 8.dp.toPx()

					// Progress
					val progressWidth = (size.width / 100f) * progress
					// progressWidth maps progress onto the drawing width: a 300px area at 50f
					// gives 150px. The bubble is laid out from the canvas bottom; on the 56dp
					// canvas it runs from 3dp to 43dp, leaving 13dp below it for the pointer.
					val canvasHeight = size.height

					// Bubble
					val bubbleRect = RoundRect(
						left = progressWidth - (bubbleWidth / 2f) - horizontalMargin,
						top = canvasHeight - bubbleHeight - triangleHeight,
						right = progressWidth + (bubbleWidth / 2f) + horizontalMargin,
						bottom = canvasHeight - triangleHeight,
						cornerRadius = CornerRadius(cornerSize)
					)
					// One path holds both the rounded bubble and the triangle pointer, so a single
					// drawPath fills both in the same color.
					val indicatorPath = Path().apply {
						addRoundRect(bubbleRect)

						// Triangle
						moveTo(progressWidth - (triangleWidth / 2f), bubbleRect.bottom)
						// Starting 3dp left of progressWidth, this draws the 6dp base along the
						// bubble's bottom edge.
						relativeLineTo(triangleWidth, 0f)
						// The tip points down at progressWidth, 4dp above the canvas bottom (52dp
						// on the 56dp canvas), toward the bar below.
						lineTo(progressWidth, canvasHeight - 4.dp.toPx())
						close()
					}

					// Draw shapes
					drawPath(
						path = indicatorPath,
						color = indicatorBgColor
					)

					// Draw text
					val valueText = progressValue.ifEmpty { "${progress.toInt()}%" }
					// The label is measured on each draw so that its pixel size can be used to
					// centre it.
					val textLayoutResult = textMeasurer.measure(
						text = valueText,
						style = TextStyle(
							color = indicatorTextColor,
							fontSize = 14.sp,
							lineHeight = 18.sp
						)
					)
					// Subtracting half the measured size from the bubble centre centres the text;
					// the halves use integer division of the pixel sizes.
					val textPosition = Offset(
						x = bubbleRect.center.x - (textLayoutResult.size.width / 2),
						y = bubbleRect.center.y - (textLayoutResult.size.height / 2)
					)
					drawText(
						textLayoutResult = textLayoutResult,
						topLeft = textPosition
					)
				}
				// The bar comes after the canvas in the column, so the pointer sits directly above
				// it.
				LinearProgressIndicator(
					progress = progress / 100f,
					modifier = Modifier
						.fillMaxWidth()
						.height(CommonTheme.spacing.spacingMd),
					color = progressColor,
					backgroundColor = backgroundColor,
					strokeCap = strokeCap
				)
			}
		}
		// Mirror image of TOP_FLOATING: the bar comes first and the bubble hangs below it,
		// pointing up.
		Label.BOTTOM_FLOATING -> {
			val indicatorBgColor = CommonTheme.color.foregroundColorFgWhiteAlt
			val indicatorTextColor = CommonTheme.color.textColorTextSecondary
			val textMeasurer = rememberTextMeasurer()
			Column(modifier = modifier) {
				LinearProgressIndicator(
					progress = progress / 100f,
					modifier = Modifier
						.fillMaxWidth()
						.height(CommonTheme.spacing.spacingMd),
					color = progressColor,
					backgroundColor = backgroundColor,
					strokeCap = strokeCap
				)
				Canvas(
					modifier = Modifier
						.fillMaxWidth()
						.height(56.dp)
						.padding(horizontal = 24.dp)
				) {
					// Dimen
					val bubbleWidth = 56.dp.toPx()
					val bubbleHeight = 40.dp.toPx()
					val triangleHeight = 13.dp.toPx()
					// The pointer here is 12dp wide, twice as wide as in the top variant.
					val triangleWidth = 12.dp.toPx()
					val horizontalMargin = 5.dp.toPx()
					val cornerSize = 8.dp.toPx()

					// Progress
					val progressWidth = (size.width / 100f) * progress

					// Bubble
					val bubbleRect = RoundRect(
						left = progressWidth - (bubbleWidth / 2f) - horizontalMargin,
						top = triangleHeight,
						right = progressWidth + (bubbleWidth / 2f) + horizontalMargin,
						bottom = bubbleHeight + triangleHeight,
						cornerRadius = CornerRadius(cornerSize)
					)
					// The bubble is laid out from the canvas top here, spanning 13dp to 53dp,
					// which leaves the top 13dp for the pointer and 3dp spare below.
					val indicatorPath = Path().apply {
						addRoundRect(bubbleRect)

						// Triangle
						moveTo(progressWidth - (triangleWidth / 2f), bubbleRect.top)
						// The 12dp base runs along the bubble's top edge, centred on
						// progressWidth.
						relativeLineTo(triangleWidth, 0f)
						// The tip points up at progressWidth, 4dp below the canvas top, toward the
						// bar above.
						lineTo(progressWidth, 0f + 4.dp.toPx())
						close()
					}

					// Draw shapes
					drawPath(
						path = indicatorPath,
						color = indicatorBgColor
					)

					// Draw text
					val valueText = progressValue.ifEmpty { "${progress.toInt()}%" }
					val textLayoutResult = textMeasurer.measure(
						text = valueText,
						style = TextStyle(
							color = indicatorTextColor,
							fontSize = 14.sp,
							lineHeight = 18.sp
						)
					)
					// The text is centred in the bubble the same way as in the top variant.
					val textPosition = Offset(
						x = bubbleRect.center.x - (textLayoutResult.size.width / 2),
						y = bubbleRect.center.y - (textLayoutResult.size.height / 2)
					)
					drawText(
						textLayoutResult = textLayoutResult,
						topLeft = textPosition
					)
				}
			}
		}
	}
}
