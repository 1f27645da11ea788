/*
 * Renders a daily task progress card and routes its bottom-button click through TaskTypeViewModel,
 * tagging the navigation with this widget's code as a request id. The view model's search-by-photo
 * route requests are collected, and only one whose requestId equals that code is taken. The taken
 * request moves into local state and is cleared in the view model. A prompt then shows it until
 * dismissed.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.designsystem.DailyTask2
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType5
import com.dallefen.mindfulnesslibrary.ui.hub.CheckEffect
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRoutePrompt
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRouteRequest
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.vm.TaskTypeViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Callers must pass pillar and subsidiaryCategory; every other parameter has a default, and the
 * view model comes from Koin when none is given.
 */
@Composable
fun DailyTaskType2EventBusiness(
    pillar: DailyTask2.Pillar,
    code: String = "",
    clickType: String = "",
    clickParam: String = "",
    progress: Float = 50f,
    targetProgress: Float = 200f,
    title: String = "title",
    content: String = "content",
    progressUnit: String = "steps",
    bottomBtnName: String? = null,
    subsidiaryCategory: String,
    progressColor: Color = CommonTheme.color.foregroundColorFgBrandPrimary,
    backgroundColor: Color = CommonTheme.color.foregroundColorFgSenary,
    vm: TaskTypeViewModel = koinViewModel()
) {
    val clickTypeState by vm.clickTypeState.collectAsState()
    val restState = vm.routeExtraBeanUiState.collectAsStateWithLifecycle()
    val searchByPhotoRouteRequestState by vm.searchByPhotoRouteRequest.collectAsStateWithLifecycle()
    // The widget's code doubles as its request id, so two cards with codes "A" and "B" only react
    // to requests tagged "A" or "B" respectively.
    val widgetRequestId = remember(code) { code }
    // Keyed on code, so a pending prompt is dropped when the card is reused for a different task.
    var pendingSearchByPhotoRouteRequest by remember(code) {
        mutableStateOf<SearchByPhotoRouteRequest?>(null)
    }
    CheckEffect(
        widgetRequestId,
        "noEmpty",
        restState,
        vm.lastExecuteTime,
        { vm.lastExecuteTime = it },
        { vm.restore() }
    )
    LaunchedEffect(searchByPhotoRouteRequestState) {
        val request = searchByPhotoRouteRequestState ?: return@LaunchedEffect
        // A request tagged for another card, for example requestId "B" seen by card "A", is left
        // alone for that card to take.
        if (request.requestId != widgetRequestId) return@LaunchedEffect
        pendingSearchByPhotoRouteRequest = request
        // Clearing after copying means the prompt's visibility now depends on local state alone,
        // until onDismiss sets it back to null.
        vm.clearSearchByPhotoRouteRequest()
    }
    val context = LocalContext.current
    DailyTaskType5(
        progress = progress,
        targetProgress = targetProgress,
        progressUnit = progressUnit,
        title = title,
        content = content,
        bottomBtnName = bottomBtnName,
        onBottomClick = {
            vm.currentClick = code
            vm.gotoRouteExtra(
                context,
                clickType,
                clickParam, mutableMapOf<String, String>().apply {
                    // subsidiaryCategory is the only extra entry sent with the route.
                    put("subsidiaryCategory", subsidiaryCategory)
                },
                widgetRequestId
            )
        },
        progressColor = progressColor,
        backgroundColor = backgroundColor
    )
    SearchByPhotoRoutePrompt(
        request = pendingSearchByPhotoRouteRequest,
        onDismiss = {
            pendingSearchByPhotoRouteRequest = null
        }
    )
}

@Preview
@Composable
fun DailyTask2EventBusinessPreview() {
    CommonTheme {
    }
}
