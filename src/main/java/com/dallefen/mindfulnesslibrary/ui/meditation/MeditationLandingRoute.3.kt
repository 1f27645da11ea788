package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import com.dallefen.mindfulnesslibrary.network.entity.MoodList
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

// Mood view of the meditation landing route: keeps the selected mood in state,
// shows the title, and switches between the mood picker, the mood song list and
// the emotion dialog.
@Composable
fun MeditationMoodView(
    datas: List<ModInfo>,
    name: String?,
    groupCode: String,
    currentEmotion2: MoodList,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: MeditationLandingViewModel,
    journeyViewCode:String,
    navigateToTracking: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on currentEmotion2, so a new emotion from the caller creates fresh state and restarts
    // the effect below.
    val cacheMood = remember(currentEmotion2) { mutableStateOf(currentEmotion2) }
    val moodInfoDetailState = viewModel.moodInfoDetailState.collectAsStateWithLifecycle()
    val showEmotionDialog = remember {
        mutableStateOf(false)
    }
    // Remembered without a key, so it does not follow a new currentEmotion2 on its own; the effect
    // below copies it in.
    val selectedMoodInfo: MutableState<MoodList> = remember {
        mutableStateOf(currentEmotion2)
    }
    LaunchedEffect(cacheMood.value){
        selectedMoodInfo.value = cacheMood.value
    }
    when (val moodResponse = moodInfoDetailState.value) {
        is MoodListUiState.Loading -> {
            // The content below still renders with the previous selection while the loading dialog
            // shows.
            CommonLoadingDialog()
        }

        is MoodListUiState.Success -> {
            // Runs during composition, so while the state stays Success every recomposition sets
            // the selection back to the fetched data, overriding any newer currentEmotion2.
            selectedMoodInfo.value = moodResponse.data
        }

        else -> {}
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Column() {
                    name?.let {
                        Text(
                            text = it,
                            style = CommonTheme.typography.widgetTitle.copy(
                                color = CommonTheme.color.textColorTextPrimary,
                            ),
                        )
                    }
                }
            }
            VerticalSpacer(space = 8.dp)
            val mood = selectedMoodInfo.value.mood
            // A null or empty mood means nothing is chosen yet, so the picker replaces the song
            // list.
            if (mood.isNullOrEmpty()) {
                ShowInitMoodSelectView(datas = datas) {
                    // The selection is not changed here; it changes only once moodInfoDetailState
                    // reports Success with the new data.
                    viewModel.updateMood(it.name)
                }
            } else {
                // May be null when no entry matches the selected mood
                val modInfo = datas.find { it.name == mood }
                HasSelectEmotion(info = modInfo) {
                    showEmotionDialog.value = true
                }
                VerticalSpacer(space = 1.dp)
                ShowEmotionSong(list = selectedMoodInfo.value, groupCode = groupCode, journeyViewCode = journeyViewCode)
            }
        }

    }
    // 点击emotion显示弹窗
    if (showEmotionDialog.value) {
        // Declared after the Box so it draws on top of the mood content.
        SelectEmotionDialog(
            datas = datas,
            dismissBottomSheet = { showEmotionDialog.value = false },
            didSelectedDate = {
                showEmotionDialog.value = false
                viewModel.updateMood(it.name)
            })
    }
}
