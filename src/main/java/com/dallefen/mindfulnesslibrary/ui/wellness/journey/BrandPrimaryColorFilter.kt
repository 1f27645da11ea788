package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * 构建颜色过滤请求选项（用于着色）
 */
val brandPrimaryColorFiltered: @Composable () -> RequestOptions = {
    RequestOptions
        .bitmapTransform(ColorFilterTransformation(CommonTheme.color.foregroundColorFgBrandPrimary.toArgb()))
}
