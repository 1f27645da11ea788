/*
 * Shows a full-screen meditation audio player in Compose. The route waits for the shared player
 * service to report ready and asks the view model to load the audio detail by code. It then hands
 * the controller to AudioPlayScreen, which shows a skeleton while loading and the player on
 * success. PlayAudioScreen queues the audio in the controller and mirrors the controller's
 * progress and play-state flows into remembered Compose state, which drives the time labels, the
 * bar-style CustomSeekbar and the play/pause button. Whenever the position changes it writes an
 * analytics record, and it reports start and end of play through the view model; leaving the
 * screen stops playback unless the floating window is showing.
 */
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
import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.lib_common.audio_player.audio.PlayState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.google.gson.Gson
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToLong
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.height
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.runtime.State

/**
 * Entry composable for the play screen. It resolves the controller, starts loading the detail for
 * code, and shows a skeleton until a controller exists; journeyViewCode is only forwarded for the
 * start and end reports.
 */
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
    // Keyed on playerReady, so the lookup runs again when readiness flips. While it is false the
    // controller is null and the skeleton stays up. If getPlayerControllerOrNull yields null even
    // when ready, the skeleton also stays.
    val controller = remember(playerReady) {
        if (playerReady) getPlayerControllerOrNull() else null
    }
    // Keyed on Unit, so the detail request fires once when the route enters composition, not on
    // recomposition. It sits before the early return, so the request is already running while the
    // player is still getting ready.
    LaunchedEffect(Unit) {
        viewModel.getAudioInfo(code)
    }
    if (controller == null) {
        // Player not available yet: show the skeleton; both actions close the activity.
        MeditationPlayAudioSkeleton(
            title = "",
            onClose = { context.findActivity()?.finish() },
            onMinimize = { context.findActivity()?.finish() },
        )
        // Returning here keeps the lifecycle hook and the player UI out of composition until a
        // controller exists.
        return
    }
    // On stop, playback is stopped only while the floating window is not showing; with the window
    // showing, the audio keeps playing there.
    LifecycleEffect(
        {},
        onStop = {
            if (controller.showFloatWindow.value == false) {
                // Clearing this matters on the next visit: the queueing effect in PlayAudioScreen
                // forces play again when SmallWindowManager.media does not match the audio's code.
                SmallWindowManager.media = null
                controller.stop()
            }
        },
    )
    // Runs on every recomposition of the route, so the floating-window flag reads false while this
    // screen is up. The onStop check above then stops playback unless something sets the flag
    // again before the screen stops.
    controller.hasShowFloatWindow(false)

    AudioPlayScreen(
        viewModel = viewModel,
        journeyViewCode = journeyViewCode,
        player = controller,
    )
}

/**
 * Switches on the detail UI state. Success shows the player, and Loading shows a skeleton whose
 * buttons finish the activity. Error, Empty and any other state render nothing.
 */
@Composable
fun AudioPlayScreen(
    viewModel: MeditationLandingViewModel,
    journeyViewCode: String,
    player: PlayerController,
) {
    val context = LocalContext.current
    // Collection is tied to the lifecycle, so updates that arrive while the screen is stopped show
    // up when it starts again.
    val state by viewModel.meditationAudioInfoState.collectAsStateWithLifecycle()
    when (state) {
        is MentalMeditationDetailUiState.Success -> {
            // The cast is needed because state is a delegated property, and Kotlin cannot
            // smart-cast delegated properties.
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
            MeditationPlayAudioSkeleton(
                title = "",
                onClose = { context.findActivity()?.finish() },
                onMinimize = { context.findActivity()?.finish() },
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

/**
 * Player content for one loaded audio. Three effects started once (queueing, progress ticks and
 * play state) write the remembered values below, and the header, seekbar and buttons read them. A
 * dispose effect sends the end report with the last known values.
 */
@Composable
fun PlayAudioScreen(
    viewModel: MeditationLandingViewModel,
    audio: MoodDetail,
    journeyViewCode: String,
    player: PlayerController,
) {
    val context = LocalContext.current

    // Starts true and is set false once, on the first progress tick after playback has reached
    // Playing. That flip triggers the single start-play report below, and nothing shown here sets
    // it back to true.
    var isReport by remember {
        mutableStateOf(true)
    }
    // Each value that PlayAudioStateCollector must change on End is kept as a MutableState object
    // as well as a delegated var, so the object itself can be passed. The other *State values
    // below follow the same pattern.
    val isPlayState = remember {
        mutableStateOf(false)
    }
    var isPlay by isPlayState
    // Fraction of the track (0 to 1) picked on the seekbar while not playing. It is held until the
    // pending-seek effect applies it once Playing, then reset to 0, which means nothing is
    // pending.
    var seekTime by remember {
        mutableStateOf(0f)
    }
    val currentTimeState = remember {
        mutableStateOf("00:00")
    }
    var currentTime by currentTimeState
    val totalTimeState = remember {
        mutableStateOf("00:00")
    }
    var totalTime by totalTimeState

    // Track length in milliseconds, taken from the last tick with a positive duration. It stays 0
    // until then, so a seek computed as fraction times duration targets 0 before the first tick.
    val durationState = remember {
        mutableStateOf(0L)
    }
    var duration by durationState
    // Last reported position in milliseconds. It is not passed to PlayAudioStateCollector, and it
    // is the key of the analytics effect below.
    var currentPositionTime by remember {
        mutableStateOf(0L)
    }

    // Starts true, so the content skeleton covers the player until the first Playing state.
    val showLoadingState = remember {
        mutableStateOf(true)
    }
    var showLoading by showLoadingState

    // Gates the start report, so progress ticks that arrive before the first Playing state do not
    // trigger it.
    val hasLoadedAudioOnceState = remember {
        mutableStateOf(false)
    }
    var hasLoadedAudioOnce by hasLoadedAudioOnceState
    // Whole percent from 0 to 100, computed as position times 100 divided by duration in integer
    // math. For example, 90_000 ms of 300_000 ms gives 30.
    val currentProgressState = remember {
        mutableIntStateOf(0)
    }
    var currentProgress by currentProgressState

    // Mirrors the controller's state here and decides whether a seek runs at once or waits for
    // Playing.
    val playerState = remember {
        mutableStateOf(PlayerState.Idle)
    }

    // Only the change of this value matters: each Playing state flips it, which restarts the
    // pending-seek effect.
    val goSeekState = remember {
        mutableStateOf(false)
    }
    var goSeek by goSeekState

    // Restarts on every position change. Each run serializes name, code, played seconds and total
    // seconds and stores them under "POC_AUDIO_CANCEL"; for example, 65_400 ms of 300_000 ms
    // stores 65 and 300. When Global.store is null, nothing is stored.
    LaunchedEffect(currentPositionTime) {
        Global.store?.store(
            "POC_AUDIO_CANCEL", Gson().toJson(
                AnalyticsLog(
                    name = audio.name ?: "",
                    id = audio.code ?: "",
                    playDuration = currentPositionTime / 1000,
                    duration = duration / 1000
                )
            )
        )
    }

    // Runs first with isReport true and does nothing, then again when it flips false. So
    // sendStartPlay fires once, with the duration in whole seconds known at that tick.
    LaunchedEffect(isReport) {
        if (!isReport) {
            viewModel.sendStartPlay(
                audio.name ?: "",
                audio.code ?: "",
                duration / 1000,
                journeyViewCode,
            )
        }
    }

    // A pending seek is applied only once playback is running
    LaunchedEffect(goSeek) {
        // The state is checked when the effect launches, so a flip while not playing does nothing.
        // The first run at composition sees Idle and also does nothing.
        if (playerState.value == PlayerState.Playing) {
            // The seek runs 500 ms after entering Playing. Another flip of goSeek within that time
            // cancels this run and starts the wait again.
            delay(500)
            if (seekTime > 0f) {
                // Adds 1 ms to the rounded target. For example, seekTime 0.25 of 240_000 ms seeks
                // to 60_001 ms.
                player.seekTo((seekTime * duration).roundToLong() + 1L)
                seekTime = 0f
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.utilityGray800),
    ) {
        val topBarHeight = 80.dp
        CommonLayout(
            modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
            appBar = {
                val title = with(AppManagerResUtils) {
                    // The title comes from a resource looked up by a name built from the type
                    // code. When no resource matches, the elvis gives an empty title.
                    LocalContext.current.getResStringIdentifier("mental.meditation.category.prefix." + audio.typeCode)
                } ?: ""
                val closeIcon = painterResource(R.drawable.close_24px)
                val smallScreenIcon = painterResource(R.drawable.icon_meditation_audio_small_screen_icon)
                val headerBackground = CommonTheme.color.backgroundColorBgSecondarySolid
                val navigationBackground = CommonTheme.color.backgroundColorBgSecondarySolid
                CVPageHeader(
                    titleName = title,
                    titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    leftIcon = smallScreenIcon,
                    leftIconColor = CommonTheme.color.foregroundColorFgWhite,
                    rightIconColor = CommonTheme.color.foregroundColorFgWhite,
                    leftBgColor = navigationBackground,
                    rightBgColor = headerBackground,
                    rightIcon = closeIcon,
                    // Minimize: the mini player keeps this audio playing after the screen closes.
                    leftAction = PlayAndCloseAction(audio, player, context),
                    rightAction = {
                        (context as? Activity)?.finish()
                    },
                    modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                )
            },
        ) {
            // Children of this Box draw in order: the artwork and seekbar column, then the
            // bottom-aligned controls, then the skeleton. While showLoading is true, the skeleton
            // covers both.
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(CommonTheme.color.utilityGray800),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SpacerAppBarAndStatusBar()
                    Box(modifier = Modifier.padding(32.dp)) {
                        // The artwork is a 268 dp circle in the type color, with a 4 dp inset
                        // circle in the background color and the image inset another 4 dp. This
                        // leaves a colored ring and a dark ring, each 4 dp wide.
                        Box(
                            modifier = Modifier
                                .size(268.dp)
                                .background(audio.getTypeColor(), CircleShape),
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(4.dp)
                                    .background(CommonTheme.color.utilityGray800, CircleShape),
                            ) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(4.dp),
                                ) {
                                    GlideImage(
                                        imageModel = { audio.icon },
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .clip(CircleShape),
                                        requestOptions = { RequestOptions().centerCrop() },
                                    )
                                }
                            }
                        }
                    }
                    Text(
                        text = audio.getTypeString(),
                        color = audio.getTypeColor(),
                        style = CommonTheme.typography.textXsSemiBold,
                    )
                    VerticalSpacer(8.dp)
                    Text(
                        text = audio.name ?: "",
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                        style = CommonTheme.typography.textLgSemiBold,
                    )
                    VerticalSpacer(70.dp)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize()
                            .padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = currentTime,
                                modifier = Modifier.width(28.dp),
                                color = CommonTheme.color.textColorTextPlaceholder,
                                style = CommonTheme.typography.text2XsRegular,
                            )
                            // A zero progress is shown as 1 so the bar is never empty
                            CustomSeekbar(
                                (if (currentProgress == 0) currentProgress + 1 else currentProgress) / 100f,
                                if (currentProgress == 0) currentProgress + 1 else currentProgress,
                                Modifier
                                    .fillMaxWidth()
                                    .padding(start = 8.dp, top = 4.dp, end = 8.dp)
                                    .weight(1f),
                            ) { progress ->
                                seekTime = progress
                                // The label follows the picked point at once, even when the seek
                                // itself is deferred. For example, 0.5 of 600_000 ms formats
                                // 300_000 ms.
                                currentTime = (progress * duration).roundToLong().parseTime()
                                // While playing, the seek happens now and nothing stays pending.
                                // Otherwise seekTime stays set, and the pending-seek effect
                                // applies it after the next Playing state.
                                if (playerState.value == PlayerState.Playing) {
                                    player.seekTo((progress * duration).roundToLong())
                                    seekTime = 0f
                                }
                            }
                            Text(
                                text = totalTime,
                                modifier = Modifier.width(28.dp),
                                color = CommonTheme.color.textColorTextPlaceholder,
                                style = CommonTheme.typography.text2XsRegular,
                            )
                        }
                    }
                    Box(modifier = Modifier.weight(1f))
                }
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.icon_rewind_5_back),
                            contentDescription = "",
                            modifier = Modifier
                                .size(32.dp)
                                .clickableNoEffect {
                                    // Jumps back 5 s from the last reported position, clamped at
                                    // 0. For example, 3_000 ms goes to 0.
                                    player.seekTo((currentPositionTime - 5000L).coerceAtLeast(0L))
                                },
                            tint = CommonTheme.color.foregroundColorFgQuinary,
                        )
                        HorizontalSpacer(40.dp)
                        Box(
                            modifier = Modifier
                                .size(64.dp)
                                .background(CommonTheme.color.backgroundColorBgSecondarySolid, CircleShape)
                                .clickableNoEffect {
                                    // Decides from the controller's own state rather than the
                                    // local isPlay. Any state other than Playing, such as Loading,
                                    // Pause or End, calls play.
                                    if (player.playState.value == PlayState.Playing) {
                                        player.pause()
                                    } else {
                                        player.play()
                                    }
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painter = painterResource(
                                    if (isPlay) R.drawable.icon_play_music_pause
                                    else R.drawable.icon_play_music_started
                                ),
                                contentDescription = "",
                                modifier = Modifier.size(32.dp),
                                tint = CommonTheme.color.foregroundColorFgQuinary,
                            )
                        }
                        HorizontalSpacer(40.dp)
                        Icon(
                            painter = painterResource(R.drawable.icon_rewind_5_forward),
                            contentDescription = "",
                            modifier = Modifier
                                .size(32.dp)
                                .clickableNoEffect {
                                    // Jumps forward 5 s, capped at the duration. Before the first
                                    // tick the duration is 0, so the target is 0.
                                    player.seekTo(minOf(currentPositionTime + 5000L, duration))
                                },
                            tint = CommonTheme.color.foregroundColorFgQuinary,
                        )
                    }
                    VerticalSpacer(64.dp)
                }
                if (showLoading) {
                    MeditationPlayAudioContentSkeleton()
                }
            }
        }
    }

    // If the controller's current item already has this audio's code, the item is kept, and play
    // is forced only when SmallWindowManager.media is a different audio. Otherwise the queue is
    // replaced with a single item built from the detail, and play is forced. With a null code and
    // no current item, the comparison counts as a match and takes the else branch.
    LaunchedEffect(Unit) {
        val runtimeMedia = player.currentSong.value
        if (runtimeMedia?.mediaId != audio.code) {
            val mediaItem = MediaItem.Builder()
                .setMediaId(audio.code ?: "media-1")
                .setUri(audio.url)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setArtist(audio.category)
                        .setTitle(audio.name)
                        .setArtworkUri(Uri.parse(audio.icon ?: ""))
                        .build(),
                )
                .build()
            // The new item is both the whole queue and its start item; forcePlay follows so
            // playback starts without a tap.
            player.replaceAll(arrayListOf(mediaItem), mediaItem)
            player.forcePlay()
        } else {
            // When the mini window already holds this audio, the current playback continues
            // instead of being forced again.
            if (SmallWindowManager.media?.code != audio.code) {
                player.forcePlay()
            }
        }
    }

    // Ticks with a duration of 0 or less are ignored, which leaves the labels as Loading set them.
    // collectLatest cancels a previous handler on a new tick, but the handler never suspends, so
    // each tick is handled fully.
    LaunchedEffect(Unit) {
        player.playProgress.collectLatest {
            if (it.duration > 0L) {
                duration = it.duration
                currentPositionTime = it.currentPosition
                currentTime = it.currentPosition.parseTime()
                totalTime = it.duration.parseTime()
                // Multiplies before dividing so the Long math keeps precision. For example, 12_345
                // ms of 60_000 ms gives 1_234_500 / 60_000 = 20.
                currentProgress = (it.currentPosition * 100 / it.duration).toInt()
                // The start report waits until playback has reached Playing at least once, so
                // ticks from the loading phase do not count.
                if (hasLoadedAudioOnce && isReport) {
                    isReport = false
                }
            }
        }
    }

    // Mirrors the controller's play state into the local values. Loading shows the skeleton and
    // resets both labels but not the bar. Pause only changes isPlay and playerState.
    LaunchedEffect(Unit) {
        player.playState.collect { state ->
            when (state) {
                PlayState.None -> {}
                PlayState.Loading -> {
                    showLoading = true
                    playerState.value = PlayerState.Loading
                    // Resets both labels to the formatted zero time until the next tick with a
                    // positive duration.
                    currentTime = 0L.parseTime()
                    totalTime = 0L.parseTime()
                }
                PlayState.Pause -> {
                    isPlay = false
                    playerState.value = PlayerState.Paused
                }
                PlayState.Playing -> {
                    showLoading = false
                    hasLoadedAudioOnce = true
                    isPlay = true
                    playerState.value = PlayerState.Playing
                    // Flipped on every entry into Playing, including a resume after pause. A seek
                    // picked while paused therefore applies 500 ms after playback resumes.
                    goSeek = !goSeek
                }
                // End goes through PlayAudioStateCollector: Completed, the time at the total, the play recorded.
                PlayState.End -> PlayAudioStateCollector(
                    Ref.ObjectRef<MutableState<PlayerState>>().apply { element = playerState }, viewModel, audio,
                    hasLoadedAudioOnceState, showLoadingState, isPlayState, goSeekState, currentTimeState,
                    totalTimeState, currentProgressState, durationState,
                ).emit(state)
                else -> {}
            }
        }
    }

    // When the screen leaves composition, this reports the end of play in whole seconds. The
    // delegated vars are read at dispose time, so the report carries the latest position and
    // duration rather than the values from first composition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.sendEndPlay(
                audio.name ?: "",
                audio.code ?: "",
                currentPositionTime / 1000,
                duration / 1000,
                journeyViewCode,
            )
        }
    }
}

/**
 * These accessors only read or write the value of the state they are given and add no logic. A
 * write notifies readers the same way a direct assignment does.
 */
internal fun readAudioToggle5(it: MutableState<Boolean>): Boolean = it.value

internal fun writeAudioToggle6(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

private fun readAudioToggle8(it: MutableState<Boolean>): Boolean = it.value

internal fun writeAudioToggle9(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

private fun readAudioProgress11(it: MutableState<Float>): Float = it.value

internal fun writeAudioProgress12(it: MutableState<Float>, value: Float) {
    it.value = value
}

internal fun readAudioText14(it: MutableState<String>): String = it.value

internal fun readAudioText17(it: MutableState<String>): String = it.value

internal fun readAudioSeconds20(it: MutableState<Long>): Long = it.value

internal fun writeAudioSeconds21(it: MutableState<Long>, value: Long) {
    it.value = value
}

internal fun readAudioSeconds23(it: MutableState<Long>): Long = it.value

internal fun writeAudioSeconds24(it: MutableState<Long>, value: Long) {
    it.value = value
}

private fun readAudioToggle26(it: MutableState<Boolean>): Boolean = it.value

internal fun writeAudioToggle27(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

internal fun readAudioToggle29(it: MutableState<Boolean>): Boolean = it.value

internal fun writeAudioToggle30(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

/**
 * intValue reads the primitive int of a MutableIntState without boxing.
 */
internal fun readAudioCount32(it: MutableIntState): Int = it.intValue

internal fun readAudioToggle36(it: MutableState<Boolean>): Boolean = it.value

internal fun writeAudioToggle37(it: MutableState<Boolean>, value: Boolean) {
    it.value = value
}

// Converts a "minutes:seconds" string to total seconds; returns 0 when it can't be parsed.
internal fun playAudioTimeToSeconds(value: String): Long {
    return try {
        // Only the first two colon-separated parts are used. For example, "05:30" gives 5 * 60 +
        // 30 = 330, and "1:02:03" gives 62. Input with no colon fails on parts[1] and a non-number
        // fails in toLong; both are caught and give 0.
        val parts = value.split(":")
        val minute = parts[0].toLong()
        val second = parts[1].toLong()
        minute * 60 + second
    } catch (exception: Exception) {
        exception.printStackTrace()
        0L
    }
}

// Full-screen frame with a page header offering minimize and close actions.
@Composable
private fun MeditationPlayAudioSkeleton(
    title: String,
    onClose: () -> Unit,
    onMinimize: () -> Unit,
) {
    // A static frame only: the content slot is empty, and the header shows the given title with
    // the same icons and colors as the real player.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CommonTheme.color.utilityGray800),
    ) {
        CommonLayout(
            modifier = Modifier.background(color = CommonTheme.color.backgroundColorBgTertiary),
            appBar = {
                CVPageHeader(
                    titleName = title,
                    titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    leftIconColor = CommonTheme.color.foregroundColorFgWhite,
                    rightIconColor = CommonTheme.color.foregroundColorFgWhite,
                    leftBgColor = CommonTheme.color.backgroundColorBgSecondarySolid,
                    rightBgColor = CommonTheme.color.backgroundColorBgSecondarySolid,
                    rightIcon = painterResource(R.drawable.close_24px),
                    leftIcon = painterResource(R.drawable.icon_meditation_audio_small_screen_icon),
                    leftAction = onMinimize,
                    rightAction = onClose,
                    modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                )
            },
            content = {},
        )
    }
}

// Progress bar drawn as rounded bars of varying height that can be dragged or tapped to seek.
@Composable
fun CustomSeekbar(
    timeCaculateProgress: Float,
    timeProgress: Int,
    modifier: Modifier,
    onProgressChanged: (Float) -> Unit,
) {
    // The fraction that is actually drawn, remembered once. It follows the caller's value through
    // the effect below only while no drag is active.
    val _progress: MutableState<Float> = remember { mutableStateOf(timeCaculateProgress) }
    val _isPressed = remember { mutableStateOf(false) }
    val animatedRadius by animateFloatAsState(targetValue = if (_isPressed.value) 30f else 20f)

    // Nine bar heights that repeat in order across the width; the index wraps to 0 after the last
    // height.
    val heighList = arrayListOf(12.dp, 24.dp, 36.dp, 20.dp, 12.dp, 24.dp, 40.dp, 20.dp, 12.dp)
    // Recreated when the whole percent changes, so the effect below runs again only on a new
    // percent, not on every recomposition.
    val progressState = remember(timeProgress) { mutableStateOf(timeCaculateProgress) }
    // A plain local created fresh on each composition; the effect uses the copy from the
    // composition that launched it. During a drag it is overwritten with the dragged value, so an
    // incoming tick does not pull the bar back.
    var initTimeCaculateProgress = timeCaculateProgress

    LaunchedEffect(progressState.value) {

        if (!_isPressed.value) {
            _progress.value = initTimeCaculateProgress
        } else {
            initTimeCaculateProgress = _progress.value
        }
    }

    Row(
        modifier  = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        val remainingBarColor = CommonTheme.color.foregroundColorFgDisabled
        val playedBarColor = CommonTheme.color.foregroundColorFgWhite
        val modifier = Modifier
            .height(30.dp)
            .fillMaxWidth()
            .weight(1f)
            .padding(10.dp)
        // Both gesture blocks are keyed on Unit, so their handlers keep the onProgressChanged
        // passed at first composition. That works here because the caller's lambda reads
        // remembered state objects, not copied values.
        Canvas(modifier = modifier
            .pointerInput(Unit) {
                // A drag moves only the drawn fraction (x / width, clamped to 0..1) and reports it
                // once, on drag end. A cancelled drag reports nothing, but the drawn fraction
                // stays where the drag left it until the effect runs again.
                detectDragGestures(
                    onDragStart = {
                        _isPressed.value = true
                    },
                    onDragEnd = {
                        _isPressed.value = false
                        onProgressChanged(_progress.value)
                    },
                    onDragCancel = {
                        _isPressed.value = false
                    },
                    onDrag = { change, _ ->
                        // handle the drag gesture
                        val xOffset = change.position.x
                        val c: Float = (xOffset / size.width).coerceIn(0f, 1f)
                        println("=========> drag: $c")
                        _progress.value = c
                    }
                )

            }
            .pointerInput(Unit) {
                // A tap reports x / width immediately and without clamping, then sets the drawn
                // fraction to the same value.
                detectTapGestures(
                    onTap = { offset ->
                        _isPressed.value = true
                        onProgressChanged((offset.x / size.width))
                        _progress.value = (offset.x / size.width)
                        _isPressed.value = false
                    }
                )
            }
        ) {
            val widthBars = 4.dp
            val gap = 8.dp
            val unitLength = gap.toPx()
            // Bars sit one gap apart starting at x 0. For example, a width of 300 px with an 8 dp
            // gap at density 2 (16 px) gives (300 + 16) / 16 = 19 bars, the last at x 288.
            val bars_count = ((size.width + unitLength) / unitLength).toInt()
            var index = 0
            (0 until bars_count).forEach { i ->
                val xOffset = (i * unitLength)

                if (index >= heighList.size) {
                    index = 0
                }
                val heightDp = heighList[index]
                val heightPx = heightDp.toPx()
                // A bar counts as played when bars_count * progress >= i. For example, 19 bars at
                // 0.5 gives 9.5, so bars 0 to 9 are white; bar 0 is white whenever the progress is
                // at least 0.
                val color = if(bars_count * _progress.value >= i) playedBarColor else remainingBarColor.copy(alpha = 0.5f)
                drawRoundRect(
                    color = color,
                    topLeft = Offset(x = xOffset, y = (size.height - heightPx) / 2),
                    size = Size(widthBars.toPx(), heightPx),
                    cornerRadius = CornerRadius(50.dp.toPx())
                )
                index ++
            }

            drawLine(
                color = Color.Transparent,
                start = Offset(0f,size.height / 2),
                end = Offset(size.width * _progress.value, size.height / 2),
                strokeWidth = 12f,
            )

            drawCircle(
                color = Color.Transparent,
                radius = animatedRadius,
                center = Offset(size.width * _progress.value, size.height /2)
            )
        }
    }
}

// Small state read and write helpers used by the seekbar, the play screen and the route itself.
private fun readSeekbarValue(state: MutableState<Float>): Float = state.value

private fun writeSeekbarValue(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readSeekbarFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeSeekbarFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSeekbarPosition(state: MutableState<Float>): Float = state.value

private fun readRouteFlag(state: State<Boolean>): Boolean = state.value

private fun readDetailUiState(state: State<MentalMeditationDetailUiState>): MentalMeditationDetailUiState = state.value

private fun setAudioTitleText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setAudioStatusText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Like the accessors above, these only forward to value or intValue, and intValue avoids boxing
 * the int.
 */
private fun setAudioIndex(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun readSeekbarProgress(state: State<Float>): Float = state.value

/**
 * Formats a position in milliseconds as the player's "mm:ss" label (minutes not wrapped into
 * hours); the inverse of [playAudioTimeToSeconds].
 */
internal fun Long.parseTime(): String = TimeUtils.formatSecondsToTime((this / 1000).toInt())
