package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDesc
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.gson.Gson
import com.ralravio.cvresource.CVResources

// Keeps only valid values (gender 0 or 1, positive height, weight and age); empty if none is left.
private fun buildAssessmentUserInfoJson(userInfo: NutritionUser?): String {
    // A null user gives the same "" as a user with no valid fields.
    if (userInfo == null) return ""
    // Invalid values become null and all other fields are copied unchanged; for example, gender 2
    // and height 0F both turn into null.
    val sanitized = userInfo.copy(
        gender = userInfo.gender?.takeIf { it == 0 || it == 1 },
        height = userInfo.height?.takeIf { it > 0F },
        weight = userInfo.weight?.takeIf { it > 0F },
        age = userInfo.age?.takeIf { it > 0 }
    )
    // If none of the four fields is valid, the result is "" even when other fields are set.
    if (sanitized.gender == null && sanitized.height == null && sanitized.weight == null && sanitized.age == null) {
        return ""
    }
    // Gson leaves out null fields by default, so the JSON has no key for any dropped value.
    return Gson().toJson(sanitized)
}

fun checkPermission(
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
    // The launcher requests the names held in remembers, not the list inside permissionState.
    if (!permissionState.allPermissionsGranted) {
        // If not all the permissions are granted
        for (aState: PermissionState in permissionState.permissions)
            // The first permission that can still show a rationale reports a denial and returns,
            // so the launcher never runs in that case.
            if (aState.status.shouldShowRationale) {
                // If the user has denied the permission but the rationale can be provided
                permissionDenied(true)
                return
            }
        // If the permission is denied and should not show rationale
        launcher.launch(remembers.value.toTypedArray())
    } else {
        // If the permission is granted
        getPermissionCallback()
        // getPermissionCallback runs before the activity is started, and only when every
        // permission is already granted.
        WellnessTool.startNutritionPassoioActivity(
            ctx,
            entryType,
            typeCode,
            groupCode,
            journeyViewCode
        )
    }
}

@Composable
fun showPassioDialog(
    showBtn: Boolean = true,
    onCloseAction: () -> Unit,
    confirmAction: () -> Unit = {}
) {
    val ctx = LocalContext.current
    // The tip texts are read from resources only once, when this composable enters the
    // composition, and are not read again on recomposition.
    val infoList = remember {
        mutableStateOf<List<NutritionDesc>>(
            arrayListOf(
                NutritionDesc(
                    R.drawable.icon_nutrition_bitten,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_food),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_food_desc)
                ),
                NutritionDesc(
                    R.drawable.icon_nutrition_cup,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_beverages),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_beverages_desc)
                ),
                NutritionDesc(
                    R.drawable.icon_nutrition_scanner,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_barcodes),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_barcodes_desc)
                ),
                NutritionDesc(
                    R.drawable.icon_nutrition_box,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_packaging),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_packaging_desc)
                ),
                NutritionDesc(
                    R.drawable.icon_nutrition_bill,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_nutrition_labels),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_nutrition_labels_desc)
                )
            )
        )
    }
    // Turning off the platform default width lets the dialog content span the whole screen width.
    Dialog(
        onDismissRequest = { onCloseAction() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .onClick {
                        // A tap anywhere in this full-screen box closes the dialog through the
                        // same path as a dismiss request.
                        onCloseAction()
                    }
            ) {
                // The surface is aligned to the bottom edge, so it sits like a sheet.
                Surface(
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                    contentColor = CommonTheme.color.backgroundColorBgPrimary,
                ) {
                    PassioDialogContent(onCloseAction, infoList, showBtn, confirmAction)
                }
            }

        }
    )
}
