/*
 * Composable function object returning a fresh default Glide RequestOptions on every invocation.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.Composable
import com.bumptech.glide.request.RequestOptions

internal object DefaultRequestOptionsFactory : @Composable () -> RequestOptions {
    @Composable
    override fun invoke(): RequestOptions = RequestOptions()
}
