/*
 * Keeps two reusable composable lambdas, each taking composable content and returning Unit, whose
 * bodies come from the matching INSTANCE objects. Callers share these fields instead of building a
 * new lambda on every recomposition.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * 组件单例区（Compose Compiler 生成）。
 *
 * 作用：
 * 1. 为稳定、无捕获 lambda 提供可复用实例；
 * 2. 避免每次重组都重新创建同一个 composable lambda。
 *
 * 专业名词解释：
 * - composableLambdaInstance：编译器辅助创建的稳定 lambda 缓存句柄。
 * - key=1595154903/177143200：唯一键，用于定位唯一 lambda 实例。
 */
object `ComposableSingletons$NutritionMealPlanFoodDetailRouteKt` {
    /**
     * The false argument creates the holder untracked, and the cast gives it the content-taking
     * function type that the field declares.
     */
    internal val `lambda-1`: @Composable (@Composable () -> Unit) -> Unit =
        composableLambdaInstance(
            1595154903,
            false,
            `ComposableSingletons$NutritionMealPlanFoodDetailRouteKt$1`.INSTANCE
        ) as @Composable (@Composable () -> Unit) -> Unit

    /**
     * This has the same shape as lambda-1 but a different key and the body from the second
     * INSTANCE object.
     */
    internal val `lambda-2`: @Composable (@Composable () -> Unit) -> Unit =
        composableLambdaInstance(
            177143200,
            false,
            `ComposableSingletons$NutritionMealPlanFoodDetailRouteKt$2`.INSTANCE
        ) as @Composable (@Composable () -> Unit) -> Unit
}
