/*
 * Hands out a web view already held in a shared reference as a factory result, full width with a
 * fixed height and a transparent background.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.compose.ui.unit.Density
import com.dallefen.lib_common.designsystem.view.MyWebView
import kotlin.jvm.internal.Ref

internal class ConsentPageWebViewFactory(
    private val webView: Ref.ObjectRef<MyWebView>,
    private val density: Density,
) : (Context) -> MyWebView {
    /**
     * Returns the referenced view rather than a new one, ignoring the Context. The height is 740
     * times the density scale, truncated: at density 2.0 it is 1480 px; at 1.33 it is 984.2, so
     * 984 px.
     */
    override fun invoke(it: Context): MyWebView = webView.element.apply {
        // Fixed height of 740dp converted to pixels
        layoutParams = ViewGroup
            .LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (740 * density.density).toInt()
            )
        setBackgroundColor(Color.TRANSPARENT)
    }
}
