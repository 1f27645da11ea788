/*
 * Receives the image-compression callbacks. Start and error events are only logged. A successful
 * compression opens PreviewImageActivity for the compressed file, using the given HomeActivity.
 */
package com.alvilin.eBenefit.activity.homenewdesign

import android.content.Intent
import android.net.Uri
import com.alvilin.eBenefit.activity.preview_image.PreviewImageActivity
import com.alvilin.eBenefit.util.See
import java.io.File
import me.shaohui.advancedluban.OnCompressListener

class ImagePickedCompressListener(private val activity: HomeActivity) : OnCompressListener {
    override fun onStart() {
        See.logE("onStart")
    }

    override fun onSuccess(file: File) {
        See.logE("onSuccess")
        val compress = Intent(activity, PreviewImageActivity::class.java)
        // The preview receives the file's path string under the "image" extra, not the Uri itself.
        compress.putExtra("image", Uri.fromFile(file).path)
        activity.startActivity(compress)
    }

    override fun onError(e: Throwable?) {
        See.logE("onError", "" + e?.message)
    }
}
