/*
 * Shows a bottom sheet that lets the user pick between taking a photo with the camera and choosing
 * one from the photo album for a nutrition search. BottomSearchByPhoto wraps the SearchByPhoto
 * content in a CVBottomSheet, and each choice runs the caller's action and then onDismiss. When
 * the sheet leaves composition it posts "close" on a FlowBus channel, so other code can react to
 * the sheet going away.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.KYIconLight
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun BottomSearchByPhoto(
    onCameraClick: () -> Unit,
    onPhotoCLick: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the effect is set up once when the sheet enters composition and onDispose
    // runs only when it leaves, not on each recomposition.
    DisposableEffect(Unit) {
        // Tell listeners the sheet has been closed
        onDispose {
            // Listeners must subscribe with exactly this key string and the String type to receive
            // the "close" event.
            FlowBus.withStick<String>("RESHOW_BOTTOM_SEARCH_BY_PHOTO")
                .postMain("close")
        }
    }
    // The empty title and the three flags are passed by position; only the second argument is tied
    // to this code, forwarding the sheet's own dismiss to onDismiss.
    CVBottomSheet(
        "",
        { onDismiss() },
        true,
        true,
        true
    ) {
        // The choice action runs first, then onDismiss, so the caller can start the camera or
        // picker before the sheet is asked to close.
        SearchByPhoto(onCameraClick = { onCameraClick(); onDismiss() }, onPhotoCLick = { onPhotoCLick(); onDismiss() })
    }
}

/**
 * Returns the androidx PickVisualMedia check for whether the system photo picker exists on this
 * device for the given context.
 */
fun isSystemPhotoPickerAvailable(context: Context): Boolean {
    return ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)
}

@Composable
fun SearchByPhoto(
    onCameraClick: () -> Unit,
    onPhotoCLick: () -> Unit
) {

    // Stacks the title, the description, the row of two tiles and a bottom spacer from the top,
    // aligned to the start edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(horizontal = CommonTheme.spacing.spacingSpacingXl, vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = cvStringResource(R.string.nutrition_tracking_search_by_photo),
            style = CommonTheme.typography.textXlBold.copy(
                color = CommonTheme.color.textColorTextPrimary
            ),
        )
        Spacer(modifier = Modifier.size(6.dp))
        Text(
            text = cvStringResource(R.string.nutrition_tracking_search_by_photo_des),
            style = CommonTheme.typography.textSmRegular.copy(
                color = CommonTheme.color.textColorTextTertiary
            ),
        )
        Spacer(modifier = Modifier.size(16.dp))
        // Both tiles use weight 1f, so each gets half the row width including its own padding. The
        // camera tile pads its end and the album tile pads its start by spacingSpacingXl, so each
        // visible tile is half the width minus spacingSpacingXl, and the gap between them is twice
        // spacingSpacingXl.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Camera tile: a fixed 108dp high rounded card, and a tap calls onCameraClick through
            // singleClick.
            Column(
                modifier = Modifier
                    .padding(end = CommonTheme.spacing.spacingSpacingXl, start = 0.dp)
                    .height(108.dp)
                    .weight(1f)
                    .background(
                        color = CommonTheme.color.backgroundColorBgSecondary,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    )
                    .singleClick { onCameraClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                KYIconLight(
                    color = KYIconLight.Color.Brand,
                    size = KYIconLight.Size.xl,
                    icon = painterResource(id = R.drawable.icon_nutrition_camera_01)
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = cvStringResource(R.string.nutrition_tracking_search_by_photo_camera),
                    style = CommonTheme.typography.textSmSemiBold.copy(
                        color = CommonTheme.color.textColorTextPrimary
                    )
                )
            }

            // Photo album tile: same size and style as the camera tile, and a tap calls
            // onPhotoCLick.
            Column(
                modifier = Modifier
                    .padding(start = CommonTheme.spacing.spacingSpacingXl)
                    .height(108.dp)
                    .weight(1f)
                    .background(
                        color = CommonTheme.color.backgroundColorBgSecondary,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    )
                    .singleClick { onPhotoCLick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                KYIconLight(
                    color = KYIconLight.Color.Brand,
                    size = KYIconLight.Size.xl,
                    icon = painterResource(id = R.drawable.icon_nutrition_photo_01)
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = cvStringResource(R.string.nutrition_tracking_search_by_photo_photo_album),
                    style = CommonTheme.typography.textSmSemiBold.copy(
                        color = CommonTheme.color.textColorTextPrimary
                    )
                )
            }
        }
        // Leaves 56dp of empty space below the tiles, at the bottom of the sheet.
        Spacer(modifier = Modifier.size(56.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun BottomSearchByPhotoPreview() {
    CommonTheme {
    }
}
