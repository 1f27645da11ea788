/*
 * Lays out the face scan history screen as a spacer followed by a padded column that holds the
 * history list and a full-width start button at the bottom. The state and the scaffold state go
 * straight to FaceScanHistoryUi, which is the only receiver of historyAction and loadingMore. The
 * button only calls permissionRequest.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.uistate.FaceScanHistoryUiState
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun FaceScanHistoryScreenContent(
    state: FaceScanHistoryUiState,
    scaffoldState: ScaffoldState,
    historyAction: (Int) -> Unit,
    loadingMore: () -> Unit,
    permissionRequest: () -> Unit,
) {
    // This spacer sits outside the Column, so the hosting layout decides where it goes relative to
    // the column.
    VerticalSpacer(CommonTheme.spacing.spacing11Xl)
    Column(
        modifier = Modifier.padding(
            start = CommonTheme.spacing.spacingLg,
            top = CommonTheme.spacing.spacingLg,
            end = CommonTheme.spacing.spacingLg,
            bottom = 40.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(CommonTheme.spacing.spacing3Xl)
        // Item taps and paging requests are handled inside FaceScanHistoryUi, not in this
        // function.
        FaceScanHistoryUi(state, scaffoldState, historyAction, loadingMore)

        // The weighted empty Box takes all remaining column height, so the button below stays
        // pinned to the bottom padding edge whatever the list's height.
        Box(modifier = Modifier.fillMaxWidth().weight(1f))

        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgBrandSolid,
                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .clickable {
                    // The whole 48dp rounded box is the tap target, and a tap does nothing except
                    // invoke permissionRequest.
                    permissionRequest.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = cvStringResource(R.string.wellness_face_scan_start_face_scan),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
    }
}
