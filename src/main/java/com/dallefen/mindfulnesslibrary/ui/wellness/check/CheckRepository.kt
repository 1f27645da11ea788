/*
 * Turns a route request (type plus params) into navigation. gotoCheckPage posts the request to the
 * backend and merges the returned extras with the caller's extras, then adjusts a few keys. It
 * then either hands off to gotoPage or, for type "502" with skip set, publishes a
 * SearchByPhotoRouteRequest for an observer to act on. lastJob allows only one request in flight,
 * and checkState and activeRequestId report its progress. gotoPage runs extra backend checks
 * (consent, completion) for some types before choosing which compose page to open.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.check

import android.content.Context
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.findContextActivity
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.activity.hub.HubActivity
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.RouteCheckRequest
import com.dallefen.mindfulnesslibrary.network.entity.WellnessArchetypeResult
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.postWellnessAppEvent
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.uistate.RouteCheckResultUiState
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class CheckRepository(
    val viewModelScope: CoroutineScope,
    val service: AppService
) {

    /**
     * Moves to Loading when a request starts, to Empty on an unsuccessful or data-less response,
     * and to Error on an exception. The finally block puts Loading back to Idle, so a request that
     * navigates ends as Idle while Empty and Error stay until resetState.
     */
    private var _checkState = MutableStateFlow<RouteCheckResultUiState>(RouteCheckResultUiState.Idle)
    val checkState: StateFlow<RouteCheckResultUiState> = _checkState
    /**
     * Holds the caller's requestId only while its job runs; a blank id is stored as null, and the
     * finally block clears it.
     */
    private val _activeRequestId = MutableStateFlow<String?>(null)
    val activeRequestId: StateFlow<String?> = _activeRequestId
    /**
     * The job of the latest accepted request, checked so a second call is refused while it is
     * still active.
     */
    private var lastJob: Job? = null
    /**
     * Set only for type "502" when the backend says skip; it stays set until resetState or
     * clearSearchByPhotoRouteRequest clears it after consumption.
     */
    private val _searchByPhotoRouteRequest = MutableStateFlow<SearchByPhotoRouteRequest?>(null)
    val searchByPhotoRouteRequest: StateFlow<SearchByPhotoRouteRequest?> = _searchByPhotoRouteRequest



    /**
     * 判断路由请求，并获取是否跳转的参数
     * @param context 当前上下文
     * @param type 路由类型
     * @param params 路由参数
     * */
    fun gotoCheckPage(context: Context, type: String, params: String, extra1: Map<String,String> = emptyMap(), requestId: String = ""): Boolean {
        // 上一次路由请求仍在执行时直接返回
        if (lastJob?.isActive == true) {
            // false tells the caller the request was dropped; the true at the end only means a job
            // was launched, not that a page opened.
            return false
        }
        lastJob = viewModelScope.launch {
            try {
                _activeRequestId.value = requestId.takeIf { it.isNotBlank() }
                _checkState.value = RouteCheckResultUiState.Loading
                val response = service.postRouteExtra(RouteCheckRequest(type, params))
                if (response.success && response.data != null) {
                    val data = response.data
                    val extraValue =  emptyMap<String,Any>().toMutableMap()
                    // The marker is read here and filtered out on the next line, so it never
                    // reaches the page extras.
                    val skipSamePillarLanding = extra1[EXTRA_SKIP_SAME_PILLAR_LANDING] == "true"
                    val cleanedExtra1 = extra1.filterKeys { it != EXTRA_SKIP_SAME_PILLAR_LANDING }
                    extraValue.putAll(data.extra ?: emptyMap())
                    // Caller extras go in after the response extras, so the caller wins on shared
                    // keys: response pillarViewCode "A" with caller "B" gives "B".
                    extraValue.putAll(cleanedExtra1)
                    // Same-pillar shortcut: with the marker "true", type "301" and extra
                    // pillarViewCode " X " against a current code of "X", both trim to "X". The
                    // current page is told to scroll to top and refresh, and no page opens.
                    if (skipSamePillarLanding && type == "301") {
                        val targetCode = extraValue["pillarViewCode"]?.toString()?.trim().orEmpty()
                        val currentCode = SharedViewModel.pillarViewCode.value?.trim().orEmpty()
                        if (targetCode.isNotEmpty() && targetCode == currentCode) {
                            FlowBus.withStick<String>("GotoIdenticalPillar").postMain("ScrollToTop")
                            FlowBus.withStick<String>("PILLAR_VIEW_ALL_REFRESH").post("force")
                            // Returning still runs finally, so the state goes from Loading back to
                            // Idle.
                            return@launch
                        }
                    }
                    if(extraValue["themeCode"] != null) {
                        // groupCode is overwritten with the string form of themeCode whenever
                        // themeCode is present.
                        extraValue["groupCode"] = extraValue["themeCode"].toString()
                    }
                    if (type in listOf("551", "701")) {
                        // A non-empty categoryCode from the caller takes priority; otherwise the
                        // trimmed response subsidiaryCategory is used, and if both are empty the
                        // key is left as merged.
                        val explicitCategory = extra1["categoryCode"]
                        if (!explicitCategory.isNullOrEmpty()) {
                            extraValue["categoryCode"] = explicitCategory
                        } else {
                            val responseCategory = extraValue["subsidiaryCategory"]?.toString()?.trim()
                            if (!responseCategory.isNullOrEmpty()) {
                                extraValue["categoryCode"] = responseCategory
                            }
                        }
                    }
                    // Case-insensitive, so any spelling of that marker in params hides the share
                    // button.
                    if(params.contains("CV_SURVEY_VIEW", ignoreCase = true)) {
                        extraValue["showShareButton"] = false
                    }
                    // Every case except type "502" with skip true goes through gotoPage, which
                    // itself does nothing when skip is false.
                    if (!data.skip || type != "502") {
                        gotoPage(context, data.skip, type, extraValue as Map<String, Any?>)
                        return@launch
                    }
                    // Instead of navigating, the merged extras are published with the requestId so
                    // an observer of searchByPhotoRouteRequest can run the photo-search route.
                    _searchByPhotoRouteRequest.value = SearchByPhotoRouteRequest(
                        pageType = type,
                        extras = extraValue.toMap(),
                        requestId = requestId
                    )
                }else{
                    _checkState.value = RouteCheckResultUiState.Empty

                }
            } catch (error: Exception) {
                error.printStackTrace()
                _checkState.value = RouteCheckResultUiState.Error(error)

            } finally {
                if (_checkState.value is RouteCheckResultUiState.Loading) {
                    _checkState.value = RouteCheckResultUiState.Idle
                }
                _activeRequestId.value = null
            }
        }
        return true
    }

    /**
     * Clears the state and any pending photo-search request; activeRequestId and a running lastJob
     * are left as they are.
     */
    fun resetState() {
        _checkState.value = RouteCheckResultUiState.Idle
        _searchByPhotoRouteRequest.value = null
    }

    fun clearSearchByPhotoRouteRequest() {
        _searchByPhotoRouteRequest.value = null
    }

    companion object {
        const val EXTRA_SKIP_SAME_PILLAR_LANDING = "__skip_same_pillar_landing__"

        private fun notifyHubRootReset() {
            FlowBus.withStick<String>("HUB_VIEW_RETURN_TO_ROOT").postMain("HUB_VIEW_RETURN_TO_ROOT")
        }

        /**
         * Closes only a live activity of this library's activity package that is not the
         * HubActivity; a failed context-to-activity lookup is swallowed by runCatching and nothing
         * is finished.
         */
        private fun finishCurrentActivityIfNeeded(context: Context) {
            runCatching { context.findContextActivity() }.getOrNull()
                ?.takeIf {
                    it.javaClass.name.startsWith("com.dallefen.mindfulnesslibrary.activity.") &&
                        it !is HubActivity &&
                        !it.isFinishing
                }
                ?.finish()
        }

        private fun openArchetypeContent(
            result: WellnessArchetypeResult?,
            context: Context,
            map: Map<String, Any?>?,
        ) {
            // A completed result opens "641"; a null or not-completed result opens "6411".
            if (result?.completed == true) {
                MainIndependentActivity.startComposePage(context, "641", map)
            } else {
                MainIndependentActivity.startComposePage(context, "6411", map)
            }
        }

        /**
         * Opens nothing when skip is false. The service comes from Koin because this companion
         * function has no repository instance.
         */
        suspend fun gotoPage(context: Context, skip: Boolean, type: String, extra: Map<String, Any?>?) {
            if (!skip) return
            val service = KoinJavaComponent.get<AppService>(AppService::class.java)
            when (type) {
                "641" -> {
                    // 0. 先拉取今日隐私请求
                    val todayResult = withContext(Dispatchers.IO) { service.getArchetypeConsent() }
                    val todayPrivacyResult = todayResult.data

                    // 1. 再向后端请求服务端结果（是否已完成原型测试）
                    val result = withContext(Dispatchers.IO) { service.getWellnessArchetype().data }

                    // The consent page is shown only if every check below passes (updateStatus
                    // true, all three consent strings non-empty, a non-null uncompleted result,
                    // and the hub widget's termsStatus equal to 1). Any failed check falls back to
                    // openArchetypeContent.
                    if (todayPrivacyResult == null || todayPrivacyResult.updateStatus != true) {
                        openArchetypeContent(result, context, extra)
                        return
                    }
                    val privacyReq = todayPrivacyResult.privacyTermReq
                    val termsLink = todayPrivacyResult.termsLink
                    val privacyLink = todayPrivacyResult.privacyLink

                    // 隐私签署数据无效时，直接进入原型内容页
                    if (privacyReq.isNullOrEmpty() || termsLink.isNullOrEmpty() || privacyLink.isNullOrEmpty()) {
                        openArchetypeContent(result, context, extra)
                        return
                    }

                    if (result == null || result.completed) {
                        openArchetypeContent(result, context, extra)
                        return
                    }

                    val configurationManager = KoinJavaComponent.get<ConfigurationManager>(ConfigurationManager::class.java)
                    val hubConfig = configurationManager.getOrLoad()
                    // Looks up the archetype head widget in the loaded hub config, which may be
                    // null when no config is available.
                    val termsStatusWidget = hubConfig?.getHubViews()?.firstOrNull { it.key == WidgetType.WELLNESS_HEAD_ARCHETYPE }
                    if (termsStatusWidget == null || termsStatusWidget.termsStatus != 1) {
                        openArchetypeContent(result, context, extra)
                        return
                    }

                    // apply writes the widget's image, status and icon onto the fetched consent
                    // object itself before it is serialised.
                    val privacyData = todayPrivacyResult.apply {
                        privacyImage = termsStatusWidget.privacyImage
                        termsStatus = termsStatusWidget.termsStatus
                        widgetIcon = termsStatusWidget.widgetIcon
                    }
                    val map = extra?.toMutableMap() ?: mutableMapOf()
                    // The consent data travels as JSON under the page-type key "6412", together
                    // with ArchetypeStatus false.
                    map["6412"] = Gson().toJson(privacyData)
                    map["ArchetypeStatus"] = false
                    MainIndependentActivity.startComposePage(
                        context = context,
                        pageType = "6412",
                        extras = map,
                    )
                    return
                }
                "300" -> {
                    // The home route sends the navigatorHome event and the GotoHub app event. It
                    // also posts the return-to-root signal and then closes the current library
                    // activity.
                    Wellness.eventObserver.invoke("navigatorHome")
                    postWellnessAppEvent("GotoHub")
                    notifyHubRootReset()
                    finishCurrentActivityIfNeeded(context)
                    return
                }
                "301", "3011", "305" -> {
                    // The target pillar's consent is fetched and passed as JSON under "301111";
                    // any exception opens the same page with the original extras.
                    val pillarViewCode = extra?.get("pillarViewCode").toString()
                    try {
                        val consent = service.consent(pillarViewCode)
                        val map = extra?.toMutableMap()
                        map?.put("301111", Gson().toJson(consent.data))
                        MainIndependentActivity.startComposePage(context, type, map)
                    } catch (e: Exception) {
                        MainIndependentActivity.startComposePage(context, type, extra)
                    }
                    return
                }

                "651" -> {
                    val consentResponse = withContext(Dispatchers.IO) { service.getHraConsent() }
                    val headerScoreResult = withContext(Dispatchers.IO) { service.getWellnessHeaderScore() }

                    // A null score counts as not completed; a completed HRA skips consent and
                    // opens "65110" directly.
                    val isHraCompleted = headerScoreResult.data?.completed == true
                    if (isHraCompleted) {
                        MainIndependentActivity.startComposePage(context, "65110", extra)
                        return
                    }

                    // Only a successful consent response is used, and it needs updateStatus true
                    // plus both links before the "65111" consent page is shown.
                    val consentData = consentResponse.takeIf { it.success }?.data
                    val shouldShowConsent =
                        consentData?.updateStatus == true &&
                            !consentData.termsLink.isNullOrEmpty() &&
                            !consentData.privacyLink.isNullOrEmpty()

                    if (shouldShowConsent) {
                        val map = extra?.toMutableMap() ?: mutableMapOf()
                        map["65111"] = Gson().toJson(consentData)
                        MainIndependentActivity.startComposePage(context, "65111", map)
                        return
                    }

                    // With a successful score response the choice is "65110" or "65112" by
                    // completed; without one the page opens as "651".
                    if (headerScoreResult.success && headerScoreResult.data != null) {
                        if (headerScoreResult.data!!.completed) {
                            MainIndependentActivity.startComposePage(context, "65110", extra)
                        } else {
                            MainIndependentActivity.startComposePage(context, "65112", extra)
                        }
                        return
                    }

                    MainIndependentActivity.startComposePage(context, "651", extra)
                    return
                }
            }
            // Types not handled above land here. For "302" and "303" the host is first sent
            // navigatorHome, and every type then opens the page named by type with the given
            // extras.
            val isMainPageType = type in listOf("300", "302", "303")
            if (isMainPageType) {
                Wellness.eventObserver.invoke("navigatorHome")
            }
            MainIndependentActivity.startComposePage(
                context = context,
                pageType = type,
                extras = extra,
            )
        }
    }
}
