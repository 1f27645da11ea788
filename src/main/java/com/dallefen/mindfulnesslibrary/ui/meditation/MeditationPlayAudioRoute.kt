package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.audio_player.audio.PlayerController
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.lib_common.util.floatUtil.SmallWindowManager
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.uistate.MentalMeditationDetailUiState
import com.dallefen.mindfulnesslibrary.util.getPlayerControllerOrNull
import org.koin.androidx.compose.koinViewModel

@Composable
fun MeditationPlayAudioRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    code: String,
    journeyViewCode: String,
    viewModel: MeditationLandingViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    /**
     * Only look up the player controller once [PlayServiceModule] reports the player as ready.
     */
    val playerReady by PlayServiceModule.isPlayerReady().collectAsStateWithLifecycle()
    // Keyed on playerReady so the controller is looked up again when readiness changes; it stays
    // null until the player reports ready.
    val controller = remember(playerReady) {
        if (playerReady) getPlayerControllerOrNull() else null
    }
    // Placed before the early return so the audio info request starts once, even while the
    // skeleton waits for the player.
    LaunchedEffect(Unit) {
        viewModel.getAudioInfo(code)
    }
    if (controller == null) {
        // Player not available yet: show the skeleton; both actions close the activity.
        MeditationPlayAudioSkeleton(
            audioTitle = "",
            composeNavigator = { findActivity(context)?.finish() },
            composeNavigatorHome = { findActivity(context)?.finish() },
        )
        // Returning here means the stop handler below is registered only once a controller exists.
        return
    }
    LifecycleEffect(
        {},
        onStop = {
            if (controller.showFloatWindow.value == false) {
                SmallWindowManager.setMedia(null)
                controller.stop()
            }
        },
    )
    // This runs on every recomposition of this path, not once.
    controller.hasShowFloatWindow(false)

    AudioPlayScreen(
        viewModel = viewModel,
        journeyViewCode = journeyViewCode,
        player = controller,
    )
}

@Composable
fun AudioPlayScreen(
    viewModel: MeditationLandingViewModel,
    journeyViewCode: String,
    player: PlayerController,
) {
    val context = LocalContext.current
    val state by viewModel.meditationAudioInfoState.collectAsStateWithLifecycle()
    when (state) {
        is MentalMeditationDetailUiState.Success -> {
            // state is a delegated property, so Kotlin cannot smart-cast it and needs this
            // explicit cast.
            val audio = (state as MentalMeditationDetailUiState.Success).data
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = CommonTheme.color.backgroundColorBgTertiary),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PlayAudioScreen(viewModel, audio, journeyViewCode, player)
            }
        }

        is MentalMeditationDetailUiState.Loading -> {
            // Uses the same skeleton as the not-ready player, so both actions close the activity
            // here too.
            MeditationPlayAudioSkeleton(
                audioTitle = "",
                composeNavigator = { findActivity(context)?.finish() },
                composeNavigatorHome = { findActivity(context)?.finish() },
            )
        }

        is MentalMeditationDetailUiState.Error -> {

        }

        is MentalMeditationDetailUiState.Empty -> {

        }

        else -> {

        }
    }
}
