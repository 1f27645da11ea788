package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * 为 Glide 图片加载构建一个白色染色的请求选项。
 *
 * 使用 ColorFilterTransformation 将位图的所有非透明像素着色为指定颜色。
 * 颜色取自 Compose 主题中的预定义颜色，并转换为 ARGB 格式。
 *
 * 返回包含白色过滤器配置的请求选项（包含 bitmapTransform）
 */
val whiteColorFiltered: @Composable () -> RequestOptions = {
    RequestOptions
        .bitmapTransform(ColorFilterTransformation(CommonTheme.color.foregroundColorFgWhite.toArgb()))
}
