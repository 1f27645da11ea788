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

/**
 * Pagination 컴포넌트를 정의하는 객체입니다.
 * Pagination의 타입, 색상, 크기 등의 스타일 요소를 관리합니다.
 */
object CVPagination{

    /**
     * Pagination 스타일을 정의하는 객체입니다.
     * - Dot: 점 형태의 Pagination
     * - Line: 선 형태의 Pagination
     */
    sealed class Style {
        /**
         * Style is sealed with exactly two objects, so a `when` expression over Style can be
         * exhaustive without an else. Adding a style makes such expressions fail to compile until
         * they handle it.
         */
        object Dot: Style()
        object Line: Style()
    }

    /**
     * Pagination 색상을 정의하는 객체입니다.
     */
    sealed class Color {
        /**
         * gray 라이트모드 Pagination 색상
         * - normal: 기본 상태 색상
         * - indicate: 현재 표시 색상
         * - frameNormal: 프레임 기본 상태 배경색상
         * - frameIndicate: 프레임 표시 상태 배경색상
         * - frameBg: 프레임 기본 색상
         */
        object GrayLightBg: Color(){
            override val normalColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityGray300
            override val indicateColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityGray900
            override val frameNormalColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityGray300
            override val frameIndicateColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityGray900
            override val frameBgColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.alphaColorAlphaWhite70
        }

        /**
         * gray 다크모드 Pagination 색상
         * - normal: 기본 상태 색상
         * - indicate: 현재 표시 색상
         * - frameNormal: 프레임 기본 상태 배경색상
         * - frameIndicate: 프레임 표시 상태 배경색상
         * - frameBg: 프레임 기본 색상
         */
        object GrayDarkBg: Color(){
            /**
             * This palette uses the same pairing as GrayLightBg: the frame state colors repeat the
             * plain ones, and only frameBgColor is distinct.
             */
            override val normalColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityGray500
            override val indicateColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgPrimary
            override val frameNormalColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityGray500
            override val frameIndicateColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgPrimary
            override val frameBgColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgPrimarySolid

        }

        /**
         * primary 라이트모드 Pagination 색상
         * - normal: 기본 상태 색상
         * - indicate: 현재 표시 색상
         * - frameNormal: 프레임 기본 상태 배경색상
         * - frameIndicate: 프레임 표시 상태 배경색상
         * - frameBg: 프레임 기본 색상
         */
        object PrimaryLightBg: Color(){
            /**
             * Unlike the gray palettes, the frame colors here use different tokens from the
             * unframed ones, so a token change has to be checked in both places.
             */
            override val normalColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgDisabledSubtle
            override val indicateColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgBrandSection
            override val frameNormalColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityBrand500
            override val frameIndicateColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgPrimary
            override val frameBgColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityBrand700
        }

        /**
         * primary 다크모드 Pagination 색상
         * - normal: 기본 상태 색상
         * - indicate: 현재 표시 색상
         * - frameNormal: 프레임 기본 상태 배경색상
         * - frameIndicate: 프레임 표시 상태 배경색상
         * - frameBg: 프레임 기본 색상
         */
        object PrimaryDarkBg: Color(){
            override val normalColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgPrimary
            override val indicateColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.backgroundColorBgBrandSolid
            override val frameNormalColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityBrand700
            override val frameIndicateColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityBrand100
            override val frameBgColor: androidx.compose.ui.graphics.Color
                @Composable
                get() = CommonTheme.color.utilityBrand50
        }

        /**
         * Every base getter returns Color.Transparent, so a palette that skips an override still
         * compiles but draws that part invisibly. The four palettes here override all five colors.
         */
        @get:Composable
        open val normalColor: androidx.compose.ui.graphics.Color
            get() = androidx.compose.ui.graphics.Color.Transparent
        @get:Composable
        open val indicateColor: androidx.compose.ui.graphics.Color
            get() = androidx.compose.ui.graphics.Color.Transparent
        @get:Composable
        open val frameNormalColor: androidx.compose.ui.graphics.Color
            get() = androidx.compose.ui.graphics.Color.Transparent
        @get:Composable
        open val frameIndicateColor: androidx.compose.ui.graphics.Color
            get() = androidx.compose.ui.graphics.Color.Transparent
        @get:Composable
        open val frameBgColor: androidx.compose.ui.graphics.Color
            get() = androidx.compose.ui.graphics.Color.Transparent
    }

    sealed class Size {
        /**
         * large 크기 페이지네이션
         * - height: 전체 높이
         * - padding: 패딩
         * - indicatorPadding: 인디케이터 간격
         * - indicatorWidth: 인디케이터(Dot) 너비
         * - indicatorHeight: 인디케이터(Dot) 높이
         * - lineTypeHeight: 선형 인디케이터 전체 높이 (style이 Line일 때 사용)
         * - lineTypeWidth: 선형 인디케이터 전체 너비 (style이 Line일 때 사용)
         * - lineTypeIndicatorWidth: 각 선분의 너비 (style이 Line일 때 사용)
         * - lineTypeIndicatorHeight: 각 선분의 높이 (style이 Line일 때 사용)
         * - lineTypeIndicatorPadding: 선분 사이의 간격 (style이 Line일 때 사용)
         */
        object lg: Size(){
            /**
             * The height of 34 is exactly indicatorHeight plus padding twice (10 + 2 × 12), so
             * keep these three in step when changing one.
             */
            override val height: Dp
                @Composable
                get() = 34.dp
            override val padding: Dp
                @Composable
                get() = 12.dp
            override val indicatorPadding: Dp
                @Composable
                get() = 16.dp
            override val indicatorWidth: Dp
                @Composable
                get() = 10.dp
            override val indicatorHeight: Dp
                @Composable
                get() = 10.dp
            override val lineTypeHeight: Dp
                @Composable
                get() = 32.dp
            override val lineTypeWidth: Dp
                @Composable
                get() = 176.dp
            override val lineTypeIndicatorPadding: Dp
                @Composable
                get() = 12.dp
            override val lineTypeIndicatorWidth: Dp
                @Composable
                get() = 42.dp
            override val lineTypeIndicatorHeight: Dp
                @Composable
                get() = 8.dp
        }

        /**
         * medium 크기 페이지네이션
         * - height: 전체 높이
         * - padding: 패딩
         * - indicatorPadding: 인디케이터 간격
         * - indicatorWidth: 인디케이터(Dot) 너비
         * - indicatorHeight: 인디케이터(Dot) 높이
         * - lineTypeHeight: 선형 인디케이터 전체 높이 (style이 Line일 때 사용)
         * - lineTypeWidth: 선형 인디케이터 전체 너비 (style이 Line일 때 사용)
         * - lineTypeIndicatorWidth: 각 선분의 너비 (style이 Line일 때 사용)
         * - lineTypeIndicatorHeight: 각 선분의 높이 (style이 Line일 때 사용)
         * - lineTypeIndicatorPadding: 선분 사이의 간격 (style이 Line일 때 사용)
         */
        object md: Size(){
            /**
             * padding and lineTypeWidth come from theme spacing tokens, while lg uses fixed dp for
             * both. md can therefore shift when the theme changes, but lg cannot.
             */
            override val height: Dp
                @Composable
                get() = 24.dp
            override val padding: Dp
                @Composable
                get() = CommonTheme.spacing.spacingSpacingMd
            override val indicatorPadding: Dp
                @Composable
                get() = 12.dp
            override val indicatorWidth: Dp
                @Composable
                get() = 8.dp
            override val indicatorHeight: Dp
                @Composable
                get() = 8.dp
            override val lineTypeHeight: Dp
                @Composable
                get() = 22.dp
            override val lineTypeWidth: Dp
                @Composable
                get() = CommonTheme.spacing.spacingSpacing11Xl
            override val lineTypeIndicatorPadding: Dp
                @Composable
                get() = 8.dp
            /**
             * The segment size matches lg (42 × 8), so md differs from lg only in height, gaps and
             * overall width.
             */
            override val lineTypeIndicatorWidth: Dp
                @Composable
                get() = 42.dp
            override val lineTypeIndicatorHeight: Dp
                @Composable
                get() = 8.dp
        }

        /**
         * Every default is 0.dp, so a size that skips an override still compiles but collapses
         * that dimension. lg and md override all ten values.
         */
        @get:Composable
        open val height: Dp
            get() = 0.dp
        @get:Composable
        open val padding: Dp
            get() = 0.dp
        @get:Composable
        open val indicatorPadding: Dp
            get() = 0.dp
        @get:Composable
        open val indicatorWidth: Dp
            get() = 0.dp
        @get:Composable
        open val indicatorHeight: Dp
            get() = 0.dp
        @get:Composable
        open val lineTypeHeight: Dp
            get() = 0.dp
        @get:Composable
        open val lineTypeWidth: Dp
            get() = 0.dp
        @get:Composable
        open val lineTypeIndicatorPadding: Dp
            get() = 0.dp
        @get:Composable
        open val lineTypeIndicatorWidth: Dp
            get() = 0.dp
        @get:Composable
        open val lineTypeIndicatorHeight: Dp
            get() = 0.dp
    }
}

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

        // Each indicator gets an equal share of the width left after the n - 1 paddings
        val indicatorWidth = (maxWidth - indicatorPadding * (numberOfPages - 1)) / numberOfPages

        // Example: a maxWidth of 300.dp, an indicatorPadding of 4.dp and 3 pages give (300 - 2 × 4) /
        // 3 ≈ 97.33.dp per indicator. With 0 pages the width is not finite, but no indicator is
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
