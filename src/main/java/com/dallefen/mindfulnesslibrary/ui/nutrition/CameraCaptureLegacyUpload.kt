/*
 * Older capture path: decodes the photo at a Uri and shows it. When decoding succeeds, it uploads
 * a compressed copy through food search on the IO dispatcher.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compressImageBitmap
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compressBitmapToUnder1MB
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.getFileName
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 旧版拍照回调：压缩 Uri 图片、展示，并在 IO 线程 foodSearch；异常被忽略。 */
internal suspend fun uploadLegacyCapture(
    scope: CoroutineScope,
    context: Context,
    uri: Uri,
    capturedBitmapState: MutableState<Bitmap?>,
    uploadingState: MutableState<Boolean>,
    viewModel: NutritionViewModel
) {
    // runCatching catches only failures thrown before the launch; exceptions inside the launched
    // coroutine go to the scope instead.
    runCatching {
        val bitmap = compressImageBitmap(context, uri)
        // This is assigned before the null check, so a failed decode clears any earlier preview.
        capturedBitmapState.value = bitmap
        if (bitmap == null) return@runCatching
        uploadingState.value = true
        // The 1000000-byte limit and the "file" name fallback are the same as in the gallery path.
        scope.launch(Dispatchers.IO) {
            val bytes = compressBitmapToUnder1MB(bitmap!!, 1000000)
            viewModel.foodSearch(bytes, getFileName(context, uri) ?: "file")
        }
    }
}
