/*
 * Loads a fixed policy URL into the web view held by a shared reference.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import com.dallefen.lib_common.designsystem.view.MyWebView
import kotlin.jvm.internal.Ref

internal class ConsentPageLoadPolicy(
    private val webView: Ref.ObjectRef<MyWebView>,
    private val policyUrl: String,
) : (MyWebView) -> Unit {
    override fun invoke(it: MyWebView) {
        // Uses the referenced view, not the passed-in argument.
        webView.element.loadUrl(policyUrl)
    }
}
