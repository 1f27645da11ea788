/*
 * Composable factory that returns a new default Glide RequestOptions on each call, with nothing
 * configured.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.Composable
import com.bumptech.glide.request.RequestOptions

private object PlayAudioRequestOptions {

    @Composable
    operator fun invoke(): RequestOptions {
        return RequestOptions()
    }
}
