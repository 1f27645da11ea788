package com.dallefen.cvdesign

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun CVPagination(
    size: CVPagination.Size,
    style: CVPagination.Style,
    color: CVPagination.Color,
    frame: Boolean,
    currentPage: Int,
    numberOfPages: Int,
    onIndicatorClick: (Int) -> Unit,
) {

    // Only the height depends on style; both styles take size.padding.
    val (height, padding) = if (style == CVPagination.Style.Dot) {
        size.height to size.padding
    } else {
        size.lineTypeHeight to size.padding
    }

    // The frame flag also changes the container background, from transparent to
    // color.frameBgColor.
    val (selectedColor, normalColor) = if (frame) {
        color.frameIndicateColor to color.frameNormalColor
    } else {
        color.indicateColor to color.normalColor
    }

    val (selectedWidth, selectedHeight) = if (style == CVPagination.Style.Dot) {
        size.indicatorWidth to size.indicatorHeight
    } else {
        size.lineTypeIndicatorWidth to size.lineTypeIndicatorHeight
    }

    Box(
        modifier = Modifier
            .height(height)
            .background(
                color = if (frame) color.frameBgColor else Color.Transparent,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
            )
            .padding(padding),
        contentAlignment = Alignment.Center
    ) {
        Row {
            repeat(numberOfPages) { index ->
                val transition = updateTransition(targetState = currentPage == index, label = "")
                // Each indicator has its own transition keyed on whether it is the current page,
                // so its color animates whenever currentPage moves onto or off it. A currentPage
                // outside 0 until numberOfPages leaves every indicator in normalColor.
                val animatedColor by transition.animateColor(label = "") {
                    if (it) selectedColor else normalColor
                }

                Box(
                    modifier = Modifier
                        .width(selectedWidth)
                        .height(selectedHeight)
                        .clip(CircleShape)
                        .background(color = animatedColor)
                        .clickableNoEffect {
                            // Selection is hoisted: a click only reports the index, and the
                            // highlight moves once the caller passes that index back as
                            // currentPage.
                            onIndicatorClick(index)
                        }
                )

                // Spacers go only between indicators, so n indicators get n - 1 gaps and nothing
                // follows the last one.
                if (index != numberOfPages - 1) {
                    HorizontalSpacer(
                        if (style == CVPagination.Style.Dot) size.indicatorPadding
                        else size.lineTypeIndicatorPadding
                    )
                }
            }
        }
    }
}


@Composable
fun BasicPagination(
    currentPage: Int,
    numberOfPages: Int,
    indicatorHeight: Dp,
    indicatorPadding: Dp,
    selectColor: Color,
    normalColor: Color,
    modifier: Modifier = Modifier,
    onIndicatorClick: (Int) -> Unit,
) {

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        // The converted value is not used further
        val indicatorPaddingPx = with(LocalDensity.current) { indicatorPadding.toPx() }

        // Each indicator gets an equal share of the width left after one padding
        val indicatorWidth = (maxWidth - indicatorPadding) / numberOfPages

        // Example: a maxWidth of 300.dp, an indicatorPadding of 4.dp and 3 pages give (300 - 4) /
        // 3 ≈ 98.67.dp per indicator. With 0 pages the width is not finite, but no indicator is
        // drawn to use it.
        Row {
            repeat(numberOfPages) { index ->

                val transition = updateTransition(targetState = currentPage == index, label = "")
                val animatedColor by transition.animateColor(label = "") {
                    if (it) selectColor else normalColor
                }

                Box(
                    modifier = Modifier
                        .width(indicatorWidth)
                        .height(indicatorHeight)
                        .clip(CircleShape)
                        .background(color = animatedColor)
                        .clickableNoEffect {
                            onIndicatorClick(index)
                        }
                )

                // Same rule as in CVPagination: a gap only between neighbouring indicators.
                if (index != numberOfPages - 1) {
                    HorizontalSpacer(indicatorPadding)
                }
            }
        }
    }

}


@Preview
@Composable
fun CVPaginationPreview() {

    var size by remember { mutableStateOf(5) }
    var currentIndex by remember { mutableStateOf(0) }

    CommonTheme {
        Column {
            // A click writes the index back into currentIndex, and that is what moves the
            // highlight in this preview.
            CVPagination(
                size = CVPagination.Size.md,
                style = CVPagination.Style.Line,
                color = CVPagination.Color.PrimaryLightBg,
                frame = false,
                currentPage = currentIndex,
                numberOfPages = size,
                onIndicatorClick = { index ->
                    currentIndex = index
                }
            )
        }
    }
}




@Preview
@Composable
fun BasicPaginationPreview() {

    var size by remember { mutableStateOf(5) }
    var currentIndex by remember { mutableStateOf(0) }

    CommonTheme {
        Column {
            BasicPagination(
                currentPage = 0,
                numberOfPages = 3,
                indicatorHeight = 8.dp,
                indicatorPadding = 4.dp,
                selectColor = Color.Red,
                normalColor = Color.Gray,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(10.dp),
                onIndicatorClick = { index ->
                    currentIndex = index
                }
            )
        }
    }
}
