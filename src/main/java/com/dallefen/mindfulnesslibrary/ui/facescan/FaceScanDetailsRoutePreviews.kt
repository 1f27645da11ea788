package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember

import com.dallefen.mindfulnesslibrary.designsystem.CogniFitPreviewBackground
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetail
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailBean
import com.dallefen.mindfulnesslibrary.network.entity.Result
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.FaceScanDetailUiState

/**
 * Preview-only composables for the face scan details screen. screenContent gives the screen a Success
 * state with one bean holding two results, an Idle boolean state and empty callbacks, so taps and
 * checkbox changes do nothing. The state map is created inside remember, so it survives
 * recomposition.
 */
object FaceScanDetailsRoutePreviews {
  // Preview content: a successful face scan detail with two sample results.
  internal var screenContent: @Composable () -> Unit = {
    val results = listOf(
        Result(
            "FS_VITAL_SIGNS",
            "For Insurance Policy or Token number enquiries, please contact Example Insurer on:\\nLocal Toll free: 800 000 0000 (800-EXAMPLE)\\nInternational: +000 0 000 0000\\nBusiness hours: Daily from 8 am to 7 pm (UAE time) For mobile application enquiries, please contact Example Support at support@helpdesk.example For App Issues, please contact Example Support: [Placeholder]",
            "face_detected",
            "face_scan_details",
            emptyList(),
            "true",
        ),
        Result("200", "Face matched with database", "face_matched", "face_scan_details", emptyList(), "true"),
    )
    val behaviorsBean = FaceScanDetailBean(
        "SUCCESS",
        "For Insurance Policy or Token number enquiries, please contact Example Insurer on:\\nLocal Toll free: 800 000 0000 (800-EXAMPLE)\\nInternational: +000 0 000 0000\\nBusiness hours: Daily from 8 am to 7 pm (UAE time) For mobile application enquiries, please contact Example Support at support@helpdesk.example For App Issues, please contact Example Support: [Placeholder]",
        "face_scan_details",
        "face_scan_details",
        results,
        "",
    )
    FaceScanDetailsScreen(
        FaceScanDetailUiState.Success(FaceScanDetail(mutableListOf(behaviorsBean))),
        CogCommonBooleanUiState.Idle,
        remember { mutableStateMapOf() },
        true,
        rememberScaffoldState(),
        rememberStatusBottomColumState(),
        {
        },
        { isChecked, facescanId, faceScanResponseType ->
        },
        {
        },
    )
  }

  /**
   * This reads screenContent each time it composes, not once at creation. Because screenContent is a var,
   * reassigning it changes what this wrapper draws.
   */
  internal var screenOnPreviewBackground: @Composable () -> Unit = {
    CogniFitPreviewBackground(FaceScanDetailsRoutePreviews.screenContent)
  }
}
