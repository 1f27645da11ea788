/*
 * Loads a preview URL into a web view only once the view has been laid out, and ignores requests
 * for a URL that is already loaded or waiting. pendingPreviewUrl marks the request in flight, and
 * loadPendingUrl checks it so that a queued load is dropped once a newer URL replaces it.
 * reloadPreviewUrl clears both fields to force a fresh load.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import android.content.Context
import android.util.Log
import android.view.View
import com.dallefen.lib_common.designsystem.view.MyWebView

internal class HydrationPreviewWebView(
    context: Context
) : MyWebView(context) {

    private var pendingPreviewUrl: String? = null

    private var loadedPreviewUrl: String? = null

    fun loadPreviewUrl(previewUrl: String) {
        // Repeated calls with the same URL do nothing, whether the earlier load has finished or is
        // still queued.
        if (loadedPreviewUrl == previewUrl || pendingPreviewUrl == previewUrl) return
        pendingPreviewUrl = previewUrl
        Log.d(
            "HydrationWebWidget",
            "Load preview url: ${previewUrl.toLogSafeUrl()}"
        )
        loadWhenMeasured(previewUrl)
    }

    fun reloadPreviewUrl(previewUrl: String) {
        stopLoading()
        // Clearing both fields lets the duplicate check in loadPreviewUrl pass for the same URL.
        pendingPreviewUrl = null
        loadedPreviewUrl = null
        loadPreviewUrl(previewUrl)
    }

    private fun loadWhenMeasured(previewUrl: String) {
        if (width > 0 && height > 0) {
            post { loadPendingUrl(previewUrl) }
            return
        }
        // A view that is laid out with no layout pending counts as ready, even at zero size.
        if (isLaidOut && !isLayoutRequested) {
            post { loadPendingUrl(previewUrl) }
            return
        }
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself so that later layout changes do not trigger the load again.
                view.removeOnLayoutChangeListener(this)
                post { loadPendingUrl(previewUrl) }
            }
        })
    }

    fun loadPendingUrl(previewUrl: String) {
        // Example: the first URL A is queued, then B is requested before A's post runs. When A's
        // callback runs, pending is B, so A is skipped.
        if (pendingPreviewUrl != previewUrl) return
        pendingPreviewUrl = null
        loadedPreviewUrl = previewUrl
        loadUrl(previewUrl)
    }
}
