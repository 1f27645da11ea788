package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.MoodList
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.uistate.ModInfoListUiState
import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState
import com.dallefen.mindfulnesslibrary.uistate.RecommendListStateUiState

// Reads the view model's states, shows the mood and mod-info content,
// and lays out the daily recommendations.
@Composable
fun MeditationScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: MeditationLandingViewModel,
    name: String?,
    groupCode: String,
    journeyViewCode: String,
    navigateToTracking: () -> Unit
) {
    val context = LocalContext.current
    val modInfoState = viewModel.moodInfoState.collectAsStateWithLifecycle()
    val moodListState = viewModel.moodListState.collectAsStateWithLifecycle()

    // Starts from an empty MoodList, so the mood view gets a non-null selection before any Success
    // arrives. Being remembered, the last list lasts across recompositions.
    val moodList = remember { mutableStateOf(MoodList()) }
    // Only Success replaces the remembered list. Error, Loading and Empty leave the last list in
    // place, so the selection does not blank out while a reload is in progress.
    when (val moodListUiState = moodListState.value) {
        is MoodListUiState.Success -> moodList.setMoodList(moodListUiState.data)
        is MoodListUiState.Error -> {}
        MoodListUiState.Loading -> {}
        MoodListUiState.Empty -> {}
    }

    val modInfoList = modInfoState.value
    // The mood view is drawn only on Success. The other states draw nothing here.
    when (modInfoList) {
        is ModInfoListUiState.Success -> {
            // Copied into a fresh mutable list on each recomposition that sees Success.
            val moodIcons = modInfoList.data.data.toMutableList()
            MeditationMoodView(
                moodIcons = moodIcons,
                username = name,
                groupCode = groupCode,
                selectedMood = moodList.currentMoodList(),
                navController = composeNavigator,
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                journeyViewCode = journeyViewCode,
                navigateToTracking = navigateToTracking
            )
        }
        is ModInfoListUiState.Error -> {}
        ModInfoListUiState.Loading -> {}
        ModInfoListUiState.Empty -> {}
    }

    // Collected apart from the mood states, so recommendations can show even when the mood view is
    // absent, and the reverse.
    val recommendList = viewModel.recommendListState.collectAsStateWithLifecycle()
    when (val recommendListUiState = recommendList.value) {
        is RecommendListStateUiState.Success -> {
            val recommendData = recommendListUiState.data
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    VerticalSpacer(8.dp)
                    ShowDailyRecommendations(
                        recommendData, groupCode = groupCode, journeyViewCode = journeyViewCode
                    ) {
                       // groupCode is passed on as the journeyCode of the new activity.
                       WellnessTool.startMeditationLandingActivity(
                            context = context,
                            journeyCode = groupCode,
                            journeyViewCode = journeyViewCode
                        )
                    }
                }
            }
        }
        is RecommendListStateUiState.Error -> {}
        RecommendListStateUiState.Loading -> {}
        RecommendListStateUiState.Empty -> {}
    }
}

private fun MutableState<MoodList>.setMoodList(
    moodList: MoodList
) {
    this.value = moodList
}

private fun MutableState<MoodList>.currentMoodList(): MoodList = this.value
