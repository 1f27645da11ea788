/*
 * Renders a pillar's today-task widget and asks the pillar view to refresh after a task post
 * settles. It watches the model's postTaskState. On Success or Empty it posts "TodayTask" to the
 * sticky "PillarViewRefresh" bus channel. It draws PillarTodayTaskScreen only when the result
 * holds at least one user task. A separate helper builds random alphanumeric strings.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.TodayTaskResult
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm.TodayTaskModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import org.koin.androidx.compose.koinViewModel
import kotlin.random.Random

@Composable
fun PillarTodayTaskWidget(
    navigator: AppComposeNavigator? = null,
    state: ScaffoldState? = null,
    widgetName: String = "",
    widgetOption: Widget,
    result: TodayTaskResult? = null,
    model: TodayTaskModel = koinViewModel()
) {
    val pillarViewName = SharedViewModel.pillarViewName.collectAsState()

    val postTaskState = model.postTaskState.collectAsStateWithLifecycle()

    val coroutineScope = rememberCoroutineScope()

    // Keyed on the state value, so the effect reruns whenever an unequal state arrives; an equal
    // repeated state does not retrigger it.
    LaunchedEffect(postTaskState.value) {
        when(postTaskState.value) {
            is CommonUiState.Success -> {
                // 任务完成后 刷新当前页面
                FlowBus.withStick<String>("PillarViewRefresh").post(
                    coroutineScope,
                    "TodayTask"
                )
            }

            // Empty gets the same refresh as Success, while Loading and all other states post
            // nothing.
            CommonUiState.Empty -> {
                // 任务完成后 刷新当前页面
                FlowBus.withStick<String>("PillarViewRefresh").post(
                    coroutineScope,
                    "TodayTask"
                )
            }

            is CommonUiState.Loading -> {

            }

            else -> {

            }
        }
    }

    // A null result or a null task list counts as zero tasks, so nothing is drawn.
    val todayTask = result?.userTasks?.size ?: 0
    if (todayTask > 0) {
        // A null pillar name falls back to an empty string.
        val pillar = pillarViewName.value ?: ""
        PillarTodayTaskScreen(result, widgetOption, pillar, model)
    }
}
/**
 * Builds a string of length characters, each picked at random from 62 letters and digits; for
 * example, length 4 might give "aZ3k", and a length of zero or less gives an empty string.
 */
fun generateRandomString(length: Int): String {
    val charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    return (1..length)
        .map { charset[Random.nextInt(charset.length)] }
        .joinToString("")
}
