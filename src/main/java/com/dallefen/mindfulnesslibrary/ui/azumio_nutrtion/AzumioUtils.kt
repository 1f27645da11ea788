/*
 * Gates the nutrition camera behind runtime permissions. When every permission in the state is
 * granted, it runs the callback and opens the camera activity. Otherwise it either reports a
 * denial or requests the permissions listed in remembers.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.WellnessTool
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.shouldShowRationale

fun checkAzumioPermission(
    permissionState: MultiplePermissionsState,
    permissionDenied: (Boolean) -> Unit,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    remembers: MutableState<List<String>>,
    ctx: Context,
    entryType: String = "",
    typeCode: String = "",
    groupCode: String,
    journeyViewCode: String,
    getPermissionCallback: () -> Unit = {},
) {
    if (permissionState.allPermissionsGranted) {


        // Runs before the camera activity starts, so the caller's work happens first.
        getPermissionCallback()

        WellnessTool.startAzumioNutritionCameraActivity(
            context=ctx,groupCode = groupCode,journeyViewCode = journeyViewCode
        )


    } else {
        // True when at least one permission needs a rationale, meaning the user declined it
        // before. In that case the caller is told instead of being prompted again.
        val doNotShowRationale = permissionState.permissions.any { it.status.shouldShowRationale }
        if (doNotShowRationale) {
            permissionDenied(true)
        } else {
            // Requests the list held in remembers rather than the permissions in permissionState.
            launcher.launch(remembers.value.toTypedArray())
        }
    }
}
