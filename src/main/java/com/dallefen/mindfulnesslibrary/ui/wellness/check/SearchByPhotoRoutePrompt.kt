/*
 * Shows a bottom prompt with camera and photo choices whenever a route request is present. Either
 * choice opens the request's compose page through MainIndependentActivity, passing the request's
 * extras plus an entry type. Dismissal is handled by the caller's onDismiss.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.check

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.ui.nutrition.BottomSearchByPhoto

@Composable
fun SearchByPhotoRoutePrompt(
    request: SearchByPhotoRouteRequest?,
    onDismiss: () -> Unit
) {
    // A null request renders nothing, so clearing the request hides the prompt.
    request ?: return
    val context = LocalContext.current
    BottomSearchByPhoto(
        onCameraClick = {
            MainIndependentActivity.startComposePage(
                context,
                request.pageType,
                request.extras.withEntryType("camera")
            )
        },
        onPhotoCLick = {
            MainIndependentActivity.startComposePage(
                context,
                request.pageType,
                request.extras.withEntryType("photo")
            )
        },
        onDismiss = onDismiss
    )
}

private fun Map<String, Any>.withEntryType(type: String): Map<String, Any> {
    // Works on a copy, so the request's own extras stay unchanged, and any existing KEY_ENTRY_TYPE
    // is overwritten.
    return toMutableMap().apply {
        put("KEY_ENTRY_TYPE", type)
    }
}
