/*
 * Holds four shared composable lambdas that take no parameters and have empty bodies, so calling
 * any of them draws nothing.
 */
package com.dallefen.cvdesign

import androidx.compose.runtime.Composable

object ComposableSingletonsCvDailyTaskKt {
    internal val `lambda-1`: @Composable () -> Unit = {}

    internal val `lambda-2`: @Composable () -> Unit = {}

    internal val `lambda-3`: @Composable () -> Unit = {}

    internal val `lambda-4`: @Composable () -> Unit = {}
}
