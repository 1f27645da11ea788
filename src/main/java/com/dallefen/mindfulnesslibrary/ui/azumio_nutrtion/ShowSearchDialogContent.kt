/*
 * Opts the whole file in to accompanist's experimental permissions API, which
 * MultiplePermissionsState needs. The sheet body draws a title over two rounded choice rows. Each
 * row's click is an action object built from the arguments passed in: OpenCameraSearchAction for
 * the first row, and CameraSearchEntryAction for the photo row. The photo action receives the
 * permission state, both launchers, the permission list, the type code and a remembered entry-type
 * holder, so the permission request and camera launch are left to that action. No state is read
 * back here after a click.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.google.accompanist.permissions.MultiplePermissionsState
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Body of the "add food" chooser sheet of the daily intake page: search the food by name (the
 * search page, 507) or by photo (the camera, after the camera permission; [CameraSearchEntryAction]).
 * Each choice closes the sheet.
 */
@Composable
internal fun ShowSearchDialogContent(
    groupCode: String,
    context: Context,
    journeyViewCode: String,
    onSearchClose: () -> Unit,
    viewModel: AzumioNutritionViewModel,
    permissionsState: MultiplePermissionsState,
    launcher: ActivityResultLauncher<Intent>?,
    cameraLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    permissions: List<String>,
    searchVerb: MutableState<String>,
    typeCode: String,
) {
    // Remembered, so the value survives recomposition while the sheet stays shown. It starts empty
    // and is handed to CameraSearchEntryAction as a MutableState so that action can read or set
    // it.
    val currentEntryType = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(16.dp)
    ) {
        Text(
            text = cvStringResource(R.string.nutrition_tracker_history_add_food),
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textMdBold
        )
        VerticalSpacer(12.dp)
        // First choice; its action receives the close callback together with the context and
        // codes.
        SearchChoiceRow(
            icon = painterResource(R.drawable.icon_nutrition_search),
            text = cvStringResource(R.string.nutrition_camerapage_scanning_button_search_manually),
            onClick = OpenCameraSearchAction(groupCode, context, journeyViewCode, onSearchClose)
        )
        VerticalSpacer(8.dp)
        // Photo choice; the action is rebuilt on each recomposition with the current permission
        // state and launchers, so a tap uses the latest permission state.
        SearchChoiceRow(
            icon = painterResource(R.drawable.icon_nutrition_camera),
            text = cvStringResource(R.string.nutrition_camerapage_button_start_scanning),
            onClick = CameraSearchEntryAction(
                viewModel, journeyViewCode, permissionsState, onSearchClose, context, launcher,
                cameraLauncher, permissions, currentEntryType, typeCode
            )
        )
    }
}

@Composable
private fun SearchChoiceRow(icon: Painter, text: String, onClick: () -> Unit) {
    // Clip comes before background and clickable so both the fill and the touch ripple keep the
    // rounded corners; padding after clickable makes the padded area tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg))
            .background(CommonTheme.color.backgroundColorBgTertiary)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description, since the text next to the icon already names the choice; the
        // tint matches the text colour.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = CommonTheme.color.textColorTextPrimary)
        HorizontalSpacer(12.dp)
        Text(text = text, color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textSmSemiBold)
    }
}
