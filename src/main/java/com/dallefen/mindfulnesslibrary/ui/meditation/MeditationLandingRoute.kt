/*
 * Builds a meditation landing screen in Compose: it reports analytics, loads mood and
 * recommendation data, and draws mood and song cards with play buttons. MeditationLandingRoute
 * gets the view model from Koin. It sends the enter, exit and pending-cancel events, and it starts
 * loading either from prefetched data or through three separate view-model calls. MeditationScreen
 * collects the view model's state flows and draws MeditationMoodView and ShowDailyRecommendations,
 * but only for Success states. MeditationMoodView keeps a local mood selection and shows either
 * the first-time picker or the chosen-emotion card with its song. Picking a mood in the picker or
 * in the dialog calls the view model's updateMood with the mood's name. A play button hands the
 * item to WellnessTool together with the group and journey codes.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dallefen.cvandroid.global.Global
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EVENT_MENTAL_END_KEY
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.google.gson.Gson
import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.MoodList
import com.dallefen.mindfulnesslibrary.uistate.ModInfoListUiState
import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState
import com.dallefen.mindfulnesslibrary.uistate.RecommendListStateUiState
import androidx.compose.material.Text
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import android.util.Log
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.cvdesign.KYIconLight
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.RecommendList
import androidx.compose.foundation.Image
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ColorFilter
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.AnyPopDialogProperties
import com.dallefen.cvdesign.designsystem.DirectionState

/**
 * Every play or landing launch further down receives groupCode and journeyViewCode from here, and
 * every analytics event sent here carries journeyViewCode. When initialData is left as null, the
 * screen loads its data through separate view-model calls.
 */
@Composable
fun MeditationLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String?,
    groupCode: String,
    journeyViewCode: String,
    initialData: MeditationLandingPrefetchData? = null
) {
    // The one view model instance obtained here is passed down to MeditationScreen, so all child
    // composables read and update the same state flows.
    val meditationLandingViewModel = koinViewModel<MeditationLandingViewModel>()
    // This is remembered once and never reassigned, so it holds the time of the first composition.
    // onDispose later subtracts it from the exit time.
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }

    // Keyed on Unit, so this runs once when the route enters composition and not on recomposition.
    LaunchedEffect(Unit) {
        // A pending cancel event is stored as JSON and reported once on return
        val guideMeJson = Global.store?.retrieveString("POC_AUDIO_CANCEL")?: ""

        // A missing key, or a null store, gives an empty string, and then nothing is reported. The
        // stored value is cleared before the event is sent, so a later visit finds it empty and
        // the same event is not reported twice.
        if(guideMeJson.isNotEmpty()){
            Global.store?.store("POC_AUDIO_CANCEL", "")
            // Gson rebuilds the stored AnalyticsLog. Its journey_view_code is then overwritten, so
            // the event carries this screen's journey code whatever was stored.
            val guideMeBack = Gson().fromJson(guideMeJson, AnalyticsLog::class.java)
            guideMeBack.journey_view_code = journeyViewCode
            meditationLandingViewModel.sendEvent(EVENT_MENTAL_END_KEY, EventTypeEnum.CLICK.eventTypeCode,
                guideMeBack)
        }
    }

    // Keyed on initialData, so passing a different prefetch object restarts the effect. A non-null
    // object is handed to the view model in one call; null triggers the three loaders in the order
    // moods, current mood, recommendations.
    LaunchedEffect(initialData) {
        if (initialData != null) {
            // Use prefetched data
            meditationLandingViewModel.setInitialData(initialData)
        } else {
            // Fall back to normal loading if no prefetched data
            meditationLandingViewModel.getMoods()
            meditationLandingViewModel.getCurrentMood()
            meditationLandingViewModel.getRecommendations()
        }
    }

    // Pairs the enter and exit events: the enter event is sent on the first composition and the
    // exit event when the route leaves composition.
    DisposableEffect(Unit) {
        meditationLandingViewModel.sendEvent(
            "mt-audio-library-loaded",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(journeyViewCode)
        )
        onDispose {
            val exitTime = System.currentTimeMillis()
            // Integer division truncates to whole seconds. For example, entering at 1,000,000 ms
            // and leaving at 1,065,400 ms gives 65,400 / 1000 = 65.
            val timeSpent = (exitTime - enterTime) / 1000
            meditationLandingViewModel.sendEvent(
                "mt-audio-library-exit",
                EventTypeEnum.QUIT.eventTypeCode,
                AnalyticsLog(journey_view_code = journeyViewCode, duration = timeSpent)
            )
        }
    }

    // The trailing lambda is the navigateToTracking action, so this route passes an empty action
    // down to the mood view.
    MeditationScreen(
        composeNavigator,
        scaffoldState,
        meditationLandingViewModel,
        name,
        groupCode,
        journeyViewCode
    ){}
}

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
    // Used only by the recommendations button, which opens the meditation landing activity.
    val context = LocalContext.current
    // moodInfoState holds the list of selectable moods (ModInfo entries) and moodListState holds
    // the current mood. collectAsStateWithLifecycle collects only while the lifecycle is at least
    // STARTED.
    val modInfoState = viewModel.moodInfoState.collectAsStateWithLifecycle()
    val moodListState = viewModel.moodListState.collectAsStateWithLifecycle()

    // Keeps the last successful MoodList. Error, Loading and Empty leave it unchanged, so a later
    // non-success state does not clear a mood that was already received. Before any Success it
    // holds a default MoodList().
    val moodList = remember { mutableStateOf(MoodList()) }
    when (val moodListUiState = moodListState.value) {
        is MoodListUiState.Success -> moodList.setMoodList(moodListUiState.data)
        is MoodListUiState.Error -> {}
        MoodListUiState.Loading -> {}
        MoodListUiState.Empty -> {}
        else -> {}
    }

    // The mood view is drawn only while the list of selectable moods is Success. Every other state
    // draws nothing here, whatever the current mood is.
    val modInfoList = modInfoState.value
    when (modInfoList) {
        is ModInfoListUiState.Success -> {
            // Takes the inner list from the response wrapper and copies it into a mutable list
            // before passing it on.
            val moodIcons = modInfoList.data.data.toMutableList()
            MeditationMoodView(
                datas = moodIcons,
                name = name,
                groupCode = groupCode,
                currentEmotion = moodList.currentMoodList(),
                composeNavigator = composeNavigator,
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                journeyViewCode = journeyViewCode,
                navigateToTracking = navigateToTracking
            )
        }
        is ModInfoListUiState.Error -> {}
        ModInfoListUiState.Loading -> {}
        ModInfoListUiState.Empty -> {}
        else -> {}
    }

    // This Box and the mood view above are emitted as siblings with no container in
    // MeditationScreen, so the caller's layout decides how they are stacked.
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
                    // ShowDailyRecommendations calls this trailing lambda when its bottom button
                    // is clicked. Here the lambda opens the meditation landing activity with the
                    // same group and journey codes.
                    ShowDailyRecommendations(
                        recommendData, groupCode = groupCode, journeyViewCode = journeyViewCode
                    ) {
                       WellnessTool.startMeditationLandingActivity(
                            context = context,
                            groupCode = groupCode,
                            journeyViewCode = journeyViewCode
                        )
                    }
                }
            }
        }
        is RecommendListStateUiState.Error -> {}
        RecommendListStateUiState.Loading -> {}
        RecommendListStateUiState.Empty -> {}
        else -> {}
    }
}

/**
 * Small state helpers: this one replaces the held MoodList, and currentMoodList below reads it
 * back.
 */
private fun MutableState<MoodList>.setMoodList(
    moodList: MoodList
) {
    this.value = moodList
}

private fun MutableState<MoodList>.currentMoodList(): MoodList = this.value

// Mood view of the meditation landing route: keeps the selected mood in state,
// shows the title, and switches between the mood picker, the mood song list and
// the emotion dialog.
@Composable
fun MeditationMoodView(
    datas: List<ModInfo>,
    name: String?,
    groupCode: String,
    currentEmotion: MoodList,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: MeditationLandingViewModel,
    journeyViewCode:String,
    navigateToTracking: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on currentEmotion, so a new emotion from the caller creates fresh state and restarts
    // the effect below.
    val cacheMood = remember(currentEmotion) { mutableStateOf(currentEmotion) }
    // Has the same MoodListUiState type as the current-mood flow. Its Loading state shows a
    // loading dialog, and its Success state replaces the local selection.
    val moodInfoDetailState = viewModel.moodInfoDetailState.collectAsStateWithLifecycle()
    // Set to true by the pen icon on the chosen-emotion card, and reset to false when the dialog
    // is dismissed or a mood is applied.
    val showEmotionDialog = remember {
        mutableStateOf(false)
    }
    // Remembered without a key, so it does not follow a new currentEmotion on its own; the effect
    // below copies it in.
    val selectedMoodInfo: MutableState<MoodList> = remember {
        mutableStateOf(currentEmotion)
    }
    // Keyed on the value of cacheMood, so it runs again when a different currentEmotion recreates
    // that state.
    LaunchedEffect(cacheMood.value){
        selectedMoodInfo.value = cacheMood.value
    }
    // Only the Loading branch draws anything. The content Box below is drawn in every state, so
    // the loading dialog appears on top of the current content instead of replacing it.
    when (val moodResponse = moodInfoDetailState.value) {
        is MoodListUiState.Loading -> {
            CommonLoadingDialog()
        }

        is MoodListUiState.Success -> {
            // Runs during composition, so while the state stays Success every recomposition sets
            // the selection back to the fetched data, overriding any newer currentEmotion.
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
                    // The title row is drawn only when a name was supplied. A null name leaves an
                    // empty column.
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
            VerticalSpacer(height = 8.dp)
            val mood = selectedMoodInfo.value.mood
            // A null or empty mood on the selection means nothing has been chosen yet, so the
            // first-time picker is shown. Any other value shows the chosen-emotion card and its
            // song.
            if (mood.isNullOrEmpty()) {
                // Only the chosen name goes to the view model here. The local selection does not
                // change until moodInfoDetailState reports Success or the caller supplies a new
                // currentEmotion.
                ShowInitMoodSelectView(datas = datas) {
                    viewModel.updateMood(it.name)
                }
            } else {
                // May be null when no entry matches the selected mood
                val modInfo = datas.find { it.name == mood }
                // The match compares the selection's mood with each ModInfo name. When nothing
                // matches, HasSelectEmotion shows its fallback icon and an empty name.
                HasSelectEmotion(info = modInfo) {
                    showEmotionDialog.value = true
                }
                VerticalSpacer(height = 1.dp)
                // The song card reads its audio from the same selection as the emotion card, so
                // the two always describe the same mood.
                ShowEmotionSong(list = selectedMoodInfo.value, groupCode = groupCode, journeyViewCode = journeyViewCode)
            }
        }

    }
    // 点击emotion显示弹窗
    if (showEmotionDialog.value) {
        // Dismissing only closes the dialog. Picking a mood closes it first and then sends the
        // mood name to the view model.
        SelectEmotionDialog(
            datas = datas.toMutableList(),
            dismissBottomSheet = { showEmotionDialog.value = false },
            didSelectedDate = {
                showEmotionDialog.value = false
                viewModel.updateMood(it.name)
            })
    }
}

// Draws the emotion-selection block: a rounded card with the mood picture,
// the caption and name, and an edit icon that opens the emotion dialog.
@Composable
fun HasSelectEmotion(
    info: ModInfo?,
    showEmotionDialog: () -> Unit,
) {
    // A full-width rounded card with the large radius and the extra-large padding from the theme.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(CommonTheme.spacing.spacingXl)
    ) {

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(
                            color = CommonTheme.color.backgroundColorBgTertiary,
                            shape = RoundedCornerShape(CommonTheme.spacing.iconRadiusXl)
                        )
                ) {
                    // When info is null, the image model falls back to a bundled drawable, so the
                    // 48dp tile always shows a picture.
                    GlideImage(
                        imageModel = { info?.url ?: R.drawable.icon_mediatation_happy },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(12.dp)
                            .align(Alignment.Center)
                    )
                }
                HorizontalSpacer(width = 12.dp)

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                )
                {
                    Text(
                        text = cvStringResource(id = R.string.mental_landingpage_title_TodayFeeling),
                        color = CommonTheme.color.textColorTextTertiary,
                        style = CommonTheme.typography.text2XsRegular
                    )
                    VerticalSpacer(height = 2.dp)
                    // When info is null, the name line is empty, but the caption above it still
                    // shows.
                    Text(
                        text = info?.getNameString().orEmpty(),
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textSmSemiBold
                    )
                }
                HorizontalSpacer(width = 16.dp)
                // The pen icon is the only clickable part of the card. It calls the supplied
                // lambda, which MeditationMoodView uses to open the emotion dialog.
                Icon(
                    painter = painterResource(id = R.drawable.icon_nutrition_pen),
                    contentDescription = "",
                    tint = CommonTheme.color.foregroundColorFgSecondary,
                    modifier = Modifier
                        .size(24.dp)
                        .onClick { showEmotionDialog() }
                )
            }
        }
    }
}

// Emotion song card: the mood description, the song cover with the song name, type and
// length laid over it, and the play button.
@Composable
fun ShowEmotionSong(list: MoodList?, groupCode: String, journeyViewCode: String) {
    val context = LocalContext.current
    // When list or audio is null, the song name, type and length below are empty strings, the
    // cover image model is null, and the play button does nothing.
    val audio = list?.audio
    val name = audio?.name ?: ""

    // Kept in a local value and used as the padding of the text and play-button row laid over the
    // cover.
    val modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXl)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(CommonTheme.spacing.spacingSpacingXl),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The resource name is built from the mood. For example, the mood "calm" gives
            // "mental.landingpage.mood.desc.prefix.calm", and a null list puts "null" after the
            // last dot.
            val prefixStringResName =
                "mental.landingpage.mood.desc.prefix.${list?.mood}"
            // The nullable string returned by this lookup is used directly as the sentence. When
            // it is null, the sad-mood sentence from resources is used instead.
            val prefixStringKey = with(AppManagerResUtils) {
                context.getResStringIdentifier(prefixStringResName)
            }
            val prefixStringValue =
                prefixStringKey ?: cvStringResource(R.string.mental_landingpage_mood_desc_prefix_sad)

            // The description wraps the song name: "<prefix>%s<suffix>"
            val sentenceList = prefixStringValue.split("%s")
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = CommonTheme.color.textColorTextPrimary,
                            fontSize = CommonTheme.textUnit.font.sizeTextSm.sp
                        )
                    ) {
                        // The text before the placeholder. For example, "Try %s today" splits into
                        // "Try " and " today", and the song name goes between them.
                        append(sentenceList[0])
                    }

                    withStyle(
                        SpanStyle(
                            color = CommonTheme.color.textColorTextPrimary,
                            fontSize = CommonTheme.textUnit.font.sizeTextSm.sp,
                            fontFamily = FontFamily(Font(com.dallefen.cvdesign.R.font.inter_semibold))
                        )
                    ) {
                        // Only the song name uses the semibold Inter font. The text around it
                        // keeps the default family at the same size and colour.
                        append(name)
                    }

                    withStyle(
                        SpanStyle(
                            color = CommonTheme.color.textColorTextPrimary,
                            fontSize = CommonTheme.textUnit.font.sizeTextSm.sp
                        )
                    ) {
                        // The text after the placeholder. A sentence ending in "%s" gives an empty
                        // string here.
                        append(sentenceList[1])
                    }
                }
            )

            VerticalSpacer(height = 12.dp)
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Log.d("TAG", "cececcee: ${audio?.icon}")
                // The cover is 80dp tall and wraps its own width, with the rounded corners
                // clipped. The layers after it are stacked on top of it in this Box.
                GlideImage(
                    imageModel = { audio?.icon },
                    requestOptions = { RequestOptions() },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .height(80.dp)
                        .wrapContentSize()
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                )
                // A translucent dark layer with the same height and corners as the cover, drawn
                // over it at full width so the text laid on top stays readable.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .height(80.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .background(
                            CommonTheme.color.alphaColorAlphaBlack40,
                            RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                        )
                )

                // Drawn last, so the song name, type, length and play button sit on top of the
                // cover and the dark layer.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = name,
                                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                style = CommonTheme.typography.textSmMedium,
                                maxLines = 1
                            )

                            VerticalSpacer(height = 4.dp)
                            // If audio is null, the type and length show as empty strings and the
                            // type colour is null.
                            val typeString = audio?.getTypeString() ?: ""
                            val typeColor = audio?.getTypeColor()
                            val minSec = audio?.getMinSec() ?: ""

                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A null type colour falls back to the theme's brand colour.
                                Text(
                                    text = typeString,
                                    color = typeColor ?: CommonTheme.color.utilityBrand400,
                                    style = CommonTheme.typography.textSmSemiBold
                                )
                                HorizontalSpacer(width = 8.dp)
                                // An empty 4dp circle that acts as a dot between the type and the
                                // length.
                                Column(
                                    Modifier
                                        .background(
                                            color = CommonTheme.color.foregroundColorFgQuinary,
                                            CircleShape
                                        )
                                        .width(4.dp)
                                        .height(4.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {

                                }

                                HorizontalSpacer(width = 8.dp)
                                Text(
                                    text = minSec,
                                    color = CommonTheme.color.textColorTextPlaceholderSubtitle,
                                    style = CommonTheme.typography.textXsMedium
                                )
                            }
                        }
                        HorizontalSpacer(width = 8.dp)
                        IconPlay {
                            // apply runs only when audio is not null, and it passes the audio
                            // object itself as the item to play.
                            audio?.apply {
                                WellnessTool.startMeditationPlayAudioActivity(
                                    context, this,
                                    groupCode,
                                    journeyViewCode
                                )
                            }

                        }
                    }
                }
            }
        }
    }
}

// The play icon, drawn in the brand colour on white, which calls the supplied click action.
@Composable
private fun IconPlay(click: () -> Unit) {
    // Draws the play icon and runs the supplied click lambda when it is tapped. The daily rows and
    // the mood song card both use it.
    KYIconLight(
        CommonTheme.color.foregroundColorFgBrandPrimary,
        CommonTheme.color.foregroundColorFgWhite,
        KYIconLight.Size.md,
        painterResource(R.drawable.icon_meditation_play),
    ) { click.invoke() }
}

// Daily recommendations section of the meditation landing page, followed by the meditation exercise button.
@Composable
fun ShowDailyRecommendations(recommend: RecommendList,
                             groupCode: String,
                             journeyViewCode: String,
                             showEmotionDialog: () -> Unit) {
   // The recommendation list card and the button card are stacked with a 1dp gap between them.
   Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   ) {
      Box(modifier = Modifier
         .fillMaxWidth()
         .background(
            CommonTheme.color.backgroundColorBgPrimary,
            RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
         )
         .padding(CommonTheme.spacing.spacingSpacingXl)) {
         Column {
            Text(
               text = cvStringResource(R.string.mental_landingpage_title_YourDailyRecommendations),
               color = CommonTheme.color.textColorTextPrimary,
               style = CommonTheme.typography.textSmRegular
            )
            // Each recommendation gets its own row with a 12dp spacer above it. An empty data list
            // leaves only the title in the card.
            recommend.data.forEach {
               VerticalSpacer(height = 12.dp)
               showDailyRecommendationsItem(it, groupCode, journeyViewCode)
            }
         }
      }

      VerticalSpacer(height = 1.dp)

      Box(modifier = Modifier
         .fillMaxWidth()
         .background(
            CommonTheme.color.backgroundColorBgPrimary,
            RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
         )
         .padding(CommonTheme.spacing.spacingSpacingXl)
      ){
         // A 36dp brand-coloured bar that acts as the button. Clicks are handled by the full-width
         // row inside it.
         Box(
            modifier = Modifier
               .fillMaxWidth()
               .height(36.dp)
               .background(
                  CommonTheme.color.backgroundColorBgBrandSolid,
                  RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
               )
         ) {
            Row(
               modifier = Modifier
                  .padding(vertical = 8.dp)
                  .fillMaxWidth()
                  .onClick(onClick = remember(showEmotionDialog) { {
                     showEmotionDialog()
                  } }),
               horizontalArrangement = Arrangement.Center,
               verticalAlignment = Alignment.Top
            ) {
               Text(
                  text = cvStringResource(R.string.mental_landingpage_button_MeditationExercise),
                  color = CommonTheme.color.textColorTextPrimaryOnBrand,
                  style = CommonTheme.typography.textSmSemiBold
               )
            }
         }
      }
   }
}

// Lays out a single daily recommendation row: an icon, the name and type of the item,
// its duration, and a play button.
@Composable
fun showDailyRecommendationsItem(item: MoodDetail, groupCode: String, journeyViewCode: String) {
    // Used only when the play button is tapped, to start the audio activity.
    val ctx = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A 48dp thumbnail, centre-cropped by Glide and clipped to rounded corners.
            GlideImage(
                imageModel = { item.icon },
                modifier = Modifier
                    .size(48.dp)
                    .wrapContentSize()
                    .clip(RoundedCornerShape( CommonTheme.spacing.radiusRadius2Xl)),
                requestOptions = { RequestOptions().centerCrop() }
            )

            HorizontalSpacer(8.dp)

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // A null name shows as empty, and long names are cut to one line.
                Text(
                    text = item.name ?: "",
                    color = CommonTheme.color.textColorTextPrimary,
                    maxLines = 1,
                    style = CommonTheme.typography.textSmMedium
                )
                VerticalSpacer(4.dp)
                Row(
                    modifier = Modifier
                        .padding(vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label and its colour both come from MoodDetail, so the row keeps no
                    // colour fallback of its own.
                    Text(
                        text = item.getTypeString(),
                        color = item.getTypeColor(),
                        style = CommonTheme.typography.textXsSemiBold
                    )
                    HorizontalSpacer(8.dp)
                    Column(
                        modifier = Modifier
                            .background(
                                CommonTheme.color.foregroundColorFgQuinary,
                                CircleShape
                            )
                            .width(4.dp)
                            .height(4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {}
                    HorizontalSpacer(8.dp)
                    Text(
                        text = item.getMinSec(),
                        color = CommonTheme.color.textColorTextPlaceholderSubtitle,
                        style = CommonTheme.typography.textXsMedium
                    )
                }
            }
            HorizontalSpacer(8.dp)
            // Clears category on the MoodDetail object itself before handing it to the player.
            // That object is the same one held in the recommendation list.
            IconPlay {
                item.category = ""
                WellnessTool.startMeditationPlayAudioActivity(
                    ctx,
                    item,
                    groupCode,
                    journeyViewCode
                )
            }
        }
    }
}

// Mood selection card: a title, a row of selectable mood items and an apply button
// that appears once a mood has been picked.
@Composable
private fun ShowInitMoodSelectView(
    datas: List<ModInfo>, didSelectedDate: (ModInfo) -> Unit
) {
    // Starts as a ModInfo with an empty name, which the checks below treat as no selection. The
    // value lives only in this composable until apply is tapped.
    val selected = remember {
        mutableStateOf(ModInfo(name = ""))
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgPrimary, RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = cvStringResource(id = R.string.mental_landingpage_title_HowFeeling),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmRegular
                )
            }
            VerticalSpacer(height = 16.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each mood gets an equal share of the row's width. Tapping a mood only changes
                // the local selection; nothing is sent until the apply button is clicked.
                datas.forEach { mood ->
                    Column(
                        modifier = Modifier.weight(1f).onClick {
                            selected.value = mood
                        },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Moods are compared by name, so the entry whose name equals the current
                        // selection gets the brand highlight.
                        val bg = if (mood.name == selectedInfo(selected).name) {
                            CommonTheme.color.backgroundColorBgBrandSolidHover
                        } else {
                            CommonTheme.color.backgroundColorBgTertiary
                        }
                        Box(
                            modifier = Modifier
                                .size(50.dp)
                                .background(
                                    bg,
                                    RoundedCornerShape(CommonTheme.spacing.iconRadius2Xl)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            GlideImage(
                                imageModel = {
                                    mood.url
                                },
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(12.dp)
                                    .align(Alignment.Center)
                            )
                        }

                        VerticalSpacer(4.dp)
                        Text(
                            text = mood.getNameString(),
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.text2XsRegular
                        )
                    }
                }
            }
            // The apply button appears only after a mood has been tapped. Before that, the card
            // shows just the title and the mood row.
            if (selectedInfo(selected).name.isNotEmpty()) {
                VerticalSpacer(height = 16.dp)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .background(
                            CommonTheme.color.backgroundColorBgBrandSolid,
                            RoundedCornerShape(
                                CommonTheme.spacing.buttonRadiusDefault
                            )
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .onClick {
                                // The selection is read again at click time and checked once more
                                // before the callback is called.
                                val mood = selectedInfo(selected)
                                if (mood.name.isNotEmpty()) {
                                    didSelectedDate.invoke(mood)
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = cvStringResource(id = R.string.common_widget_button_apply),
                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                            style = CommonTheme.typography.textSmSemiBold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Reads the selection from its state holder. Calls made during composition therefore subscribe to
 * the state, so highlights and the button update when it changes.
 */
private fun selectedInfo(selected: MutableState<ModInfo>): ModInfo {
    return selected.value
}

// Bottom sheet that lets the user pick a mood and confirm it with the apply button.
@Composable
fun SelectEmotionDialog(
    datas: MutableList<ModInfo>,
    dismissBottomSheet: () -> Unit,
    didSelectedDate: (data: ModInfo) -> Unit
) {

    // The dialog leaves composition whenever the caller hides it, so each time it opens it starts
    // with no selection and the apply button greyed out.
    var selectedItem by remember {
        mutableStateOf(ModInfo(name = ""))
    }
    // The sheet slides up from the bottom. Back press dismisses it but a tap outside does not, and
    // every dismissal goes to dismissBottomSheet.
    AnyPopDialog(
        modifier = Modifier.fillMaxWidth(),
        properties = AnyPopDialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            direction = DirectionState.BOTTOM,
        ),
        onDismiss = { dismissBottomSheet() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(CommonTheme.spacing.spacingSpacing3Xl),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .background(
                        CommonTheme.color.backgroundColorBgPrimary,
                        RoundedCornerShape(CommonTheme.spacing.spacingSpacing3Xl)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The close image is aligned to the end and calls the same dismiss callback as
                // back press.
                Image(
                    modifier = Modifier
                        .align(Alignment.End)
                        .onClick {
                            dismissBottomSheet()
                        },
                    painter = painterResource(id = com.dallefen.cvdesign.R.drawable.cog_white_close),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(CommonTheme.color.textColorTextPrimary)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = cvStringResource(R.string.mental_landingpage_title_HowFeeling),
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textLgBold,
                    )
                }
                VerticalSpacer(height = 16.dp)
                // The mood row has a fixed height of 114dp, with 16dp of it used as top padding,
                // and each mood gets an equal share of the width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(114.dp)
                        .padding(
                            top = 16.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    datas.forEach { data ->
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .onClick {
                                    // Tapping only changes the local selection and the highlight.
                                    // The caller is told only when apply is tapped.
                                    selectedItem = data
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(56.dp)
                                    .background(
                                        if (data.name == selectedItem.name) CommonTheme.color.backgroundColorBgBrandSolidHover else CommonTheme.color.backgroundColorBgTertiary,
                                        RoundedCornerShape(CommonTheme.spacing.iconRadius2Xl)
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                GlideImage(
                                    imageModel = { data.url },
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(12.dp)
                                        .align(Alignment.Center)
                                )
                            }
                            VerticalSpacer(height = 4.dp)
                            Text(
                                text = data.getNameString(),
                                color = CommonTheme.color.textColorTextTertiary,
                                style = CommonTheme.typography.text2XsRegular,
                            )
                        }
                    }
                }
                VerticalSpacer(height = 16.dp)
                // The button's colour shows whether a mood has been picked. It stays on screen
                // either way, but a tap does nothing while no mood is picked.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            if (selectedItem.name != "") CommonTheme.color.backgroundColorBgBrandSolid else CommonTheme.color.backgroundColorBgTertiary,
                            RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .onClick {
                                // The callback receives the current selection once a mood has
                                // been picked.
                                if (selectedItem.name != "") {
                                    didSelectedDate(selectedItem)
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = cvStringResource(R.string.common_widget_button_apply),
                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                            style = CommonTheme.typography.textSmSemiBold,
                        )
                    }
                }
                // Leaves space under the apply button at the bottom of the sheet.
                VerticalSpacer(height = 30.dp)
            }

        }
    }
}
