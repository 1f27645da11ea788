// Stand-in for Landscapist Glide (com.github.skydoves:landscapist-glide): the load states.
package com.skydoves.landscapist.glide

import androidx.compose.runtime.Stable

@Stable
sealed class GlideImageState {
    object Loading : GlideImageState()

    /** [data] is the loaded image (a Bitmap). */
    data class Success(val data: Any?) : GlideImageState()

    /** [reason] is null when the model was null or Glide gave no cause. */
    data class Failure(val reason: Throwable?) : GlideImageState()
}
