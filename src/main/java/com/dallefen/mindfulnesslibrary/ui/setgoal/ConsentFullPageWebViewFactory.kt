/*
 * Hands out a web view already held in a shared reference as the result of a Context-taking
 * factory, sized to fill its parent with a transparent background.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.dallefen.lib_common.designsystem.view.MyWebView
import kotlin.jvm.internal.Ref

internal class ConsentFullPageWebViewFactory(
    private val webView: Ref.ObjectRef<MyWebView>,
) : (Context) -> MyWebView {
    /**
     * The Context is unused; each call returns the same referenced instance, after its layout and
     * background are set.
     */
    override fun invoke(it: Context): MyWebView = webView.element.apply {
        layoutParams = ViewGroup
            .LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // Transparent so whatever is drawn behind the view shows through.
        setBackgroundColor(Color.TRANSPARENT)
    }
}
