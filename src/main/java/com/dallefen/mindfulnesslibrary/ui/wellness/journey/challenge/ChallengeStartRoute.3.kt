package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.AnyPopDialogProperties
import com.dallefen.cvdesign.designsystem.DirectionState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.CampaignType
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel
import kotlinx.coroutines.launch

@Composable
private fun BoxScope.Ended(
    result: ChallengeResult,
    viewModel: ChallengeViewModel?,
) {
    // The sheet starts collapsed, so only the peek area covers the ended layout at first.
    val sheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    val scaffoldState = rememberBottomSheetScaffoldState(sheetState)
    val isVisiblePopup = viewModel?.visibilityCompletedState
    BottomSheetScaffold(
        modifier =
        Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        sheetContent = {
            Box(modifier = Modifier.height(680.dp), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier.padding(top = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        Modifier
                            .height(4.dp)
                            .width(36.dp)
                            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
                            .background(CommonTheme.color.foregroundColorFgQuinary)
                            .align(Alignment.CenterHorizontally)
                    )
                    // The hint shows only while the sheet is collapsed, which leaves just the 70dp
                    // peek visible. It animates out once the sheet expands.
                    AnimatedVisibility(visible = sheetState.isCollapsed) {
                        Text(
                            text = "Click to Complete",
                            style = CommonTheme.typography.body3Regular,
                            color = CommonTheme.color.systemColorSysBlue
                        )
                    }
                    // Only DAILY campaigns get the daily sheet. Every other campaign type falls
                    // through to the duration sheet.
                    if (result.campaignType == CampaignType.DAILY) EndedDailySheetScreen(viewModel) else EndedDurationSheetScreen(
                        viewModel
                    )
                }
            }
        },
        sheetShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp
        ),
        sheetPeekHeight = 70.dp,
        backgroundColor = Color.Transparent
    ) {
        // Ended Layout
        EndedLayout(result, Modifier)
    }
    val scope = rememberCoroutineScope()
    // With no view model there is no popup state, so the popup is never shown. Otherwise it shows
    // while the state is true.
    if (isVisiblePopup != null && isVisiblePopup.value) {
        AnyPopDialog(
            properties = AnyPopDialogProperties(direction = DirectionState.CENTER),
            onDismissRequest = remember(isVisiblePopup) { { isVisiblePopup.value = false } },
        ) {
            // A null earnPoints is passed on as 0.
            ChallengeCompletedPop(
                result.earnPoints ?: 0,
                {
                    // expand() suspends while the sheet animates, so it must run in a coroutine
                    // scope tied to this composition. The popup is hidden first, and then the
                    // sheet opens.
                    scope.launch {
                        isVisiblePopup.value = false
                        sheetState.expand()
                    }
                },
                remember(isVisiblePopup) { { isVisiblePopup.value = false } },
            )
        }
    }
}
