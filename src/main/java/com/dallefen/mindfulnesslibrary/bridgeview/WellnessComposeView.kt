/*
 * Embeds the wellness main screen in a FrameLayout so View-based layouts can host it, building and
 * filling the child ComposeView once, at construction.
 */
package com.dallefen.mindfulnesslibrary.bridgeview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView

class WellnessComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val composeView = ComposeView(context)

    init {
        // No argument is given, so the bottom height stays at 0.dp.
        composeView.setContent { WellnessMainScreen() }
        addView(composeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
