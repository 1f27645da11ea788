package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

// Popup asking for camera access; the primary button continues to tracking.
@Composable
fun OpenCameraPremission(navigateToTracking: () -> Unit,onDismiss:()->Unit){
    // The modal does not request the camera permission itself; the primary action only calls
    // navigateToTracking, and dismissing only calls onDismiss. No separate callback is passed for
    // the secondary "later" button.
    CVModal(
        status = CVModal.Status.ERROR,
        image = painterResource(R.drawable.permission_request),
        title = cvStringResource(id = R.string.nutrition_camerapage_access_popup_title),
        description = cvStringResource(id = R.string.nutrition_camerapage_access_popup_desc),
        hierarchy = CVButton.Hierarchy.PrimaryBrand,
        primaryButton = cvStringResource(id = R.string.nutrition_camerapage_access_popup_button_allow_access),
        secondaryButton = cvStringResource(id = R.string.nutrition_camerapage_access_popup_button_later),
        onDismiss = { onDismiss() },
        onPrimaryAction = { navigateToTracking() }
    )
}
