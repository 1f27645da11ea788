/*
 * Holds two composable lambdas for the log food submit bar. Each is built once, when the object
 * loads, and shared by callers.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas used by the log food submit bar.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$LogFoodSubmitBarKt` {

    internal var lambda_1: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -2061207892,
            false,
            LogFoodSubmitBarLambda1) as (Composer, Int) -> Unit

    /**
     * Uses a key distinct from lambda_1's and passes false for tracking, wrapping a second fixed
     * block.
     */
    internal var lambda_2: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1520308664,
            false,
            LogFoodSubmitBarLambda2) as (Composer, Int) -> Unit
}
