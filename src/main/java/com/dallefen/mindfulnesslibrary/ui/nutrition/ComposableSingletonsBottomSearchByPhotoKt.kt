package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.Composable

object ComposableSingletonsBottomSearchByPhotoKt {
/**
 * Both callbacks are empty, so tapping camera or photo here does nothing.
 */
internal val lambda1: @Composable () -> Unit = {
    SearchByPhoto(
        onCameraClick = {

        },
        onPhotoCLick = {

        },
    )
}
}
