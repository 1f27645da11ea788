/*
 * Handles an image picked from the gallery. It decodes the image, corrects its orientation, shows
 * it as the preview and raises the uploading flag. It then sends a compressed copy to the view
 * model's food search.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compressImageBitmap
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.fixBitmapOrientation
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compressBitmapToUnder1MB
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.getFileName
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

/** 图库选图：压缩并修正方向后写入 [capturedBitmapState]，再压缩上传 foodSearch。 */
internal suspend fun uploadPickedImage(
    context: Context,
    uri: Uri,
    viewModel: NutritionViewModel,
    capturedBitmapState: MutableState<Bitmap?>,
    uploadingState: MutableState<Boolean>
) {
    // If decoding returns null, the function stops here and changes no state, so there is no
    // preview and no upload flag.
    val bitmap = compressImageBitmap(context, uri) ?: return
    val fixed = fixBitmapOrientation(context, uri, bitmap)
    capturedBitmapState.value = fixed
    uploadingState.value = true
    // 1000000 is the byte ceiling handed to the compressor.
    val bytes = compressBitmapToUnder1MB(fixed, 1000000)
    // The name "file" is used when no file name can be resolved from the Uri.
    viewModel.foodSearch(bytes, getFileName(context, uri) ?: "file")
}
