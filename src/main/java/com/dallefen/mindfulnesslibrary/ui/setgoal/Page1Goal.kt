package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState
import org.koin.androidx.compose.koinViewModel

/**
 * The first set-goal page: the pillar's goals as a radio group. The code picked goes into [goal]
 * (which enables Next) and into the view model as the goal to submit, and is posted to [onPost].
 */
@Composable
fun Page1Goal(
    modifier: Modifier = Modifier,
    goal: MutableState<String>,
    vm: SetGoalViewModel = koinViewModel(),
    onPost: (String) -> Unit,
) {
    val uiState by vm.goalPillar.collectAsState()
    val goals = (uiState as? GoalPillarViewUiState.Success)?.data?.selectGoal?.goals.orEmpty()
    Box(modifier = modifier) {
        SetGoalStepOne(
            data = goals.map {
                SetGoalStepOneData(it.icon ?: "", it.name ?: "", it.desc ?: "", it.code ?: "")
            },
            checkCode = goal.value,
            onCheckCode = { code ->
                goal.value = code
                vm.goalCode = code
                onPost(code)
            }
        )
    }
}
