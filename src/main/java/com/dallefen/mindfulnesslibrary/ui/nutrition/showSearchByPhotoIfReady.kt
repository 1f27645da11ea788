package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

// Shows the camera at most once every 300 ms.
internal suspend fun showSearchByPhotoIfReady(showSearchByPhoto: MutableState<Boolean>) {
    val current = System.currentTimeMillis()
    // Example: last shown at 1000, a call at 1250 is skipped, 1300 shows.
    if (current - cameraLastShowTime >= 300) {
        cameraLastShowTime = current
        showSearchByPhoto.value = true
    }
}
