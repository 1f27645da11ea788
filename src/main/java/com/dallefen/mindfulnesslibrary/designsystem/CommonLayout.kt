/*
 * Provides Compose screen scaffolds that fill the available size and combine a strip coloured with
 * statusBarColor, an optional app bar and the caller's content. CommonLayout layers these in a
 * Box, drawing the content first and the app bar and strip over it. The column variants stack the
 * strip, the app bar and the content vertically. CommonImageColumnLayout also puts a width-filling
 * Glide image behind its strip and app bar, with the content below them.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun CommonLayout(
    modifier: Modifier = Modifier,
    containStatusBar: Boolean = true, // 是否需要状态栏顶部占位(如果是沉浸式状态栏则占位后用于显示状态栏背景色)
    statusBarColor: Color = Color.Transparent, // 状态栏背景色
    appBar: @Composable (() -> Unit)? = null, // 标题栏
    content: @Composable BoxScope.() -> Unit = {},
) {
    // Box children draw in call order, so the content sits underneath and the app bar and strip
    // are painted over its top edge.
    Box(modifier = modifier.fillMaxSize()) {
        content()
        appBar?.invoke()
        // The strip gets a true flag only when no app bar is passed and containStatusBar is true;
        // for example, supplying an app bar gives false even with containStatusBar left at true.
        Box(
            modifier =
                Modifier
                    .background(statusBarColor)
                    .containWindowInseTop(appBar == null && containStatusBar)
                    .fillMaxWidth(),
        ) {}
    }
}

@Composable
@Preview(showBackground = true)
private fun CommonColumnLayoutPreview() {
    // The previews pass empty but non-null app bar lambdas, so the app bar slot code path runs.
    CommonTheme {
        CommonColumnLayout(
            containStatusBar = true,
            statusBarColor = CommonTheme.color.backgroundColorBgPrimary,
            appBar = {},
        ) {}
    }
}

@Composable
@Preview(showBackground = true)
private fun CommonImageColumnLayoutPreview() {
    CommonTheme {
        CommonImageColumnLayout(
            imageUrl = "",
            containStatusBar = true,
            statusBarColor = CommonTheme.color.backgroundColorBgPrimary,
            appBar = {},
        ) {}
    }
}

@Composable
fun CommonImageColumnLayout(
    modifier: Modifier = Modifier,
    containStatusBar: Boolean = true, // 是否需要状态栏顶部占位(如果是沉浸式状态栏则占位后用于显示状态栏背景色)
    statusBarColor: Color = Color.Transparent, // 状态栏背景色
    imageUrl: String? = null, // 顶部图片地址
    appBar: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    Column(modifier = modifier.fillMaxSize()) {
        // The Box sizes to its largest child, either the image or the overlaid column, and
        // statusBarColor shows wherever the image does not cover.
        Box(
            modifier =
                Modifier
                    .background(statusBarColor)
                    .fillMaxWidth(),
        ) {
            // The model lambda returns imageUrl as given, which may be null; FillWidth scales the
            // image to the box width.
            GlideImage(
                imageModel = { imageUrl },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                imageOptions = ImageOptions(contentScale = ContentScale.FillWidth),
            )
            // status bar spacer and app bar are drawn over the top image
            Column {
                Box(
                    modifier =
                        Modifier
                            .background(statusBarColor)
                            .containWindowInseTop(containStatusBar)
                            .fillMaxWidth(),
                ) {}
                // The app bar receives the inner column's scope, not the outer one.
                appBar?.invoke(this)
            }
        }
        // Placed after the image Box in the outer Column, so the content starts below the image.
        content()
    }
}

@Composable
fun CommonColumnLayout(
    modifier: Modifier = Modifier,
    containStatusBar: Boolean = true, // 是否需要状态栏顶部占位(如果是沉浸式状态栏则占位后用于显示状态栏背景色)
    statusBarColor: Color = Color.Transparent, // 状态栏背景色
    appBar: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    Column(modifier = modifier.fillMaxSize()) {
        // Unlike CommonLayout, the flag here is containStatusBar alone, and an app bar does not
        // change it.
        Box(
            modifier =
                Modifier
                    .background(statusBarColor)
                    .containWindowInseTop(containStatusBar)
                    .fillMaxWidth(),
        ) {}
        appBar?.invoke(this)
        content()
    }
}

@Composable
fun CogniFitPreviewBackground(content: @Composable () -> Unit) {
    // Gives the previewed content the theme's primary background colour.
    Surface(
        color = CommonTheme.color.backgroundColorBgPrimary,
    ) {
        content()
    }
}
