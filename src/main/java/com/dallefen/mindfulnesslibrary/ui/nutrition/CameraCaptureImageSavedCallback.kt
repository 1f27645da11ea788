/*
 * Receives CameraX's save-complete and error events for a still capture. On success it unbinds the
 * camera, turns the flash state off and decodes the file that fileState points at. It rotates that
 * image by its EXIF tag and publishes it as the preview, then compresses it and starts food search
 * on the IO dispatcher. onResult is called only from the error path.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compressBitmapToUnder1MB
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.rotate
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.readExifRotation
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** [ImageCapture.OnImageSavedCallback]：落盘后解码并按 EXIF 旋转 → 压缩 → 触发 foodSearch；出错时 [onResult] 回传 (false, null)。 */
internal class CameraCaptureImageSavedCallback(
    private val scope: CoroutineScope,
    private val cameraProviderState: MutableState<ProcessCameraProvider?>,
    private val flashEnabledState: MutableState<Boolean>,
    private val fileState: MutableState<File?>,
    private val capturedBitmapState: MutableState<Bitmap?>,
    private val uploadingState: MutableState<Boolean>,
    private val viewModel: NutritionViewModel,
    private val onResult: (Boolean, List<SearchingFoodBean>?) -> Unit
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        cameraProviderState.value?.unbindAll()
        flashEnabledState.value = false

        // The image is read from fileState, not from outputFileResults, so fileState must already
        // hold the capture target when the save finishes; if it is null, this line throws.
        val bitmap = BitmapFactory.decodeFile(fileState.value!!.absolutePath)
        val rotated = rotate(bitmap, readExifRotation(fileState.value!!.absolutePath))
        capturedBitmapState.value = rotated
        uploadingState.value = true
        // Compression runs off the callback thread, and fileState is read again when the coroutine
        // runs.
        scope.launch(Dispatchers.IO) {
            val bytes = compressBitmapToUnder1MB(rotated, 1000000)
            viewModel.foodSearch(
                bytes,
                fileState.value!!.name
            )
        }
    }

    /**
     * The camera stays bound and no state changes; the caller just receives (false, null).
     */
    override fun onError(exception: ImageCaptureException) {
        onResult(false, null)
    }
}
