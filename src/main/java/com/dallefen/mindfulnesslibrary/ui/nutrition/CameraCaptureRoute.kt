/*
 * Builds a black full-screen page around remembered holders: a CameraX still-capture use case
 * bound once on first composition, the camera provider, the file of the last shot, the bitmap
 * drawn full-screen when set, and an uploading flag. The shutter saves to a cache file and hands
 * every holder to CameraCaptureImageSavedCallback, while a gallery pick goes to uploadPickedImage
 * in a coroutine. The view model's postFoodSearchState closes the loop: Success, Empty or Error
 * clears the uploading flag and reports to onStateChange. While the flag is true, the shutter and
 * gallery buttons are disabled and a loading dialog covers the page.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import java.io.File

/**
 * Food-photo capture: a shutter, a gallery pick and a close button. The
 * photo (taken, or picked) is uploaded for recognition; onStateChange gets (true, foods) when the
 * recognition found some and (false, null) otherwise. onRecognizeComplete opens the manual search,
 * onDismiss leaves. source names the entry that opened the camera.
 */
@Composable
fun CameraCaptureRoute(
    source: String = "",
    onStateChange: (Boolean, List<SearchingFoodBean>?) -> Unit = CameraCaptureRouteNoOpResult,
    onRecognizeComplete: () -> Unit = CameraCaptureRecognizeCompleteNoOp,
    onDismiss: () -> Unit = CameraCaptureDismissNoOp,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val cameraProviderState = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    // Remembered so that takePicture runs on the same use case that bindStillCapture bound; a new
    // one on each recomposition would never be bound.
    val imageCapture = remember { ImageCapture.Builder().build() }
    val flashEnabledState = remember { mutableStateOf(false) }
    val fileState = remember { mutableStateOf<File?>(null) }
    val capturedBitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val uploadingState = remember { mutableStateOf(false) }
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED.
    val searchState by viewModel.postFoodSearchState.collectAsStateWithLifecycle()

    // Runs once per entry into composition; bindStillCapture returns at once and does the binding
    // later, on the provider future's listener.
    LaunchedEffect(Unit) { bindStillCapture(context, lifecycleOwner, imageCapture, cameraProviderState) }

    // The recognition result of the uploaded photo.
    LaunchedEffect(searchState) {
        // The effect also runs on first composition, so a Success, Empty or Error state already
        // held is reported straight away; any other state leaves the uploading flag as it is.
        when (val state = searchState) {
            is SearchFoodBeanListUiState.Success -> {
                uploadingState.value = false
                onStateChange(true, state.data.list)
            }
            is SearchFoodBeanListUiState.Empty, is SearchFoodBeanListUiState.Error -> {
                uploadingState.value = false
                onStateChange(false, null)
            }
            else -> Unit
        }
    }

    // GetContent yields null when the picker is cancelled, and in that case nothing happens.
    val pickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The coroutine belongs to the composition's scope and is cancelled if the page leaves
            // composition.
            scope.launch { uploadPickedImage(context, uri, viewModel, capturedBitmapState, uploadingState) }
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // Until the bitmap is set, only the black background and the controls show, as there is no
        // live preview.
        val captured = capturedBitmapState.value
        if (captured != null) {
            Image(
                bitmap = captured.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // SpaceBetween puts close at the start, the shutter in the middle and gallery at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Close and the top-right search button stay enabled while uploading.
            Text(
                text = "✕",
                modifier = Modifier.onClick(onClick = onDismiss),
                color = Color.White,
                style = CommonTheme.typography.textMdSemiBold
            )
            // Shutter: the photo goes to a cache file, then CameraCaptureImageSavedCallback uploads it.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .background(Color.White, CircleShape)
                    .onClick(enabled = !uploadingState.value) {
                        // The millisecond timestamp gives each shot its own file in the app cache.
                        val file = File(context.cacheDir, "food_${System.currentTimeMillis()}.jpg")
                        // The file is stored before takePicture because the callback receives
                        // fileState and runs later.
                        fileState.value = file
                        // The main executor makes the save callback run on the main thread, where
                        // Compose state may be written.
                        imageCapture.takePicture(
                            ImageCapture.OutputFileOptions.Builder(file).build(),
                            ContextCompat.getMainExecutor(context),
                            CameraCaptureImageSavedCallback(
                                scope, cameraProviderState, flashEnabledState, fileState,
                                capturedBitmapState, uploadingState, viewModel, onStateChange
                            )
                        )
                    }
            )
            Text(
                text = "▣",
                modifier = Modifier.onClick(enabled = !uploadingState.value) { pickLauncher.launch("image/*") },
                color = Color.White,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
        Text(
            text = "⌕",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(24.dp)
                .onClick(onClick = onRecognizeComplete),
            color = Color.White,
            style = CommonTheme.typography.textMdSemiBold
        )
        // CommonLoadingDialog shows for as long as the flag stays true.
        if (uploadingState.value) {
            CommonLoadingDialog()
        }
    }
}

/**
 * Binds [imageCapture] (the back camera's still capture) to [lifecycleOwner] and keeps the camera
 * provider in [provider]. There is no live preview: it needs camera-view, which the build does not
 * have. A device without a usable camera fails at getInstance; the page stays, and the gallery works.
 */
internal fun bindStillCapture(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    imageCapture: ImageCapture,
    provider: MutableState<ProcessCameraProvider?>,
) {
    // The outer runCatching swallows a getInstance failure and leaves the provider null.
    runCatching {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // A failed future also returns early and leaves the provider null.
            val cameraProvider = runCatching { future.get() }.getOrNull() ?: return@addListener
            provider.value = cameraProvider
            runCatching {
                // unbindAll clears earlier use cases from this provider before binding, so binding
                // again on re-entry starts clean; a bind failure is swallowed and the provider
                // stays set.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, imageCapture)
            }
        }, ContextCompat.getMainExecutor(context))
    }
}
