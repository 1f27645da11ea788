/*
 * Caches two composable lambdas for photo picking. The first draws the picker across the full
 * available width. The second is RowScope content holding one fixed text, so a Row-based slot can
 * reuse it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

/**
 * Compose 单例 lambda 缓存。
 *
 * 作用：为无捕获的 composable lambda 提供可复用实例，避免重组时重复创建。
 */
object `ComposableSingletons$PhotoPickerAndCompressKt` {
    // 选图组件，选中回调不做任何处理
    internal val `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(-771626217, false) @Composable {
            // The picker's two-parameter result callback ignores both arguments, so a pick changes
            // nothing outside the picker itself.
            PhotoPickerAndCompress({ _, _ -> }, Modifier.fillMaxWidth())
        } as @Composable () -> Unit

    // 按钮文字
    internal val `lambda-2`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(1087012717, false) @Composable { _: RowScope ->
            Text("\u517c\u5bb9\u65b9\u5f0f\u9009\u62e9\u56fe\u7247")
        } as @Composable RowScope.() -> Unit
}
