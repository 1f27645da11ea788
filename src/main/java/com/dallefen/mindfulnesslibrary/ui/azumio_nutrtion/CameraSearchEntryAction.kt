/*
 * Handles a tap on the camera search entry: it logs a click analytics event, marks the current
 * entry type as "camera", and then either opens the camera activity or asks for permissions. It is
 * used as a plain () -> Unit callback. The current entry type is written before the permission
 * check, so it is set on both paths. On the permission path, this call does not close the dialog
 * or launch any activity.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionPassioActivity
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.google.accompanist.permissions.MultiplePermissionsState

internal class CameraSearchEntryAction(
    private val viewModel: AzumioNutritionViewModel,
    private val journeyViewCode: String,
    private val permissionState: MultiplePermissionsState,
    private val onCloseAction: () -> Unit,
    private val ctx: Context,
    private val activityLauncher: ActivityResultLauncher<Intent>?,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permissions: List<String>,
    private val currentEntryTypeState: MutableState<String>,
    private val typeCode: String
) : () -> Unit {

    override fun invoke() {

        viewModel.sendEvent(
            "nutrition-camera-search",
            EventTypeEnum.CLICK.eventTypeCode,
            AnalyticsLog(journey_view_code = journeyViewCode),
        )

        currentEntryTypeState.value = "camera"

        // If every permission is granted, the dialog is closed first. The activity is then started
        // with the type code and journey view code as extras. If activityLauncher is null, the
        // dialog still closes but nothing is launched.
        if (permissionState.allPermissionsGranted) {
            onCloseAction()
            val intent = Intent(ctx, NutritionPassioActivity::class.java)
            intent.putExtra("KEY_TYPE_CODE", typeCode)
            intent.putExtra("journeyViewCode", journeyViewCode)
            activityLauncher?.launch(intent)
        } else {
            // The permission list is converted to an array because the launcher takes
            // Array<String>.
            permissionLauncher.launch(permissions.toTypedArray())
        }
    }
}
