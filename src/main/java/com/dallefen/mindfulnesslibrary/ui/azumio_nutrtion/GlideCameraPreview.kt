/*
 * Shows the live CameraX preview for food-photo recognition and shares a handful of remembered
 * states with the capture and gallery helpers. On first composition the still-capture use case is
 * bound, and it is unbound when the screen leaves composition. The shutter or the gallery hands
 * the same capturedBitmap, uploading and view-model references to a helper that freezes and
 * uploads the image. This screen only clears uploading and forwards the outcome once the view
 * model's search state turns to Success or Error. While uploading is true, both buttons are
 * disabled and a spinner covers the preview.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItem
import com.dallefen.mindfulnesslibrary.ui.nutrition.bindStillCapture
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.RecognizeAMUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchUiState
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Camera of the photo recognition page. The shutter takes a photo with CameraX, shows it
 * frozen and sends it to the food-photo search (viewModel.foodSearchAM); the gallery button does the
 * same with a picked image. The recognition result comes back as a [RecognizeAMUiState] through
 * changeState: the detected foods, or Searching again when nothing was found or the upload failed.
 */
@Composable
fun GlideCameraPreview(
    modifier: Modifier = Modifier,
    entryType: String = "",
    viewModel: AzumioNutritionViewModel = koinViewModel(),
    changeState: (RecognizeAMUiState) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // Null until bindStillCapture fills it; the dispose handler reads it with a safe call, so
    // leaving before binding finishes unbinds nothing.
    val cameraProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    val flashEnabled = remember { mutableStateOf(false) }
    val photoFile = remember { mutableStateOf<File?>(null) }
    val capturedBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val uploading = remember { mutableStateOf(false) }
    // Remembered so that the instance bound to the camera is the same one takePicture is later
    // called on; a fresh builder on each recomposition would capture with an unbound use case.
    val imageCapture = remember { ImageCapture.Builder().build() }
    // Keyed on changeState, so a caller passing a new lambda gets a new callback instead of one
    // that still reports to the old lambda.
    val onResult = remember(changeState) { DetectCallback(changeState) }
    val searchState by viewModel.foodSearchAMUIState.collectAsState()

    // The upload's answer ends the frozen preview and is handed on as a recognition state.
    LaunchedEffect(searchState) {
        // The effect restarts for every new searchState value; any state other than Success or
        // Error leaves uploading and the frozen image untouched.
        when (val state = searchState) {
            is FoodSearchUiState.Success -> {
                uploading.value = false
                val foods: List<FoodSearchItem>? = state.data.results
                // Found is true only for a non-null, non-empty list: null or an empty list both
                // report false, alongside whatever list came back.
                onResult(!foods.isNullOrEmpty(), foods)
            }
            is FoodSearchUiState.Error -> {
                uploading.value = false
                changeState(RecognizeAMUiState.Error(state.exception))
            }
            else -> {}
        }
    }
    // Keyed on Unit, so the dispose runs once, when the screen leaves composition, and releases
    // every use case bound to the provider.
    DisposableEffect(Unit) { onDispose { cameraProvider.value?.unbindAll() } }

    // Keyed on Unit, so the camera is bound once per entry to composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { bindStillCapture(context, lifecycleOwner, imageCapture, cameraProvider) }

    // PickVisualMedia gives a null uri when the user backs out of the picker; in that case nothing
    // is started and no state changes.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            scope.launch { legacyLauncherJob(scope, context, uri, capturedBitmap, uploading, viewModel) }
        }
    }

    Box(modifier = modifier.background(Color.Black)) {
        val frozen = capturedBitmap.value
        if (frozen != null) {
            // Drawn over the black box once a bitmap is set; Crop fills the screen and trims
            // whatever overflows the aspect ratio.
            Image(frozen.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        if (uploading.value) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = CommonTheme.color.foregroundColorFgWhite)
        }
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Gallery button; it cannot be tapped while an upload is running, so a second image
            // cannot start a parallel search.
            Text(
                text = "\u25A3",
                color = CommonTheme.color.textColorTextWhite,
                style = CommonTheme.typography.textXlBold,
                modifier = Modifier.clickable(enabled = !uploading.value) {
                    galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            )
            // Takes all space left by the gallery text and the empty 24 dp column on the right,
            // which keeps the shutter close to the middle of the row.
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                // Shutter: the photo is written to the cache, then AzumioCameraCaptureRouteImageSavedCallback
                // freezes the preview and uploads it.
                Box(
                    Modifier
                        .size(64.dp)
                        .border(4.dp, CommonTheme.color.foregroundColorFgWhite, CircleShape)
                        .clickable(enabled = !uploading.value && frozen == null) {
                            // The parent is told Searching before the capture starts, so its view
                            // changes even though the result arrives later through onResult or the
                            // Error branch.
                            changeState(RecognizeAMUiState.Searching)
                            // Each shot gets its own cache file named from the current
                            // milliseconds, for example azumio_<millis>.jpg, so an earlier photo
                            // is not overwritten.
                            val file = File(context.cacheDir, "azumio_${System.currentTimeMillis()}.jpg")
                            // Stored in state so the save callback can read which file was
                            // written.
                            photoFile.value = file
                            // The main executor runs the save callback on the main thread, where
                            // the Compose state it is given is written.
                            imageCapture.takePicture(
                                ImageCapture.OutputFileOptions.Builder(file).build(),
                                ContextCompat.getMainExecutor(context),
                                AzumioCameraCaptureRouteImageSavedCallback(
                                    scope, cameraProvider, flashEnabled, viewModel, photoFile, capturedBitmap, uploading, onResult
                                )
                            )
                        }
                )
            }
            Column(Modifier.size(24.dp)) {}
        }
    }
}

/** One detected food in the recognition result sheet: its name over its description. */
@Composable
internal fun FoodItem(name: String, description: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(text = name, color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textMdSemiBold)
        // An empty description is skipped entirely, so the row then holds only the name line.
        if (description.isNotEmpty()) {
            Text(text = description, color = CommonTheme.color.textColorTextTertiary, style = CommonTheme.typography.textXsRegular)
        }
    }
}
