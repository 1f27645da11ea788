/*
 * Loads a picked image from a content Uri and shows it as the preview with uploading switched on.
 * It then uploads a compressed copy, named from the Uri, to viewModel.foodSearchAM from an IO
 * coroutine.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend inline fun legacyLauncherJob(
    scope: CoroutineScope,
    context: Context,
    uri: Uri,
    capturedBitmapState: MutableState<Bitmap?>,
    uploadingState: MutableState<Boolean>,
    viewModel: AzumioNutritionViewModel,
) {
    // An exception before the launch is caught here, so the states stay unchanged and nothing is
    // uploaded.
    runCatching {
        // A file that cannot be decoded as an image is not uploaded.
        val bitmap = compressImageBitmap(context, uri) ?: return@runCatching
        capturedBitmapState.value = bitmap
        uploadingState.value = true
        scope.launch(Dispatchers.IO) {
            val compressedData = compressBitmapToUnder1MB(bitmap, 500_000)
            val fileName = getFileName(context, uri)
            // "file" is sent when getFileName yields null.
            viewModel.foodSearchAM(compressedData, fileName ?: "file")
        }
    }
}
