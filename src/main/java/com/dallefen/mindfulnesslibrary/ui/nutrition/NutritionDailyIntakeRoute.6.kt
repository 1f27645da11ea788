package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.Manifest
import android.content.Intent
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionBarcodeActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionPassioActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionSearchActivity
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.google.accompanist.permissions.rememberMultiplePermissionsState

// Bottom sheet for adding food: search, camera permission handling, the passio dialog
// and the photo search sheet.
@Composable
fun ShowSearchDialog(
    viewModel: NutritionViewModel,
    launchers: ActivityResultLauncher<Intent>?,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    onCloseAction: () -> Unit,
) {
    // The context is reused for intents and the settings cast, so it must stay the hosting
    // activity.
    val context = LocalContext.current
    val showSearchByPhoto = remember { mutableStateOf(false) }

    val showPassioDialog = remember { mutableStateOf(false) }
    // Saveable so the denied flag survives recreation such as rotation. It is cleared on grant, on
    // opening settings, or on closing the dialog.
    val permissionDenied = rememberSaveable { mutableStateOf(false) } // 权限被拒绝标志
    val permissions = listOf(
        Manifest.permission.CAMERA
    )
    // This holds the same single camera permission, wrapped as state for checkPermission.
    val permissionList = remember {
        mutableStateOf(permissions)
    }

    val multiplePermissionsState =
        rememberMultiplePermissionsState(permissions)

    // An empty result map leaves allPermissionsGranted true, so it opens the camera page like a
    // full grant. Any single false entry shows the denied dialog.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissions ->
            var allPermissionsGranted = true
            permissions.entries.forEach { entry ->
                val permissionName = entry.key
                val isGranted = entry.value
                if (isGranted) {
                    // Permission is granted.
                    Log.d("Permissions", "$permissionName is granted")
                } else {
                    // Permission denied.
                    Log.d("Permissions", "$permissionName is denied")
                    allPermissionsGranted = false
                }
            }

            // 所有权限都被授予时，打开拍照识别页面
            if (allPermissionsGranted) {

                // The sheet is closed before launching. When launchers is null, no page opens, but
                // the sheet still closes.
                onCloseAction()
                permissionDenied.value = false
                val intent = Intent(context, NutritionPassioActivity::class.java)
                intent.putExtra("KEY_TYPE_CODE", typeCode)
                intent.putExtra("journeyViewCode", journeyViewCode)
                launchers?.launch(intent)
            } else {
                // 在此处处理权限拒绝
                permissionDenied.value = true
            }
        }
    )


    // This runs on every recomposition while the dialog is visible, so the store write repeats
    // each time.
    if (showPassioDialog.value) {
        Global.store?.store("POC_FOODS_RECOGNIZE_SHOW", true)
        showPassioDialog(
            true,
            closePassioDialog = {
                showPassioDialog.value = false
            },
            onConfirm = {
                //进入bottomSearch by Photo 弹窗
                showSearchByPhoto.value = true
                showPassioDialog.value = false
            })
    }


    // This is only ever set to "camera", just before it is passed to checkPermission.
    val currentEntryType = remember { mutableStateOf("") }
    if (permissionDenied.value) {
        // The cast needs the hosting context to be an AppCompatActivity. Any other context throws
        // ClassCastException when settings are opened.
        OpenCameraPremission(openSettings = {
            DialogUtils.openAppSettings(context as AppCompatActivity)
            permissionDenied.value = false
        }, closePremissionDialog = {
            permissionDenied.value = false
        })
    }


    CVBottomSheet(
        title = "",
        onClose = {
            onCloseAction()
        },
        showCloseButton = true,
        expandToHalfScreen = true,
        applyBottomInset = true
    ) {
        // A tap anywhere in this box closes the whole sheet.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .onClick(onClick = {
                    onCloseAction()
                }),
            contentAlignment = Alignment.TopStart
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                contentColor = Color.White
            ) {

                // This column is padded for the navigation bar again, on top of the outer box's
                // inset.
                Column(
                    modifier = Modifier
                        .padding(
                            vertical = CommonTheme.spacing.spaceSpace5Xl,
                            horizontal = CommonTheme.spacing.spaceSpace5Xl
                        )
                        .navigationBarsPadding()
                ) {
                    //搜索功能
                    NutritionSearchFoods(modifier = Modifier, onSearch = {
                        onCloseAction()
                        val intent = Intent(context, NutritionSearchActivity::class.java)
                        intent.putExtra("KEY_TYPE_CODE", typeCode)
                        intent.putExtra("journeyViewCode", journeyViewCode)
                        launchers?.launch(intent)
                    }, onScan = {
                        onCloseAction()
                        val intent = Intent(context, NutritionBarcodeActivity::class.java)
                        intent.putExtra("KEY_TYPE_CODE", typeCode)
                        intent.putExtra("journeyViewCode", journeyViewCode)
                        launchers?.launch(intent)
                    }, onTakePic = {
                        //直接进入搜索录入弹框
                        showSearchByPhoto.value = true
                    })
                }

            }
        }
    }
    val scope = rememberCoroutineScope()
    // The Unit key registers once while this composable stays in composition. The scope from
    // rememberCoroutineScope is cancelled when it leaves, which ends the subscription.
    LaunchedEffect(Unit) {
        FlowBus.withStick<String>("RESHOW_BOTTOM_SEARCH_BY_PHOTO").register(scope, onReceive = {
            //处理回调后，停留在主页，此时显示录入拍照弹框
            showSearchByPhoto.value = true
        })
    }

    // In each action below, the photo sheet is hidden and onCloseAction runs only after its own
    // work. For the camera, that work is the permission check or request, whose outcome arrives
    // later through the launcher callback.
    if (showSearchByPhoto.value) {
        BottomSearchByPhoto(
            shootVideo = {
                //调用bottomsheet底部弹窗:弹出camera权限管理和拍照逻辑。
                currentEntryType.value = "camera"
                checkPermission(
                    multiplePermissionsState,
                    deniedPermission = {
                        permissionDenied.value = true
                    },
                    requestPermissionLauncher,
                    permissionList,
                    context,
                    currentEntryType.value,
                    groupCode = groupCode,
                    journeyViewCode = journeyViewCode
                )
                onCloseAction()
                showSearchByPhoto.value = false
            },
            openPhotoAlbum = {
                WellnessTool.startNutritionPassoioActivity(
                    context,
                    "photo",
                    typeCode,
                    groupCode,
                    journeyViewCode
                )
                onCloseAction()
                showSearchByPhoto.value = false
            },
            onClose = {
                showSearchByPhoto.value = false
            }

        )

    }
}
