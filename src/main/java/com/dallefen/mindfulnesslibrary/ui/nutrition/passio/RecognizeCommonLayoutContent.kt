package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.ui.nutrition.CameraCaptureRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.RecognizeUiState

/** CommonLayout 内容 */
@Composable
internal fun RecognizeCommonLayoutContent(
    ctx: Context,
    groupCode: String,
    journeyViewCode: String,
    changeState: (RecognizeUiState) -> Unit,
    entryType: String,
) {
    // Transparent main background lets content drawn behind this layout show through.
    CommonLayout(
        modifier = Modifier.background(Color.Transparent),
        appBar = {
            RecognizeHeader(ctx)
        },
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state callback is remembered keyed on changeState, so the same
            // SearchResultHandler instance is passed down across recompositions until a different
            // changeState arrives. entryType serves both as the capture source and as input to the
            // dismiss handler.
            CameraCaptureRoute(
                source = entryType,
                onStateChange = remember(changeState) { SearchResultHandler(changeState) },
                onRecognizeComplete = NutritionSearchOpen(ctx, groupCode, journeyViewCode),
                onDismiss = ExitPhotoSearchAction(entryType, ctx),
            )
        }
    }
}
