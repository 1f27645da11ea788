/*
 * Stores two reusable composable lambdas: one draws a Thumb using the sleep-arrow drawable, and
 * the other writes a fixed reset label.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

object ComposableSingletonsCvSwipingInteractionKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        Thumb(false, painterResource(R.drawable.icon_sleep_arrow))
    }

    /**
     * RowScope is the receiver, so this can only be called from inside a Row content block.
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Reset / Cancel loading",
            style = MaterialTheme.typography.labelMedium
        )
    }
}
