/*
 * Turns a picked image into upload bytes. It decodes, compresses and reorients the image, shows it
 * through capturedBitmap and flags uploading. It then sends the bytes and a file name to the view
 * model's food search.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel

// ---------- Upload picked image (compression + viewModel) ----------
internal suspend fun compressAndUploadPickedImage(
    context: Context,
    uri: Uri,
    viewModel : AzumioNutritionViewModel,
    capturedBitmap: MutableState<Bitmap?>,
    uploading: MutableState<Boolean>
) {
    // If decoding fails, nothing is shown or uploaded.
    val bitmap = compressImageBitmap(context, uri) ?: return
    val orientatedBitmap = fixBitmapOrientation(context, uri, bitmap)
    capturedBitmap.value = orientatedBitmap
    uploading.value = true
    val fileBytes = compressBitmapToUnder1MB(orientatedBitmap, 500_000)
    val filename = getFileName(context, uri) ?: "file"
    // Send the image to the food search upload
    viewModel.foodSearchAM(fileBytes, filename)
}
