/*
 * Supplies composable lambdas for previews: one renders a CVPageHeader inside a lazy list item,
 * and three take BoxScope and draw nothing.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object ComposableSingletonsDemoPreviewKt {
    /**
     * Builds the header with a fixed Chinese title, brand-on text colour, success-coloured icons
     * on both sides, a brand solid background and a no-op left action.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        CVPageHeader(
            "测试标题",
            CommonTheme.color.textColorTextPrimaryOnBrand,
            leftIconColor = CommonTheme.color.textColorTextSuccess,
            rightIconColor = CommonTheme.color.textColorTextSuccess,
            leftAction = {},
            modifier = Modifier.background(color = CommonTheme.color.backgroundColorBgBrandSolid)
        )
    }

    /**
     * Empty box content, so calling it adds nothing to the enclosing Box.
     */
    internal val `lambda-2`: @Composable BoxScope.() -> Unit = {}

    internal val `lambda-3`: @Composable BoxScope.() -> Unit = {}

    internal val `lambda-4`: @Composable BoxScope.() -> Unit = {}
}
