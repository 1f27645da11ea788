/*
 * Connects a task selector UI to a view model that posts the user's choice. The typed text is held
 * in remembered state. The bottom button posts the task code together with the code of the option
 * whose name equals that text. The view model's post state shows a loading dialog while pending.
 * On success or error, the caller's refresh runs and the view model is restored.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.designsystem.DailyTask2
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType2Selecotr
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeOptions
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.vm.TaskTypeViewModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import org.koin.androidx.compose.koinViewModel

@Composable
fun DailyTaskType2SelectorBusiness(
    pillar: DailyTask2.Pillar,
    code: String = "",
    options: List<ChallengeOptions> = emptyList(),
    title: String = "Walk 10,00 steps today",
    desc: String = "Click “Sync Data” to update your step count and track your progress.",
    inputPlaceHolder: String = "",
    btnName: String? = null,
    userInput: String,
    onRefresh: () -> Unit,
    vm: TaskTypeViewModel = koinViewModel()
) {

    // Seeded from userInput only on first composition; later changes to userInput do not reset it.
    val usernameInput = remember { mutableStateOf(userInput) }
    val uiState = vm.postTaskState.collectAsState()
    // If no option name equals the input exactly (for example, it is empty), an empty option code
    // is posted.
    DailyTaskType2Selecotr(
        pillar = pillar,
        title = title,
        desc = desc,
        options = options,
        bottomBtnName = btnName,
        onBottomClick = {
            // Post the code of the option whose name matches the current input
            val optionCode = options.find { it.name == usernameInput.value }?.code ?: ""
            vm.postTask(code, optionCode)
        },
        onSelectorItemClick = { },
        inputValue = usernameInput.value,
        onValueChange = { usernameInput.value = it },
        inputPlaceHolder = inputPlaceHolder
    )

    when (uiState.value) {
        is CommonUiState.Loading -> CommonLoadingDialog()
        is CommonUiState.Success -> {
            // This runs in the composition body, so it repeats on every recomposition while the
            // state stays Success.
            onRefresh()
            vm.restore()
        }
        is CommonUiState.Error -> {
            // Error is handled exactly like Success.
            onRefresh()
            vm.restore()
        }
        else -> {}
    }
}

@Preview
@Composable
fun DailyTask2SelectorBusinessPreview() {
    CommonTheme {

    }
}
