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

@Composable
fun MeditationLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String?,
    groupCode: String,
    journeyViewCode: String,
    initialData: MeditationLandingPrefetchData? = null
) {
    val meditationLandingViewModel = koinViewModel<MeditationLandingViewModel>()
    // The time is captured once, at first composition, so recompositions don't reset the duration
    // measured on dispose.
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }

    LaunchedEffect(Unit) {
        // A pending cancel event is stored as JSON and reported once on return
        val guideMeJson = Global.store?.retrieveString("POC_AUDIO_CANCEL")?: ""

        // A missing store or key also yields an empty string, which means nothing is pending.
        if(guideMeJson.isNotEmpty()){
            // The stored value is cleared before the event is sent, so each pending cancel is
            // reported only once.
            Global.store?.store("POC_AUDIO_CANCEL", "")
            val guideMeBack = Gson().fromJson(guideMeJson, AnalyticsLog::class.java)
            guideMeBack.journey_view_code = journeyViewCode
            meditationLandingViewModel.sendEvent(EVENT_MENTAL_END_KEY, EventTypeEnum.CLICK.eventTypeCode,
                guideMeBack)
        }
    }

    // Keyed on initialData, so a different prefetch value re-runs this; null loads moods, current
    // mood and recommendations instead.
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

    // Keyed on Unit, the enter and exit events are paired once for each time this route enters and
    // leaves composition.
    DisposableEffect(Unit) {
        meditationLandingViewModel.sendEvent(
            "mt-audio-library-loaded",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(journeyViewCode)
        )
        onDispose {
            val exitTime = System.currentTimeMillis()
            // Integer division truncates to whole seconds: entering at 10,000 ms and leaving at
            // 75,900 ms gives 65.
            val timeSpent = (exitTime - enterTime) / 1000
            meditationLandingViewModel.sendEvent(
                "mt-audio-library-exit",
                EventTypeEnum.EXIT.eventTypeCode,
                AnalyticsLog(journey_view_code = journeyViewCode, seconds = timeSpent.toInt())
            )
        }
    }

    MeditationScreen(
        composeNavigator,
        scaffoldState,
        meditationLandingViewModel,
        name,
        groupCode,
        journeyViewCode
    ){}
}
