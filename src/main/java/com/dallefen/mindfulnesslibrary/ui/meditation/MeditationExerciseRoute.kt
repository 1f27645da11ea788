/*
 * Builds the meditation exercise screen around one ExoPlayer that the route creates, loops and
 * later releases. The route collects the library and category states from the view model and
 * starts both loads once. It keeps shared MutableState values for play, loading, the selected
 * audio and its index, and hands those same objects to the body content so both read and write one
 * set of values. Picking an audio changes the index, which loads that audio's URL into the player.
 * The bottom sheet's position is forwarded, with the player, to a collector. The pager, page and
 * card composables further down render audios and forward taps, while the skeleton and empty
 * layouts cover the other library states.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import android.view.TextureView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryInfo
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryUiState
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Meditation exercise landing (page 551): a pager over the meditation library (one audio per
 * page, played by this screen's own player) with the library's categories in a bottom sheet.
 * [expansion] opens the sheet expanded. Leaving the screen reports the time spent and releases
 * the player.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MeditationExerciseRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    expansion: Boolean,
    groupCode: String,
    journeyViewCode: String,
    viewModel: MeditationLandingViewModel = koinViewModel(),
) {
    val ctx = LocalContext.current
    // Remembered once, so recompositions do not reset the moment the screen was entered.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // REPEAT_MODE_ONE loops the current item. The player lives as long as this composition and is
    // released in the player effect's onDispose.
    val exoPlayer = remember { ExoPlayer.Builder(ctx).build().apply { repeatMode = Player.REPEAT_MODE_ONE } }
    val isPlay = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val isClickToPlay = remember { mutableStateOf(false) }
    // The load effect below is keyed on currentAudioIndex only, so changing currentAudio without
    // changing the index loads nothing. On first composition it runs with the default
    // MeditationCategory and loads only if that has an audio URL.
    val currentAudio = remember { mutableStateOf(MeditationCategory()) }
    val currentAudioIndex = remember { mutableStateOf(0) }
    val libraryState = viewModel.meditationLibraryCategoryState.collectAsStateWithLifecycle()
    val categoryState = viewModel.meditationCategoryState.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        viewModel.getCategory()
        viewModel.getLibraryCategory()
    }
    // The lambda's result is the DisposableEffectResult that MeditationLandingExitEffect returns,
    // so its dispose runs when the route leaves composition.
    DisposableEffect(Unit) { MeditationLandingExitEffect(viewModel, journeyViewCode, enterTime) }
    // The key is the remembered player, so this registers once, and onDispose runs only when the
    // route leaves composition. Listeners are removed before release, so none are called on a
    // released player.
    DisposableEffect(exoPlayer) {
        val loadingListener = LoadingPlayerListener(showLoading)
        val playingListener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                isPlay.value = isPlaying
                // Playback starting clears the spinner. LoadingPlayerListener also writes
                // showLoading.
                if (isPlaying) showLoading.value = false
            }
        }
        exoPlayer.addListener(loadingListener)
        exoPlayer.addListener(playingListener)
        onDispose {
            exoPlayer.removeListener(playingListener)
            LandingPlayerListenerDisposable(exoPlayer, loadingListener).dispose()
            exoPlayer.release()
        }
    }
    // A new selection (the counter moves on every pick) loads that audio, paused until played.
    LaunchedEffect(currentAudioIndex.value) {
        // A null or empty URL skips loading, and the previously set item stays in the player.
        // Otherwise setMediaItem replaces that item and prepare starts buffering it.
        val url = currentAudio.value.audio?.url
        if (!url.isNullOrEmpty()) {
            exoPlayer.setMediaItem(MediaItem.fromUri(url))
            exoPlayer.prepare()
        }
    }

    // expansion sets only the initial value. The state is remembered, so a later change of
    // expansion does not move the sheet.
    val sheetState = rememberBottomSheetState(
        initialValue = if (expansion) BottomSheetValue.Expanded else BottomSheetValue.Collapsed
    )
    LaunchedEffect(sheetState) {
        // snapshotFlow emits the sheet's current value first and then each distinct change.
        // Collection lasts until the effect is cancelled.
        snapshotFlow { sheetState.currentValue }.collect(BottomSheetValueCollector(exoPlayer, isClickToPlay))
    }
    val body = MeditationExerciseBodyContent(
        libraryState, isPlay, showLoading, exoPlayer, isClickToPlay, currentAudio, currentAudioIndex, ctx
    )
    // When collapsed, the sheet shows its top 240dp above the body.
    BottomSheetScaffold(
        scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState),
        sheetPeekHeight = 240.dp,
        sheetBackgroundColor = CommonTheme.color.backgroundColorBgPrimary,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        sheetContent = {
            MeditationCategorySheet(categoryState.value, ctx, groupCode, journeyViewCode)
        },
    ) { paddingValues ->
        body(paddingValues)
    }
}

/**
 * The sheet: a handle bar over the library's categories, each with its audio cards.
 */
@Composable
private fun MeditationCategorySheet(
    state: MeditationCategoryUiState,
    ctx: Context,
    groupCode: String,
    journeyViewCode: String,
) {
    // The top box only draws a centred 36×4dp handle bar.
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50.dp))
                    .width(36.dp)
                    .height(4.dp)
                    .background(CommonTheme.color.backgroundColorBgQuaternary)
            )
        }
        // Any state other than Success or Loading shows only the handle bar.
        when (state) {
            is MeditationCategoryUiState.Success -> LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                content = RecommendedCategoriesContent(state.data.data, ctx, groupCode, journeyViewCode)
            )

            is MeditationCategoryUiState.Loading -> SkeletonBlock(Modifier.fillMaxWidth().height(200.dp).padding(16.dp))
            else -> {}
        }
    }
}

/**
 * The library pager: one page per audio; the current page is reported through [onTrackSelect],
 * and each page's button plays or pauses the current audio through [onPlayClick].
 */
@Composable
internal fun MeditationLandingContent(
    audios: List<MeditationCategory>,
    isPlay: Boolean,
    showLoading: Boolean,
    onPlayClick: (Boolean) -> Unit,
    onTrackSelect: (Int) -> Unit,
) {
    // The page count is read from audios.size.
    val pagerState = rememberPagerState { audios.size }
    LaunchedEffect(pagerState) {
        // Emits the current page on start and then each distinct change, so the collector also
        // sees the first page.
        snapshotFlow { pagerState.currentPage }.collect(PagerPageChangeCollector(onTrackSelect, pagerState))
    }
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
        PlayerHolderItem(
            pagerState = pagerState,
            playChange = onPlayClick,
            isLoading = showLoading,
            isPlay = isPlay,
            item = audios[index],
            index = index,
            exoPlayer = null,
            showLoading = showLoading
        )
    }
}

/**
 * One pager page: the audio's video (when a player is given and this is the current page) or its
 * image, with the category, the name and a play / pause button. The loading spinner shows on the
 * current page while the player buffers.
 */
@Composable
internal fun PlayerHolderItem(
    pagerState: PagerState,
    playChange: (Boolean) -> Unit,
    isLoading: Boolean,
    isPlay: Boolean,
    item: MeditationCategory,
    index: Int,
    exoPlayer: ExoPlayer?,
    showLoading: Boolean,
) {
    // Only the current page can show video, the spinner or the pause icon. Other pages always show
    // the play icon.
    val isCurrent = pagerState.currentPage == index
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.utilityGray800),
        contentAlignment = Alignment.Center
    ) {
        // Video needs a player, the current page and a non-empty backgroundVideoUrl. The URL is
        // not given to the player here, so it renders whatever item the player already holds.
        if (exoPlayer != null && isCurrent && !item.backgroundVideoUrl.isNullOrEmpty()) {
            PlayerView(exoPlayer, Modifier.fillMaxSize())
        } else {
            GlideImage(
                imageModel = { item.audio?.image },
                modifier = Modifier.fillMaxSize(),
                requestOptions = { RequestOptions().centerCrop() }
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 280.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = item.getCategoryString(),
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.textXsSemiBold
            )
            VerticalSpacer(8.dp)
            Text(
                text = item.audio?.name ?: "",
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.textLgSemiBold
            )
            VerticalSpacer(24.dp)
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .background(CommonTheme.color.backgroundColorBgSecondarySolid, CircleShape)
                    .onClick { playChange(!isPlay) },
                contentAlignment = Alignment.Center
            ) {
                // A spinner replaces the icon while the current page is playing and either loading
                // flag is set. MeditationLandingContent passes the same value for both flags.
                if (isCurrent && isPlay && (isLoading || showLoading)) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = CommonTheme.color.foregroundColorFgQuinary
                    )
                } else {
                    Icon(
                        painter = painterResource(
                            if (isCurrent && isPlay) R.drawable.icon_play_music_pause else R.drawable.icon_play_music_started
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(32.dp),
                        tint = CommonTheme.color.foregroundColorFgQuinary
                    )
                }
            }
        }
    }
}

/**
 * The player's video drawn into a TextureView; the view is detached from the player when it leaves
 * composition.
 */
@Composable
internal fun PlayerView(exoPlayer: ExoPlayer, modifier: Modifier = Modifier) {
    // The factory runs once per view and binds it as the player's video surface. ExoPlayer's
    // clearVideoTextureView clears only the view that is still attached, so releasing an old view
    // does not detach a newer one.
    AndroidView(
        factory = { context -> TextureView(context).also { exoPlayer.setVideoTextureView(it) } },
        modifier = modifier,
        onRelease = { exoPlayer.clearVideoTextureView(it) }
    )
}

/** Landing while the library loads: the header with its back action over a placeholder. */
@Composable
internal fun MeditationExerciseLandingSkeleton(onBackClicked: () -> Unit) {
    // The header has an empty title, and the placeholder block is 360dp tall.
    Column(modifier = Modifier.fillMaxSize().background(CommonTheme.color.backgroundColorBgTertiary)) {
        CVPageHeader(titleName = "", leftAction = onBackClicked)
        SkeletonBlock(Modifier.fillMaxWidth().height(360.dp).padding(16.dp))
    }
}

/** Landing when the library has no audio: only the header with its back action. */
@Composable
internal fun MeditationExerciseLandingEmpty(onBackClicked: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().background(CommonTheme.color.backgroundColorBgTertiary)) {
        CVPageHeader(titleName = "", leftAction = onBackClicked)
    }
}

/**
 * The caller's modifier, including its padding, is applied before clip and background, so that
 * padding acts as an outer margin around the rounded block.
 */
@Composable
private fun SkeletonBlock(modifier: Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(CommonTheme.color.backgroundColorBgSecondary)
    )
}

/**
 * One audio card of a category row: image, name, type and length; tapping it opens the player.
 */
@Composable
internal fun MeditationCard(category: MeditationCategory, groupCode: String, journeyViewCode: String) {
    val ctx = LocalContext.current
    val audio = category.audio
    Column(
        modifier = Modifier
            .width(140.dp)
            .onClick { StartAudioPlayback(category, ctx, groupCode, journeyViewCode).invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GlideImage(
            imageModel = { audio?.image?.takeIf { it.isNotEmpty() } ?: audio?.icon },
            modifier = Modifier
                .size(140.dp)
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)),
            requestOptions = { RequestOptions().centerCrop() }
        )
        VerticalSpacer(8.dp)
        Text(
            text = audio?.name ?: "",
            color = CommonTheme.color.textColorTextPrimary,
            maxLines = 1,
            style = CommonTheme.typography.textSmMedium
        )
        VerticalSpacer(4.dp)
        Text(
            text = audio?.getMinSec() ?: "",
            color = CommonTheme.color.textColorTextPlaceholderSubtitle,
            style = CommonTheme.typography.textXsMedium
        )
    }
}

/**
 * "View all" of a category: opens the exercise list of that category.
 */
internal fun CategoryViewAllClick(
    ctx: Context,
    groupCode: String,
    categoryItem: MeditationCategoryInfo,
    journeyViewCode: String,
) {
    // A null category is passed on as an empty string.
    WellnessTool.startMeditationLandingActivity(ctx, groupCode, categoryItem.category ?: "", journeyViewCode)
}
