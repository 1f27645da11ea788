package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.Manifest
import android.content.Intent
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionPassioActivity
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.nutrition.OpenCameraPremission
import com.google.accompanist.permissions.rememberMultiplePermissionsState

// State helpers for the daily type item, and the search dialog, which asks for camera
// permission and then opens NutritionPassioActivity.
private fun dailyTypeItemLambda60(
    selectedTimetableDate: MutableState<Boolean>,
): Boolean = selectedTimetableDate.value

private fun dailyTypeItemLambda61(
    selectedTimetableDate: MutableState<Boolean>,
    value: Boolean
) {
    selectedTimetableDate.value = value
}

private fun dailyTypeItemLambda63(
    itemSelect: MutableState<Triple<Boolean, Food, String>>,
): Triple<Boolean, Food, String> = itemSelect.value


@Composable
fun ShowSearchDialog(viewModel: AzumioNutritionViewModel, launchers: ActivityResultLauncher<Intent>?, typeCode: String, groupCode: String, journeyViewCode: String, onCloseAction: () -> Unit) {
    val context = LocalContext.current
    // rememberSaveable keeps the permission error dialog open across configuration changes;
    // searchVerb uses plain remember, so the typed search text resets when the activity is
    // recreated.
    val isError = rememberSaveable { mutableStateOf(false) }
    val searchVerb = remember { mutableStateOf("") }
    val permissions = listOf(
        Manifest.permission.CAMERA
    )
    val permissionsState = rememberMultiplePermissionsState(permissions = permissions)
    // One denied permission in the result is enough to show the error dialog and skip the launch.
    // Only the path with no denials closes the sheet and starts NutritionPassioActivity.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        result.forEach { (_, granted) ->
            if (!granted) {
                isError.value = true
                Log.d("Permissions", "Camera permission denied")
                return@rememberLauncherForActivityResult
            }
        }

        isError.value = false
        // Permissions granted, open the camera
        onCloseAction.invoke()
        val intent = Intent(context, NutritionPassioActivity::class.java)
        intent.putExtra("KEY_TYPE_CODE", typeCode)
        intent.putExtra("journeyViewCode", journeyViewCode)

        launchers?.launch(intent)

    }
        if (isError.value){
            // openSetting casts the context to AppCompatActivity, so this composable must be
            // hosted in one or the tap throws ClassCastException.
            OpenCameraPremission(openSetting = {
                DialogUtils.openAppSettings(context as AppCompatActivity)
                isError.value = false
            }, dismissError = {
                isError.value =  false
            })
            }


    CVBottomSheet(
        "", isClickOutSide = {
                             onCloseAction.invoke()
        },
        isCanAutoClose = true,
        isBorder = true,
        showHandle = true
    ) {
        // A tap anywhere in this box, not only outside the sheet, calls onCloseAction.
        Box(Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .onClick { onCloseAction() }, contentAlignment = Alignment.TopStart) {

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                contentColor = Color.White,
                elevation = 0.dp
            ) {
              // The same permissions list and cameraLauncher go to the content, so a request
              // started there reports back to the handler above.
              ShowSearchDialogContent(groupCode  = groupCode, context = context, journeyViewCode = journeyViewCode, onSearchClose = {onCloseAction()}, viewModel = viewModel, permissionsState = permissionsState  , launcher = launchers, cameraLauncher = cameraLauncher, permissions = permissions, searchVerb = searchVerb, typeCode = typeCode)
            }
        }
    }

}
