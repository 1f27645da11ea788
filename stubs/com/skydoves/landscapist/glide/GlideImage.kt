// Stand-in for Landscapist Glide (com.github.skydoves:landscapist-glide): GlideImage loads
// imageModel() with Glide 4 and draws it, showing loading/failure/success slots meanwhile.
package com.skydoves.landscapist.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.skydoves.landscapist.ImageOptions

@Composable
fun GlideImage(
    imageModel: () -> Any?,
    modifier: Modifier = Modifier,
    requestOptions: (@Composable () -> RequestOptions)? = null,
    imageOptions: ImageOptions = ImageOptions(),
    loading: @Composable (BoxScope.(GlideImageState.Loading) -> Unit)? = null,
    success: @Composable (BoxScope.(GlideImageState.Success, Painter) -> Unit)? = null,
    failure: @Composable (BoxScope.(GlideImageState.Failure) -> Unit)? = null,
) {
    val context = LocalContext.current
    val model = imageModel()
    val options = requestOptions?.invoke() ?: RequestOptions()
    BoxWithConstraints(modifier = modifier, propagateMinConstraints = true) {
        // Glide is asked for the laid-out size; an unbounded side loads at the original size.
        val width = if (constraints.hasBoundedWidth && constraints.maxWidth > 0) constraints.maxWidth else Target.SIZE_ORIGINAL
        val height = if (constraints.hasBoundedHeight && constraints.maxHeight > 0) constraints.maxHeight else Target.SIZE_ORIGINAL
        var state by remember(model) { mutableStateOf<GlideImageState>(GlideImageState.Loading) }
        var bitmap by remember(model) { mutableStateOf<ImageBitmap?>(null) }

        DisposableEffect(model, options, width, height) {
            if (model == null) {
                state = GlideImageState.Failure(null)
                return@DisposableEffect onDispose { }
            }
            val target = object : CustomTarget<Bitmap>(width, height) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bitmap = resource.asImageBitmap()
                    state = GlideImageState.Success(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (state !is GlideImageState.Failure) state = GlideImageState.Failure(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    bitmap = null
                }
            }
            val requests = Glide.with(context.applicationContext)
            // This stub always loads the model with asBitmap and has no way to choose the request
            // type, while Landscapist Glide by default requests a Drawable. An animated GIF
            // therefore appears here as a single still frame.
            requests.asBitmap()
                .load(model)
                .apply(options)
                .listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        state = GlideImageState.Failure(e)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: com.bumptech.glide.load.DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean = false
                })
                .into(target)
            onDispose { requests.clear(target) }
        }

        val current = state
        val image = bitmap
        when {
            current is GlideImageState.Success && image != null -> {
                val painter = remember(image) { BitmapPainter(image) }
                if (success != null) {
                    success(current, painter)
                } else {
                    Image(
                        painter = painter,
                        contentDescription = imageOptions.contentDescription,
                        alignment = imageOptions.alignment,
                        contentScale = imageOptions.contentScale,
                        alpha = imageOptions.alpha,
                        colorFilter = imageOptions.colorFilter,
                    )
                }
            }
            current is GlideImageState.Failure -> failure?.invoke(this, current)
            else -> loading?.invoke(this, GlideImageState.Loading)
        }
    }
}
