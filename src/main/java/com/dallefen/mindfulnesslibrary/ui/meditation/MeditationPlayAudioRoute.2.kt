package com.dallefen.mindfulnesslibrary.ui.meditation

import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.lib_common.audio_player.audio.PlayState
import com.dallefen.lib_common.audio_player.audio.PlayerController
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.util.floatUtil.SmallWindowManager
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.google.gson.Gson
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToLong

/**
 * Full-screen player for one MoodDetail on a shared PlayerController. It loads the item, mirrors
 * the player's progress and state into labels and the seek bar, and reports start, position
 * snapshots and end through the view model and Global.store.
 */
@Composable
fun PlayAudioScreen(
    viewModel: MeditationLandingViewModel,
    audio: MoodDetail,
    journeyViewCode: String,
    player: PlayerController,
) {
    val context = LocalContext.current

    var isReport by remember {
        mutableStateOf(true)
    }
    var isPlay by remember {
        mutableStateOf(false)
    }
    var seekTime by remember {
        mutableStateOf(0f)
    }
    var currentTime by remember {
        mutableStateOf("00:00")
    }
    var totalTime by remember {
        mutableStateOf("00:00")
    }

    var duration by remember {
        mutableStateOf(0L)
    }
    var currentPositionTime by remember {
        mutableStateOf(0L)
    }

    var showLoading by remember {
        mutableStateOf(true)
    }

    // Becomes true on the first Playing state and is never reset, which gates the start report.
    var hasLoadedAudioOnce by remember {
        mutableStateOf(false)
    }
    var currentProgress by remember {
        mutableIntStateOf(0)
    }

    // Held as a plain MutableState and read through .value inside callbacks and effects, so they
    // see the latest state when they run.
    val playerState = remember {
        mutableStateOf(PlayerState.Idle)
    }

    var goSeek by remember {
        mutableStateOf(false)
    }

    // Runs on every position change and overwrites the stored "POC_AUDIO_CANCEL" snapshot, so it
    // always holds the latest position. Times are sent in whole seconds, so 65_900 ms is stored as
    // 65.
    LaunchedEffect(currentPositionTime) {
        Global.store?.store(
            "POC_AUDIO_CANCEL", Gson().toJson(
                AnalyticsLog(
                    id = audio.name ?: "",
                    code = audio.code ?: "",
                    currentTime = currentPositionTime / 1000,
                    duration = duration / 1000
                )
            )
        )
    }

    // Keyed on isReport, which starts true and is only ever set to false once. The start event is
    // therefore sent at most once per composition, and only after that flip, never on the initial
    // true.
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
        // goSeek is flipped on every Playing state, which restarts this effect. A seek saved while
        // not playing is applied after the next Playing plus 500 ms.
        if (playerState.value == PlayerState.Playing) {
            delay(500)
            if (seekTime > 0f) {
                // For example, seekTime 0.25 with a 600_000 ms duration seeks to 150_001 ms.
                // Resetting seekTime makes the pending seek apply only once.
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
            topBar = {
                val title = AppManagerResUtils.getResStringIdentifier(
                    LocalContext.current,
                    "mental.meditation.category.prefix." + audio.typeCode,
                ) ?: ""
                val closeIcon = painterResource(R.drawable.close_24px)
                val smallScreenIcon = painterResource(R.drawable.icon_meditation_audio_small_screen_icon)
                val headerBackground = CommonTheme.color.backgroundColorBgSecondarySolid
                val navigationBackground = CommonTheme.color.backgroundColorBgSecondarySolid
                CVPageHeader(
                    title = title,
                    actionIcon = smallScreenIcon,
                    backgroundColor = headerBackground,
                    navigationBackgroundColor = navigationBackground,
                    navigationIcon = closeIcon,
                    onActionClick = {
                        SmallWindowManager.show(context, audio, player)
                    },
                    onNavigationClick = {
                        (context as? Activity)?.finish()
                    },
                    modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                )
            },
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(CommonTheme.color.utilityGray800),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SpacerAppBarAndStatusBar()
                    Box(modifier = Modifier.padding(32.dp)) {
                        Box(
                            modifier = Modifier
                                .size(268.dp)
                                .background(audio.typeColor, CircleShape),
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
                        text = audio.typeString,
                        color = audio.typeColor,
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
                                // The label follows the drag right away. When not playing,
                                // seekTime is kept for the goSeek effect to apply later.
                                currentTime = (progress * duration).roundToLong().parseTime()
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
                // Fills the whole Box with bottom arrangement so the controls sit over the lower
                // part of the content column.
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
                                    // Rewinds 5 s, clamped so the target is never below 0.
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
                                    // Reads the player's own state rather than isPlay, so the
                                    // toggle matches the player even before the local flag
                                    // updates.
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
                                    // Forwards 5 s, capped at the duration. Until a progress tick
                                    // with a positive duration arrives, duration is 0, so this
                                    // seeks to 0.
                                    player.seekTo(minOf(currentPositionTime + 5000L, duration))
                                },
                            tint = CommonTheme.color.foregroundColorFgQuinary,
                        )
                    }
                    VerticalSpacer(64.dp)
                }
                // Drawn last in the Box so the skeleton covers the content while loading.
                if (showLoading) {
                    MeditationPlayAudioContentSkeleton()
                }
            }
        }
    }

    // Declared after the layout, but as a Unit-keyed effect it still runs once when the screen
    // enters composition.
    LaunchedEffect(Unit) {
        val runtimeMedia = player.currentSong.value
        // Rebuilds the queue only when the player holds a different item, so reopening the same
        // audio keeps its position. A null code gets the fixed id "media-1".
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
            player.replaceAll(arrayListOf(mediaItem), mediaItem)
            player.forcePlay()
        } else {
            // If this audio is already the item and the small window holds the same code, playback
            // is left as it is.
            if (SmallWindowManager.media?.code != audio.code) {
                player.forcePlay()
            }
        }
    }

    LaunchedEffect(Unit) {
        player.playProgress.collectLatest {
            // Emissions with no known duration are skipped, which also keeps the division below
            // from dividing by zero.
            if (it.duration > 0L) {
                duration = it.duration
                currentPositionTime = it.currentPosition
                currentTime = it.currentPosition.parseTime()
                totalTime = it.duration.parseTime()
                // This is a whole percentage. For example, 150_000 * 100 / 600_000 = 25.
                currentProgress = (it.currentPosition * 100 / it.duration).toInt()
                // hasLoadedAudioOnce is set only by the Playing state. The start report therefore
                // waits until playback has actually begun and a positive duration is known.
                if (hasLoadedAudioOnce && isReport) {
                    isReport = false
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        // This uses collect rather than collectLatest, so every state change is handled in order.
        // None leaves the screen unchanged.
        player.playState.collect { state ->
            when (state) {
                PlayState.None -> {}
                // Loading shows the skeleton and resets both labels to 0:00 until a new progress
                // tick arrives.
                PlayState.Loading -> {
                    showLoading = true
                    playerState.value = PlayerState.Loading
                    currentTime = 0L.parseTime()
                    totalTime = 0L.parseTime()
                }
                PlayState.Pause -> {
                    isPlay = false
                    playerState.value = PlayerState.Paused
                }
                // Only Playing hides the skeleton and marks audio as loaded. Flipping goSeek
                // triggers any pending seek.
                PlayState.Playing -> {
                    showLoading = false
                    hasLoadedAudioOnce = true
                    isPlay = true
                    playerState.value = PlayerState.Playing
                    goSeek = !goSeek
                }
            }
        }
    }

    // Sends the last known position and duration in seconds, plus the whole-percent progress, when
    // the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.sendEndPlay(
                audio.name ?: "",
                audio.code ?: "",
                currentPositionTime / 1000,
                duration / 1000,
                journeyViewCode,
                currentProgress
            )
        }
    }
}
