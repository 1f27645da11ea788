/*
 * Most landing-screen requests are split into five pieces, each from its own factory: a cold flow
 * source, a suspend mapper from BaseResponse to a UI state, an error stage, a start stage and a
 * FlowCollector. Every mapper turns null data into the request's Empty state and wraps other data
 * in Success; only the library mapper also sends an empty list to Empty. Sources, collectors and
 * some starters take the view model, while the other stages are built without it, and the mood
 * check-in mapper also closes over the mood string that was sent. The listening record has only a
 * source, an error stage and a collector, so its raw BaseResponse reaches the collector unmapped.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryInfo
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryLibraryList
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryList
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import com.dallefen.mindfulnesslibrary.network.entity.ModInfoList
import com.dallefen.mindfulnesslibrary.network.entity.MoodList
import com.dallefen.mindfulnesslibrary.network.entity.RecommendList
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryLibraryListUiState
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryUiState
import com.dallefen.mindfulnesslibrary.uistate.MentalMeditationDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.ModInfoListUiState
import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState
import com.dallefen.mindfulnesslibrary.uistate.RecommendListStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

// The stages of MeditationLandingViewModel's request pipelines (source → map → catch → onStart →
// collect), one group per request, built on the loaders, emitters and collectors of this package.

private typealias ErrorStage<T> = suspend FlowCollector<T>.(Throwable) -> Unit
/**
 * The two aliases match the action types of the kotlinx.coroutines catch and onStart operators, so
 * each handler can be passed straight to them; the receiver is the downstream collector that a
 * handler emits into.
 */
private typealias StartStage<T> = suspend FlowCollector<T>.() -> Unit

// ---- moods
internal fun getMoodsSource(vm: MeditationLandingViewModel): Flow<BaseResponse<List<ModInfo>>> = flow(MoodsLoader(vm)::load)
/**
 * A non-null but empty list still becomes Success, holding an empty ModInfoList; only a null data
 * field gives Empty.
 */
internal fun getMoodsMapper(): suspend (BaseResponse<List<ModInfo>>) -> ModInfoListUiState =
    { r -> r.data?.let { ModInfoListUiState.Success(ModInfoList(it)) } ?: ModInfoListUiState.Empty }
/**
 * Each call builds a new MoodsErrorEmitter and returns its bound emit; the moods starter is built
 * the same way around a new MoodsLoadingEmitter that holds the view model.
 */
internal fun getMoodsErrorHandler(): ErrorStage<ModInfoListUiState> = MoodsErrorEmitter()::emit
internal fun getMoodsStarter(vm: MeditationLandingViewModel): StartStage<ModInfoListUiState> = MoodsLoadingEmitter(vm)::emit
internal fun getMoodsCollector(vm: MeditationLandingViewModel): FlowCollector<ModInfoListUiState> = collectMoodInfoState(vm)

// ---- today's mood check-in
internal fun updateMoodSource(vm: MeditationLandingViewModel, mood: String): Flow<BaseResponse<MoodDetail>> = flow(UpdateMoodFlow(vm, mood))
/**
 * The Success state pairs the returned detail with the mood string the request sent and leaves the
 * MoodList's first field null; for example, mood "calm" with data d gives MoodList(null, d,
 * "calm").
 */
internal fun updateMoodMapper(mood: String): suspend (BaseResponse<MoodDetail>) -> MoodListUiState =
    { r -> r.data?.let { MoodListUiState.Success(MoodList(null, it, mood)) } ?: MoodListUiState.Empty }
/**
 * Here the handler and starter objects are themselves the stages rather than bound methods, so
 * their types are the suspend function types the aliases name.
 */
internal fun updateMoodErrorHandler(): ErrorStage<MoodListUiState> = UpdateMoodErrorHandler()
internal fun updateMoodStarter(): StartStage<MoodListUiState> = UpdateMoodLoading()
internal fun updateMoodCollector(vm: MeditationLandingViewModel): FlowCollector<MoodListUiState> = UpdateMoodStateCollector(vm)

// ---- current mood
internal fun getCurrentMoodSource(vm: MeditationLandingViewModel): Flow<BaseResponse<MoodList>> = flow { collectCurrentMood(vm) }
/**
 * The server's MoodList is passed through as it is, unlike the check-in mapper, which builds its
 * own.
 */
internal fun getCurrentMoodMapper(): suspend (BaseResponse<MoodList>) -> MoodListUiState =
    { r -> r.data?.let { MoodListUiState.Success(it) } ?: MoodListUiState.Empty }
/**
 * Inside the lambda the collector is the receiver, and it is the caught Throwable, which is all
 * that emitMoodListError receives.
 */
internal fun getCurrentMoodErrorHandler(): ErrorStage<MoodListUiState> = { emitMoodListError(it) }
internal fun getCurrentMoodStarter(): StartStage<MoodListUiState> = { emitMoodListLoading() }
internal fun getCurrentMoodCollector(vm: MeditationLandingViewModel): FlowCollector<MoodListUiState> = CurrentMoodStateCollector(vm)

// ---- daily recommendations
internal fun getRecommendationsSource(vm: MeditationLandingViewModel): Flow<BaseResponse<List<MoodDetail>>> = flow { getRecommendations(vm) }
/**
 * As with moods, an empty recommendation list still gives Success.
 */
internal fun getRecommendationsMapper(): suspend (BaseResponse<List<MoodDetail>>) -> RecommendListStateUiState =
    { r -> r.data?.let { RecommendListStateUiState.Success(RecommendList(it)) } ?: RecommendListStateUiState.Empty }
internal fun getRecommendationsErrorHandler(): ErrorStage<RecommendListStateUiState> = { handleRecommendListError(it) }
/**
 * This starter needs the view model, while the current-mood starter does not.
 */
internal fun getRecommendationsStarter(vm: MeditationLandingViewModel): StartStage<RecommendListStateUiState> = { emitRecommendListLoading(vm) }
internal fun getRecommendationsCollector(vm: MeditationLandingViewModel): FlowCollector<RecommendListStateUiState> = collectRecommendListState(vm)

// ---- library categories (headers with their audios)
internal fun getLibraryCategorySource(vm: MeditationLandingViewModel): Flow<BaseResponse<List<MeditationCategoryInfo>>> = flow(LibraryCategoryLoader(vm)::load)
/**
 * toMutableList copies the response list, so the MeditationCategoryList gets its own mutable list
 * and changes to it leave the response data untouched.
 */
internal fun getLibraryCategoryMapper(): suspend (BaseResponse<List<MeditationCategoryInfo>>) -> MeditationCategoryUiState =
    { r -> r.data?.let { MeditationCategoryUiState.Success(MeditationCategoryList(it.toMutableList())) } ?: MeditationCategoryUiState.Empty }
internal fun getLibraryCategoryErrorHandler(): ErrorStage<MeditationCategoryUiState> = LibraryCategoryErrorEmitter()::emit
internal fun getLibraryCategoryStarter(): StartStage<MeditationCategoryUiState> = LibraryCategoryLoadingEmitter()::emit
internal fun getLibraryCategoryCollector(vm: MeditationLandingViewModel): FlowCollector<MeditationCategoryUiState> = LibraryCategoryStateCollector(vm)

// ---- meditation library (the landing pager)
internal fun getCategorySource(vm: MeditationLandingViewModel): Flow<BaseResponse<List<MeditationCategory>>> = flow(MeditationLandingViewModelGetCategoryFlow(vm))
/**
 * Null and empty both give Empty: null becomes emptyList(), so a response with data null or [] is
 * Empty, and one with [a, b] is Success holding both.
 */
internal fun getCategoryMapper(): suspend (BaseResponse<List<MeditationCategory>>) -> MeditationCategoryLibraryListUiState = { r ->
    val data = r.data ?: emptyList()
    if (data.isEmpty()) MeditationCategoryLibraryListUiState.Empty
    else MeditationCategoryLibraryListUiState.Success(MeditationCategoryLibraryList(data))
}
/**
 * The error, loading and collector stages are class instances; only the collector needs the view
 * model.
 */
internal fun getCategoryErrorHandler(): ErrorStage<MeditationCategoryLibraryListUiState> = MeditationLandingViewModelGetCategoryError()
internal fun getCategoryStarter(): StartStage<MeditationCategoryLibraryListUiState> = MeditationLandingViewModelGetCategoryLoading()
internal fun getCategoryCollector(vm: MeditationLandingViewModel): FlowCollector<MeditationCategoryLibraryListUiState> =
    MeditationLandingViewModelGetCategoryCollector(vm)

// ---- one category's audios, first page and further pages
private val categoryListMapper: suspend (BaseResponse<MeditationCategoryMoreList>) -> MeditationCategoryListUiState =
    { r -> r.data?.let { MeditationCategoryListUiState.Success(it) } ?: MeditationCategoryListUiState.Empty }

/**
 * The first-page and load-more pipelines differ only in the emitter the source calls and in the
 * collector; both pass vm.api, ex and page through unchanged.
 */
internal fun getCategoryListSource(vm: MeditationLandingViewModel, ex: String, page: Int): Flow<BaseResponse<MeditationCategoryMoreList>> =
    flow { emitCategoryList(vm.api, ex, page) }
/**
 * Both pipelines return the same categoryListMapper instance, which is built once at file level.
 */
internal fun getCategoryListMapper() = categoryListMapper
internal fun getCategoryListErrorHandler(): ErrorStage<MeditationCategoryListUiState> = { emitCategoryListError(it) }
internal fun getCategoryListStarter(): StartStage<MeditationCategoryListUiState> = { emitCategoryListLoading() }
internal fun getCategoryListCollector(vm: MeditationLandingViewModel): FlowCollector<MeditationCategoryListUiState> = CategoryListStateCollector(vm)

/**
 * The load-more error and start stages call the same emitCategoryListError and
 * emitCategoryListLoading as the first page, so a failed or starting page emits the same states
 * either way.
 */
internal fun getCategoryListLoadMoreSource(vm: MeditationLandingViewModel, ex: String, page: Int): Flow<BaseResponse<MeditationCategoryMoreList>> =
    flow { emitCategoryListLoadMore(vm.api, ex, page) }
internal fun getCategoryListLoadMoreMapper() = categoryListMapper
internal fun getCategoryListLoadMoreErrorHandler(): ErrorStage<MeditationCategoryListUiState> = { emitCategoryListError(it) }
internal fun getCategoryListLoadMoreStarter(): StartStage<MeditationCategoryListUiState> = { emitCategoryListLoading() }
internal fun getCategoryListLoadMoreCollector(vm: MeditationLandingViewModel): FlowCollector<MeditationCategoryListUiState> =
    CategoryListLoadMoreStateCollector(vm)

// ---- one audio's details
internal fun getAudioInfoSource(vm: MeditationLandingViewModel, code: String): Flow<BaseResponse<MoodDetail>> =
    flow(MeditationLandingViewModelGetAudioInfoFlow(vm, code))
/**
 * The same null-to-Empty rule as the other mappers applies, with the MoodDetail wrapped directly.
 */
internal fun getAudioInfoMapper(): suspend (BaseResponse<MoodDetail>) -> MentalMeditationDetailUiState =
    { r -> r.data?.let { MentalMeditationDetailUiState.Success(it) } ?: MentalMeditationDetailUiState.Empty }
internal fun getAudioInfoErrorHandler(): ErrorStage<MentalMeditationDetailUiState> = MeditationLandingViewModelGetAudioInfoError()
internal fun getAudioInfoStarter(): StartStage<MentalMeditationDetailUiState> = MeditationLandingViewModelGetAudioInfoLoading()
internal fun getAudioInfoCollector(vm: MeditationLandingViewModel): FlowCollector<MentalMeditationDetailUiState> =
    MeditationLandingViewModelGetAudioInfoCollector(vm)

// ---- listening record (completion)
internal fun recordAudioSource(vm: MeditationLandingViewModel, code: String, duration: String): Flow<BaseResponse<*>> =
    flow { recordAudio(vm, code, duration) }
/**
 * With no mapper, the error stage emits into a FlowCollector of raw BaseResponse values.
 */
internal fun recordAudioErrorHandler(): ErrorStage<BaseResponse<*>> = RecordAudioErrorHandler()
/**
 * RecordAudioCollector is named without parentheses, so it is an object and every call returns the
 * same collector.
 */
internal fun recordAudioCollector(): FlowCollector<BaseResponse<*>> = RecordAudioCollector
