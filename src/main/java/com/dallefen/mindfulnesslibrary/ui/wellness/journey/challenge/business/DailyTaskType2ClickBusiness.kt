/*
 * Shows a type-2 daily task progress card whose button posts the task through TaskTypeViewModel,
 * then reacts to the post state. While the post is loading a loading dialog is shown; on success
 * onRefresh is called and the view model state is restored.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.designsystem.DailyTask2
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType2Progress
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.vm.TaskTypeViewModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import org.koin.androidx.compose.koinViewModel

/**
 * Task类型2，点击按钮提交任务，成功后刷新
 * @param code 任务编码
 * @param title 标题
 * @param desc 描述
 * @param bottomBtnName 按钮名称
 * @param progressTitle 进度标题
 * @param progressDesc 进度描述
 * @param unit 计数的单位
 * @param progress 进度百分比
 */
@Composable
fun DailyTaskType2ClickBusiness(
    pillar: DailyTask2.Pillar,
    code: String = "",
    title: String = "Walk 10,00 steps today",
    desc: String = "Click “Sync Data” to update your step count and track your progress.",
    bottomBtnName: String? = null,
    progress: Float,
    progressTitle: String,
    progressDesc: String,
    unit: String,
    onRefresh: () -> Unit,
    vm: TaskTypeViewModel = koinViewModel(),
) {

    // Collecting as state recomposes this function on each postTaskState change, which drives the
    // when below.
    val state by vm.postTaskState.collectAsState()

    // The button posts the task code with an empty second argument.
    DailyTaskType2Progress(pillar,title, desc, bottomBtnName, { vm.postTask(code, "") }, progress, progressTitle, progressDesc)

    state.apply {
        when (this) {
            is CommonUiState.Loading -> CommonLoadingDialog()
            is CommonUiState.Success -> {
                // Runs inside composition rather than in an effect, so it runs again on any
                // recomposition that still observes Success.
                onRefresh()
                vm.restore()
            }

            else -> {}
        }
    }
}

@Preview
@Composable
fun DailyTask2ClickBusinessPreview() {
    CommonTheme {
        // Only required arguments are given; code, title and desc use their defaults, and vm is
        // resolved through koinViewModel.
        DailyTaskType2ClickBusiness(DailyTask2.Pillar.Challenge,
            progressTitle = "",
            progressDesc = "",
            unit = "",
            progress = 0.0f,
            onRefresh = {}
        )
    }
}
