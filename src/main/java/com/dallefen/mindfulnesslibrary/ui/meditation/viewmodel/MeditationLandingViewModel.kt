/*
 * Holds the meditation landing screen's UI state as StateFlows, and lets callers load it from the
 * network or seed it from prefetched data. Each state is a mutable flow, kept internal, and is
 * exposed as a read-only StateFlow. Helper functions that receive this view model write into those
 * flows. Every loader except recordAudio launches a coroutine that runs the same chain: a source
 * flow, a mapper, an error handler, a starter and a collector, each built by a helper named after
 * the loader. The two send methods build AnalyticsLog records for audio play start and end and
 * pass them to sendEvent.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.cvandroid.global.Global
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.network.entity.ModInfoList
import com.dallefen.mindfulnesslibrary.network.entity.RecommendList
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.meditation.MeditationLandingPrefetchData
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryLibraryListUiState
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryUiState
import com.dallefen.mindfulnesslibrary.uistate.MentalMeditationDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.ModInfoListUiState
import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState
import com.dallefen.mindfulnesslibrary.uistate.RecommendListStateUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@KoinViewModel
class MeditationLandingViewModel @Inject constructor() : BaseAppViewModel(), KoinComponent {

    /**
     * Resolved from Koin through get() when the view model is constructed. It is internal, like
     * the mutable flows, so helpers that receive this view model can reach it.
     */
    internal val api: AppService = get()

    /**
     * Every state flow starts at Idle until a loader or setInitialData replaces it.
     */
    internal val _moodInfoState = MutableStateFlow<ModInfoListUiState>(ModInfoListUiState.Idle)
    val moodInfoState: StateFlow<ModInfoListUiState> = _moodInfoState
    /**
     * Shares its state type with moodListState but is a separate flow. setInitialData resets this
     * one and fills moodListState.
     */
    internal val _moodInfoDetailState = MutableStateFlow<MoodListUiState>(MoodListUiState.Idle)
    val moodInfoDetailState: StateFlow<MoodListUiState> = _moodInfoDetailState
    internal val _moodListState = MutableStateFlow<MoodListUiState>(MoodListUiState.Idle)
    val moodListState: StateFlow<MoodListUiState> = _moodListState

    internal val _recommendListState =
        MutableStateFlow<RecommendListStateUiState>(RecommendListStateUiState.Idle)
    val recommendListState: StateFlow<RecommendListStateUiState> = _recommendListState

    //冥想分类
    internal val _meditationCategoryState =
        MutableStateFlow<MeditationCategoryUiState>(MeditationCategoryUiState.Idle)
    val meditationCategoryState: StateFlow<MeditationCategoryUiState> = _meditationCategoryState


    //lib 分类列表
    internal val _meditationLibraryCategoryState =
        MutableStateFlow<MeditationCategoryLibraryListUiState>(MeditationCategoryLibraryListUiState.Idle)
    val meditationLibraryCategoryState: StateFlow<MeditationCategoryLibraryListUiState> =
        _meditationLibraryCategoryState

    //分类列表
    internal val _meditationListCategoryState =
        MutableStateFlow<MeditationCategoryListUiState>(MeditationCategoryListUiState.Idle)
    val meditationListCategoryState: StateFlow<MeditationCategoryListUiState> =
        _meditationListCategoryState

    //分类列表 More
    internal val _meditationListCategoryMoreState =
        MutableStateFlow<MeditationCategoryListUiState>(MeditationCategoryListUiState.Idle)
    /**
     * Has the same type as meditationListCategoryState but is its own flow, so load-more results
     * and the first list are kept apart.
     */
    val meditationListCategoryMoreState: StateFlow<MeditationCategoryListUiState> =
        _meditationListCategoryMoreState

    internal val _meditationAudioInfoState =
        MutableStateFlow<MentalMeditationDetailUiState>(MentalMeditationDetailUiState.Idle)
    val meditationAudioInfoState: StateFlow<MentalMeditationDetailUiState> =
        _meditationAudioInfoState

    /**
     * 把预取的数据注入到 UI state。
     */
    fun setInitialData(data: MeditationLandingPrefetchData) {
        // Reset to Idle rather than left with whatever an earlier load put there, because the
        // prefetch data carries nothing for it.
        _moodInfoDetailState.value = MoodListUiState.Idle

        // An empty list becomes Empty, not a Success wrapping nothing. For example, three
        // prefetched moods give Success(ModInfoList of those three), and zero moods give Empty.
        _moodInfoState.value = if (data.moods.isNotEmpty()) {
            ModInfoListUiState.Success(ModInfoList(data.moods))
        } else {
            ModInfoListUiState.Empty
        }

        // A null currentMood maps to Empty, and any non-null value is wrapped in Success as it is.
        _moodListState.value =
            if (data.currentMood != null) MoodListUiState.Success(data.currentMood)
            else MoodListUiState.Empty

        // Follows the same rule as moods: an empty recommendations list gives Empty.
        _recommendListState.value = if (data.recommendations.isNotEmpty()) {
            RecommendListStateUiState.Success(RecommendList(data.recommendations))
        } else {
            RecommendListStateUiState.Empty
        }
    }


    /**
     * Runs on Dispatchers.IO. Because catch sits before onStart, it only handles errors from the
     * source and the mapper. An exception thrown by the starter or the collector is not caught by
     * it. The starter here receives the view model, which only getRecommendations' starter also
     * does.
     */
    fun getMoods() {
        viewModelScope.launch(Dispatchers.IO) {
            getMoodsSource(this@MeditationLandingViewModel)
                .map(getMoodsMapper())
                .catch(getMoodsErrorHandler())
                .onStart(getMoodsStarter(this@MeditationLandingViewModel))
                .collect(getMoodsCollector(this@MeditationLandingViewModel))
        }
    }

    /**
     * Runs on viewModelScope's default dispatcher, not IO. The mood string goes to both the source
     * and the mapper.
     */
    fun updateMood(mood: String) {
        viewModelScope.launch {
            updateMoodSource(this@MeditationLandingViewModel, mood)
                .map(updateMoodMapper(mood))
                .catch(updateMoodErrorHandler())
                .onStart(updateMoodStarter())
                .collect(updateMoodCollector(this@MeditationLandingViewModel))
        }
    }

    /**
     * Uses the same IO dispatcher and operator order as getMoods, but its starter takes no view
     * model.
     */
    fun getCurrentMood() {
        viewModelScope.launch(Dispatchers.IO) {
            getCurrentMoodSource(this@MeditationLandingViewModel)
                .map(getCurrentMoodMapper())
                .catch(getCurrentMoodErrorHandler())
                .onStart(getCurrentMoodStarter())
                .collect(getCurrentMoodCollector(this@MeditationLandingViewModel))
        }
    }

    /**
     * Runs on IO, and its starter receives the view model, as getMoods' starter does.
     */
    fun getRecommendations() {
        viewModelScope.launch(Dispatchers.IO) {
            getRecommendationsSource(this@MeditationLandingViewModel)
                .map(getRecommendationsMapper())
                .catch(getRecommendationsErrorHandler())
                .onStart(getRecommendationsStarter(this@MeditationLandingViewModel))
                .collect(getRecommendationsCollector(this@MeditationLandingViewModel))
        }
    }

    /**
     * Launched without a dispatcher argument, so the chain runs on viewModelScope's default
     * dispatcher.
     */
    fun getLibraryCategory() {
        viewModelScope.launch {
            getLibraryCategorySource(this@MeditationLandingViewModel)
                .map(getLibraryCategoryMapper())
                .catch(getLibraryCategoryErrorHandler())
                .onStart(getLibraryCategoryStarter())
                .collect(getLibraryCategoryCollector(this@MeditationLandingViewModel))
        }
    }

    fun getCategory() {
        viewModelScope.launch {
            getCategorySource(this@MeditationLandingViewModel)
                .map(getCategoryMapper())
                .catch(getCategoryErrorHandler())
                .onStart(getCategoryStarter())
                .collect(getCategoryCollector(this@MeditationLandingViewModel))
        }
    }

    /**
     * ex and page are passed only to the source. The mapper and collector come from helpers
     * separate from the load-more ones.
     */
    fun getCategoryList(ex: String, page: Int) {
        viewModelScope.launch {
            getCategoryListSource(this@MeditationLandingViewModel, ex, page)
                .map(getCategoryListMapper())
                .catch(getCategoryListErrorHandler())
                .onStart(getCategoryListStarter())
                .collect(getCategoryListCollector(this@MeditationLandingViewModel))
        }
    }

    /**
     * Takes the same parameters as getCategoryList but builds every stage from the LoadMore
     * helpers.
     */
    fun getCategoryListLoadMore(ex: String, page: Int) {
        viewModelScope.launch {
            getCategoryListLoadMoreSource(this@MeditationLandingViewModel, ex, page)
                .map(getCategoryListLoadMoreMapper())
                .catch(getCategoryListLoadMoreErrorHandler())
                .onStart(getCategoryListLoadMoreStarter())
                .collect(getCategoryListLoadMoreCollector(this@MeditationLandingViewModel))
        }
    }

    /**
     * The audio code goes only to the source, and the other stages take no request data.
     */
    fun getAudioInfo(code: String) {
        viewModelScope.launch {
            getAudioInfoSource(this@MeditationLandingViewModel, code)
                .map(getAudioInfoMapper())
                .catch(getAudioInfoErrorHandler())
                .onStart(getAudioInfoStarter())
                .collect(getAudioInfoCollector(this@MeditationLandingViewModel))
        }
    }

    /**
     * Launched in GlobalScope, so the coroutine is not cancelled when the view model is cleared.
     * flowOn moves only the source onto IO. There is no map or onStart stage, and failures go to
     * the catch handler.
     */
    fun recordAudio(code: String, duration: String) {
        GlobalScope.launch {
            recordAudioSource(this@MeditationLandingViewModel, code, duration)
                .flowOn(Dispatchers.IO)
                .catch(recordAudioErrorHandler())
                .collect(recordAudioCollector())
        }
    }

    // 开始播放埋点
    fun sendStartPlay(name: String, code: String, totalLengthSec: Long, journeyViewCode: String) {
        // The start event is sent as a CLICK type and records the full length as duration, with no
        // play duration.
        sendEvent(
            eventKey = "mt-audio-playing",
            eventType = EventTypeEnum.CLICK.eventTypeCode,
            analyticsLog = AnalyticsLog(
                name = name,
                id = code,
                duration = totalLengthSec,
                journey_view_code = journeyViewCode
            )
        )
    }

    // 结束播放埋点
    fun sendEndPlay(
        name: String,
        code: String,
        playDuration: Long,
        totalLengthSec: Long,
        journeyViewCode: String
    ) {
        // Global.store is nullable. When it is null the safe call skips the write, and the events
        // below are still sent.
        Global.store?.store("POC_AUDIO_CANCEL", "")

        // This one log object is shared by both the cancel and completed events.
        val log = AnalyticsLog(
            name = name,
            id = code,
            playDuration = playDuration,
            duration = totalLengthSec,
            journey_view_code = journeyViewCode
        )

        // Sent on every call, before the completion check.
        sendEvent(
            eventKey = "mt-audio-playing-cancel",
            eventType = EventTypeEnum.DONE.eventTypeCode,
            analyticsLog = log
        )

        // 100% 完播
        if (playDuration == totalLengthSec) {
            // Sent only when the played seconds equal the total exactly. For example, 300 of 300
            // sends both cancel and completed, while 299 of 300 sends only cancel.
            sendEvent(
                eventKey = "mt-audio-playing-completed",
                eventType = EventTypeEnum.DONE.eventTypeCode,
                analyticsLog = log
            )
        }
    }
}
