/*
 * Handles the outcome of a CameraX capture saved to the file held in fileState. On success it
 * unbinds the camera and clears flash state. Then, on an IO coroutine, it decodes and rotates the
 * saved image, posts it as the preview with uploading set on the main thread, and sends compressed
 * bytes with the file name to viewModel.foodSearchAM. On failure it only calls onResult(false,
 * null).
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItem
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AzumioCameraCaptureRouteImageSavedCallback(
    private val scope: CoroutineScope,
    private val cameraProviderState: MutableState<ProcessCameraProvider?>,
    private val flashEnabledState: MutableState<Boolean>,
    private val viewModel: AzumioNutritionViewModel,
    private val fileState: MutableState<File?>,
    private val capturedBitmapState: MutableState<Bitmap?>,
    private val uploadingState: MutableState<Boolean>,
    private val onResult: (Boolean, List<FoodSearchItem>?) -> Unit,
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // Unbinding every use case ends the live preview once the photo is saved.
        cameraProviderState.value?.unbindAll()
        flashEnabledState.value = false
        scope.launch(Dispatchers.IO) {
            // decodeFile returns null for an unreadable file, and the let block is then skipped,
            // so nothing is shown or uploaded.
            BitmapFactory
                .decodeFile(fileState.value!!.absolutePath)
                ?.let { rawBitmap ->
                    val capturedBitmap =
                        rotate(rawBitmap, readExifRotation(fileState.value!!.absolutePath))
                    // Show the preview on the main thread while the upload runs here
                    launch(Dispatchers.Main) {
                        capturedBitmapState.value = capturedBitmap
                        uploadingState.value = true
                    }
                    // Only the uploaded copy goes through scaleToMax544 and the 500_000 limit; the
                    // preview keeps the full rotated bitmap.
                    val bytes =
                        compressBitmapToUnder1MB(scaleToMax544(capturedBitmap), 500_000)
                    // This runs alongside the Main launch, so the upload can begin before the
                    // preview state is written.
                    viewModel.foodSearchAM(bytes, fileState.value!!.name)
                }
        }
    }

    /**
     * On a failed capture, camera binding and flash state stay as they were.
     */
    override fun onError(exception: ImageCaptureException) {
        onResult(false, null)
    }
}
