/*
 * Builds the hub's widgets and loads their data through one injected AppService. A caller gets
 * widget descriptors from getWidgetConfigs or fetchWidgetConfigs, turns each descriptor into a
 * concrete HubWidget with getWidget, then loads that widget's content through fetchWidgetData,
 * which hands the work to the widget itself. The remaining fetch methods wrap single AppService
 * calls and convert the outcome into a DataState. A reported success becomes Success, while a
 * failure flag, missing data or a thrown exception becomes Error carrying the exception message or
 * an empty string. The only state held is the service reference, which every service-backed widget
 * shares.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.data

import com.dallefen.lib_common.bean.GlobalInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.WidgetRepository
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessArticleListWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessAzumioNutritionWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessBannerWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessChallengeWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessConciergeAiWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessDefaultWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessEmptyWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessFaceScanWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessGameWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessGoalWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessHydrationWebWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessHydrationWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessJourneyWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessMeditationWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessMysteryWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessNutritionWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessPillarGoalEmptyWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessPillarGoalWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessPillarTodayTaskWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessProvidersWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessRouterWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessSleepTrackWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessSystemCheckerWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessTodayTaskWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessTrackingWidget
import com.ralravio.cvresource.CVResourceSDK

/**
 * The single apiService passed in here is handed to almost every widget that getWidget creates, so
 * all of them talk to the same service instance.
 */
class WidgetRepositoryImpl(
    private val apiService: AppService
) : WidgetRepository {

    /**
     * Returns a hard-coded list of four descriptors without touching the network. Each entry sets
     * only its key, so every other Widget property keeps its default value.
     */
    override fun getWidgetConfigs(): List<Widget> {
        return listOf(
            Widget(key = WidgetType.WELLNESS_GOAL),
            Widget(key = WidgetType.WELLNESS_JOURNEY),
            Widget(key = WidgetType.WELLNESS_ARTICLE_LIST),
            Widget(key = WidgetType.WELLNESS_TODAY_TASK),
        )
    }

    /**
     * Chooses the widget class from config.key alone and passes the whole config along to it. Any
     * key not listed, including a null key or one unknown to this client, falls through to
     * WellnessDefaultWidget, so this method never fails on unexpected keys.
     */
    override fun getWidget(config: Widget): HubWidget {
        return when (config.key) {
            WidgetType.WELLNESS_GOAL ->
                WellnessGoalWidget(apiService = apiService, config = config)
            WidgetType.WELLNESS_JOURNEY ->
                WellnessJourneyWidget(apiService = apiService, config = config)
            WidgetType.WELLNESS_CHANGLLGE ->
                WellnessChallengeWidget(apiService = apiService, config = config)
            WidgetType.WELLNESS_CONCIERGE_AI ->
                WellnessConciergeAiWidget(apiService = apiService, config = config)
            WidgetType.WELLNESS_MYSTERY ->
                WellnessMysteryWidget(apiService = apiService, config = config)
            WidgetType.WELLNESS_ARTICLE_LIST ->
                WellnessArticleListWidget(apiService = apiService, config = config)
            WidgetType.WELLNESS_TODAY_TASK ->
                WellnessTodayTaskWidget(apiService = apiService, config = config)
            WidgetType.WELLNESS_ROUTER ->
                WellnessRouterWidget(config = config, apiService = apiService)
            // The banner widget is built from its config only and receives no service.
            WidgetType.WELLNESS_BANNER ->
                WellnessBannerWidget(config = config)
            WidgetType.WELLNESS_PROVIDESRS ->
                WellnessProvidersWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_DEFAULT ->
                WellnessDefaultWidget(config = config, apiService = apiService)
            // The three head keys (archetype, reward, HRA) all map to WellnessEmptyWidget, so they
            // share one implementation here.
            WidgetType.WELLNESS_HEAD_ARCHETYPE ->
                WellnessEmptyWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_HEAD_REWARD ->
                WellnessEmptyWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_HEAD_HRA ->
                WellnessEmptyWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_SYSTEM_CHECKER ->
                WellnessSystemCheckerWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_FACE_SCAN ->
                WellnessFaceScanWidget(config = config,apiService = apiService)
            WidgetType.WELLNESS_TRACKING ->
                WellnessTrackingWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_MEDITATION ->
                WellnessMeditationWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_AZUMIO ->
                WellnessAzumioNutritionWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_NUTRITION ->
                WellnessNutritionWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_SLEEP_TRACK ->
                WellnessSleepTrackWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_PILLAR_GOAL ->
                WellnessPillarGoalWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_PILLAR_GOAL_EMPTY ->
                WellnessPillarGoalEmptyWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_PILLAR_TODAY_TASK ->
                WellnessPillarTodayTaskWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_GAME ->
                WellnessGameWidget(config = config, apiService = apiService)
            WidgetType.WELLNESS_HYDRATION ->
                WellnessHydrationWidget(config = config, apiService = apiService)
            // Like the banner, the web hydration widget gets only its config and no service.
            WidgetType.WELLNESS_HYDRATION_WEB ->
                WellnessHydrationWebWidget(config = config)
            else -> WellnessDefaultWidget(config = config, apiService = apiService)
        }
    }

    /**
     * There is no try/catch here, so any exception thrown by the widget's own fetchData goes
     * straight to the caller instead of being turned into DataState.Error.
     */
    override suspend fun fetchWidgetData(hubWidget: HubWidget): DataState<Any?> {
        return hubWidget.fetchData()
    }

    /**
     * Only the response's success flag is passed on and its data is ignored. For example, a
     * response with success = false still yields Success(false), not Error.
     */
    override suspend fun fetchVersion(version: Int): DataState<Boolean> {
        try {
            val result =
                apiService.verifyVersionUpdate(currentVersion = version)
            return DataState.Success(result.success)
        } catch (e: Exception) {
            // A null exception message becomes an empty string, so an Error can be created even
            // when the exception has no message.
            return DataState.Error(e.message ?: "")
        }
    }

    override suspend fun fetchWidgetConfigs(): DataState<HubConfigureData> {
        try {
            val result =
                apiService.hubViewConfiguration()
            // Both conditions must hold. A response with success = true but data = null yields
            // Error(""), the same result as an explicit failure, so callers cannot tell these two
            // cases apart.
            return if (result.success && result.data != null) {
                DataState.Success(result.data)
            } else {
                DataState.Error("")
            }
        } catch (e: Exception) {
            // This is the only fetch method that prints the stack trace before turning the
            // exception into an Error.
            e.printStackTrace()
            return DataState.Error(e.message ?: "")
        }
    }

    override suspend fun fetchGlobalInfo(): DataState<GlobalInfoResult> {
        try {
            // The tenant code is read from CVResourceSDK on every call, so a value changed after
            // construction is used on the next fetch.
            val tenantCode = CVResourceSDK.tenantCode
            val result =
                apiService.globalInfo(tenantCode)
            // This uses the same rule as fetchWidgetConfigs: the success flag must be set and the
            // data must be present, otherwise the result is an Error with an empty message.
            return if (result.success && result.data != null) {
                DataState.Success(result.data)
            } else {
                DataState.Error("")
            }
        } catch (e: Exception) {
            // Unlike fetchWidgetConfigs, a failure here is not logged; only its message, or an
            // empty string, reaches the caller.
            return DataState.Error(e.message ?: "")
        }
    }
}
