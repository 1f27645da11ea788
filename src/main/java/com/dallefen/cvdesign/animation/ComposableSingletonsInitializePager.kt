/*
 * Holds two fixed composable lambdas that render MovingBars and InitializePager, each given a
 * callback that does nothing.
 */
package com.dallefen.cvdesign.animation

import androidx.compose.runtime.Composable

object ComposableSingletonsInitializePager {
    internal val lambda_1: @Composable (() -> Unit) =
        {
            MovingBars(onRunCallback = { _, _ -> })
        }

    internal val lambda_2: @Composable (() -> Unit) =
        {
            InitializePager(onRunCallback = {})
        }
}
