/*
 * Holds one composable lambda with a BoxScope receiver for the shimmer effect, built once when the
 * object loads.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda used by the shimmer effect.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ShimmerEffectKt` {

    /**
     * The cast lets callers invoke it as a plain function of scope, composer and change flags.
     */
    internal var lambda_1: (BoxScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1637894975,
            false,
            ShimmerEffectLambda1) as (BoxScope, Composer, Int) -> Unit
}
