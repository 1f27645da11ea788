/*
 * Wraps the DailyTaskType2Input view with its own input state and a TaskTypeViewModel. Keystrokes
 * pass a digit filter before reaching the remembered state. The bottom button sends the code and
 * the current value through vm.postTask. The collected postTaskState then shows a loading dialog
 * while loading, or calls onRefresh and then vm.restore on success.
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
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType2Input
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.vm.TaskTypeViewModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import kotlin.text.Regex
import org.koin.androidx.compose.koinViewModel

@Composable
fun DailyTaskType2InputBusiness(
    pillar: DailyTask2.Pillar,
    code: String = "",
    title: String = "Walk 10,00 steps today",
    desc: String = "Click “Sync Data” to update your step count and track your progress.",
    bottomBtnName: String? = null,
    inputValue: String,
    inputPlaceHolder: String,
    onRefresh: () -> Unit,
    vm: TaskTypeViewModel = koinViewModel()
) {
    // remember has no keys, so later changes to the inputValue parameter do not reset the field
    // after the first composition.
    val inputValueInner = remember {
        mutableStateOf(inputValue)
    }

    val postTaskState = vm.postTaskState.collectAsState()

    DailyTaskType2Input(
        pillar = pillar,
        title = title,
        desc = desc,
        bottomBtnName = bottomBtnName,
        onBottomClick = {
            // call api update
            vm.postTask(code, inputValueInner.value)
        },
        inputValue = inputValueInner.value,
        inputPlaceHolder = inputPlaceHolder,
        onValueChange = {
            // only digits, fewer than 20 characters
            if (it.matches(Regex("^[0-9]*$"))) {
                // Allows at most 19 digits, so a 20th keystroke is ignored and the field keeps its
                // previous value.
                if (it.length < 20) {
                    if (it.isEmpty()) {
                        inputValueInner.value = ""
                    } else {
                        inputValueInner.value = it
                    }
                }
            }
        }
    )

    when (val postTaskState = postTaskState.value) {
        is CommonUiState.Loading -> {
            CommonLoadingDialog()
        }

        is CommonUiState.Success -> {
            // This runs during composition, so it repeats on every recomposition until vm.restore
            // changes the state away from Success.
            onRefresh()
            vm.restore()
        }

        else -> {

        }
    }
}

@Preview
@Composable
fun DailyTask2InputBusinessPreview() {
    // The preview renders only an empty theme.
    CommonTheme {
    }
}
