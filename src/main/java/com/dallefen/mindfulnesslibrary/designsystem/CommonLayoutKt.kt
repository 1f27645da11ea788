/*
 * Holds nine shared composable lambdas whose bodies are empty, so each one renders nothing. Six
 * take a ColumnScope receiver, one takes a BoxScope receiver and two take none.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Each lambda is a val on a singleton object, so every reference to it gets the same instance.
 */
object `ComposableSingletons$CommonLayoutKt` {
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
    }

    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
    }

    internal val lambda_3: @Composable ColumnScope.() -> Unit = {
    }

    internal val lambda_4: @Composable () -> Unit = {
    }

    internal val lambda_5: @Composable ColumnScope.() -> Unit = {
    }

    internal val lambda_6: @Composable ColumnScope.() -> Unit = {
    }

    internal val lambda_7: @Composable () -> Unit = {
    }

    internal val lambda_8: @Composable ColumnScope.() -> Unit = {
    }

    internal val lambda_9: @Composable ColumnScope.() -> Unit = {
    }
}
