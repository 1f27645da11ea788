/*
 * Renders one of today's task cards, 290 dp wide, whose bottom control depends on the task type: a
 * button (1), an option selector backed by a dialog (2), a text input (3) or a progress view (4).
 * Answers go to the view model through postTask. For type 4 tasks, a tap starts a route check
 * through gotoRouteExtra, tagged with this card's request id. The card treats a check as in flight
 * when the view model's active id equals its own, shows a delayed loading overlay, and ignores
 * repeat taps. Photo-search route requests from the view model are claimed by the card with the
 * matching id and shown in SearchByPhotoRoutePrompt until dismissed.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.KYIconLight
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.network.entity.UserTask
import com.dallefen.mindfulnesslibrary.ui.hub.CheckEffect
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRoutePrompt
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRouteRequest
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm.TodayTaskModel
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay

/**
 * An empty typeName hides the type tag. pillarCode goes only to CheckEffect, and
 * enableSamePillarLandingGuard only adds a flag to the route extras.
 */
@Composable
fun TodayTaskItemContainer(
    vm: TodayTaskModel,
    itemData: UserTask,
    typeName: String,
    title: String,
    desc: String,
    pillarCode: String = "",
    enableSamePillarLandingGuard: Boolean = false,
    icon: String,
    status: Int,
    content: @Composable ColumnScope.() -> Unit
) {
    // Kept as a State object rather than a delegated value because CheckEffect takes the State
    // itself.
    val checkState = vm.checkState.collectAsState()
    val activeRouteRequestId by vm.activeRouteRequestId.collectAsState()
    val searchByPhotoRouteRequest by vm.searchByPhotoRouteRequest.collectAsState()
    val showDialog = remember {
        mutableStateOf(false)
    }

    // Keyed on itemData, so a new task object resets the draft to the stored answer, with null
    // becoming an empty string.
    val userInput = remember(itemData) {
        mutableStateOf(itemData.userInput ?: "")
    }
    // Keyed on the task code, so the overlay flag and any pending prompt start fresh when the card
    // shows a different task.
    val showRouteCheckOverlay = remember(itemData.code) { mutableStateOf(false) }
    val pendingSearchByPhotoRouteRequest = remember(itemData.code) {
        mutableStateOf<SearchByPhotoRouteRequest?>(null)
    }
    // The task code, or the object's hash code as text when the code is null, identifies this
    // card's requests inside the view model state that all cards share.
    val widgetRequestId = remember(itemData.code) {
        itemData.code ?: itemData.hashCode().toString()
    }
    // Compares the view model's id with this card's own, so a check started by another card never
    // blocks or overlays this one.
    val isRouteCheckInFlight = activeRouteRequestId == widgetRequestId
    val context = LocalContext.current
    // Extras carry subsidiaryCategory only when present, plus the skip flag when the guard is
    // enabled. A missing clickType or clickParam is passed as an empty string.
    val startRouteCheck = {
        val bundle = buildMap {
            itemData.subsidiaryCategory?.let { put("subsidiaryCategory", it) }
            if (enableSamePillarLandingGuard) {
                put("__skip_same_pillar_landing__", "true")
            }
        }
        vm.gotoRouteExtra(
            context,
            itemData.detail?.clickType ?: "",
            itemData.detail?.clickParam ?: "",
            bundle,
            widgetRequestId
        )
    }

    // Receives the same widgetRequestId that startRouteCheck passes to gotoRouteExtra. The last
    // execution time is read from and written back to the view model, not held in the card.
    CheckEffect(
        requestId = widgetRequestId,
        pillarCode = pillarCode,
        routeExtraBeanUiState = checkState,
        lastExecuteTime = vm.lastExecuteTime,
        onLastExecuteFun = { vm.lastExecuteTime = it },
        onReset = { vm.restore() }
    )
    // Restarts each time the in-flight flag changes. When the flag turns false the overlay hides
    // at once; if it turns false during the delay, this coroutine is cancelled and the overlay
    // never appears.
    LaunchedEffect(isRouteCheckInFlight) {
        if (!isRouteCheckInFlight) {
            showRouteCheckOverlay.value = false
            return@LaunchedEffect
        }
        // Only show the overlay when the route check takes longer than a short moment
        delay(180)
        if (isRouteCheckInFlight) {
            showRouteCheckOverlay.value = true
        }
    }
    // Only requests addressed to this card are taken and cleared from the view model, so they are
    // not shown twice. Requests for other ids are left for their own card, and a null request does
    // nothing.
    LaunchedEffect(searchByPhotoRouteRequest) {
        val routeRequest = searchByPhotoRouteRequest ?: return@LaunchedEffect
        if (routeRequest.requestId == widgetRequestId) {
            pendingSearchByPhotoRouteRequest.value = routeRequest
            vm.clearSearchByPhotoRouteRequest()
        }
    }

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .width(290.dp)
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .singleClick {
                // Only type 4 cards react to a tap on the card body; the other types act through
                // their own controls.
                if (itemData.taskType != 4) {
                    return@singleClick
                }
                // Further taps are dropped while this card's route check runs, so no duplicate
                // navigation request is started.
                if (isRouteCheckInFlight) {
                    return@singleClick
                }
                startRouteCheck()
            },
        contentAlignment = Alignment.TopStart
    ) {
        if (typeName.isNotEmpty()) {
            TypeTag(isMind = itemData.isMindfullness(), typeName = typeName)
        }
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp)) {
            KYIconLight(bgColor = CommonTheme.color.backgroundColorBgBrandPrimary, size = KYIconLight.Size.lg, iconComposable = {
                GlideImage(
                    imageModel = { icon },
                    modifier = Modifier.size(20.dp)
                )
            })
            Spacer(modifier = Modifier.height(8.dp))
            // Setting both minLines and maxLines to 2 keeps every card's title block the same
            // height, however long the title is.
            Text(
                text = title, style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimary),
                maxLines = 2,
                minLines = 2,
                softWrap = false,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = desc, style = CommonTheme.typography.textXsRegular.copy(color = CommonTheme.color.textColorTextPlaceholder),
                maxLines = 1,
                minLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(16.dp))
            // A fixed 40 dp slot for the type-specific control; a taskType outside 1 to 4 leaves
            // it empty.
            Box(modifier = Modifier.height(40.dp), contentAlignment = Alignment.TopStart) {
                when (itemData.taskType) {
                    1 -> {
                        TodayTaskItemButton(itemData = itemData) {
                            when (itemData.taskType) {
                                // A type 1 task is posted with its code and an empty answer.
                                1 -> vm.postTask(itemData.code ?: "", "")
                                2, 3 -> vm.postTask(itemData.code ?: "", userInput.value)
                                4 -> if (!isRouteCheckInFlight) startRouteCheck()
                            }
                        }
                    }

                    2 -> {
                        TodayTaskItemSelector(
                            itemData = itemData,
                            userInput = userInput.value,
                            onValueChange = { userInput.value = it },
                            onClick = { if (!itemData.isComplete()) showDialog.value = true }
                        )
                    }
                    3 -> {
                        TodayTaskItemInput(
                            itemData = itemData,
                            userInput = userInput.value,
                            onValueChange = { userInput.value = it },
                            onSend = { vm.postTask(itemData.code ?: "", userInput.value) }
                        )
                    }
                    4 -> TodayTaskItemProgress(itemData = itemData)

                }
            }
        }
        // Drawn after the column so it sits on top. matchParentSize covers the card without
        // changing the card's size.
        if (showRouteCheckOverlay.value) {
            TodayTaskRouteLoadingOverlay(Modifier.matchParentSize())
        }
    }
    if (showDialog.value) {
        // Null options become an empty list. On a pick, the chosen name becomes the draft, the
        // matching option's code is posted and the dialog closes.
        val options = itemData.options ?: mutableListOf()
        showSelectDialog(options, userInput.value, onCloseAction = { showDialog.value = false }) {
            userInput.value = it
            // Example: if the options are ("Good", code g1) and ("Bad", code b2), picking "Bad"
            // posts b2. A name with no matching option posts an empty string.
            val code = options.firstOrNull { option -> option.name == userInput.value }?.code ?: ""
            vm.postTask(itemData.code ?: "", code)
            showDialog.value = false
        }
    }
    // The claimed request is shown here, and dismissing it clears the pending value so the prompt
    // does not return.
    SearchByPhotoRoutePrompt(
        request = pendingSearchByPhotoRouteRequest.value,
        onDismiss = { pendingSearchByPhotoRouteRequest.value = null }
    )
}

/**
 * Dims the card with its own background color at 86% opacity and centers a 24 dp spinner on a
 * rounded panel.
 */
@Composable
private fun TodayTaskRouteLoadingOverlay(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(
            CommonTheme.color.backgroundColorBgPrimary.copy(alpha = 0.86f)
        ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg))
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AghLoadingIndicator(
                modifier = Modifier.size(24.dp),
                color = CommonTheme.color.foregroundColorFgBrandPrimary
            )
        }
    }
}
