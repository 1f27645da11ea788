/*
 * Builds the dashboard's widget list from hub configuration and publishes it, together with
 * per-widget data, through StateFlows. Each loader follows the same path. It reads the
 * configuration and updates the global area-tab flags. It picks a widget template, either the
 * widgets of the area named by areaName or getHubViews(). It turns each template entry into a
 * HubWidget through widgetRepository. It then splits off the first widgetType-1 mystery widget
 * into headMysteryState while filterAndTrim decides what hubState lists. Only loadData publishes
 * placeholder widgets before fetched ones. Set areaName before calling a loader, because the call
 * from init always runs with it empty.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessEmptyWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessMysteryWidget
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardViewModel(
    private val widgetRepository: WidgetRepository,
    private val configurationManager: ConfigurationManager
) : ViewModel() {

    /**
     * Set to true only by loadData on a non-refresh call. Nothing here sets it back to false.
     */
    var initLoad: Boolean = false
    private val _hubState = MutableStateFlow<DataState<List<WidgetData>>>(DataState.Loading)
    val hubState: StateFlow<DataState<List<WidgetData>>> = _hubState.asStateFlow()

    // 第一个 widgetType == 1 的 WellnessMysteryWidget
    private val _headMysteryState = MutableStateFlow<WidgetData?>(null)
    val headMysteryState: StateFlow<WidgetData?> = _headMysteryState.asStateFlow()

    private val _pillarState = MutableStateFlow<DataState<List<WidgetData>>>(DataState.Loading)
    val pillarState: StateFlow<DataState<List<WidgetData>>> = _pillarState.asStateFlow()

    private val _widgetDataRequestFinished = MutableStateFlow(false)
    val widgetDataRequestFinished: StateFlow<Boolean> = _widgetDataRequestFinished.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()
    var version = 0
    /**
     * An empty value selects getHubViews(). A non-empty value selects that key in area_view_dict
     * and also fills title. If the key is missing, the template is empty and the title is "".
     */
    var areaName = ""
    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()
    private val _uiData = MutableStateFlow<List<Widget>>(emptyList())
    val uiData: StateFlow<List<Widget>> = _uiData.asStateFlow()

    init {
        initUIStateData()
    }

    /**
     * Reads only the "Providers" area. The tab is enabled with that area's title unless its entry
     * is "route". For example, entry "route" gives false, any other entry gives true, and a
     * missing area gives false.
     */
    private fun refreshAreaConfig(hubData: HubConfigureData) {
        val areaTabs = hubData.area_view_dict?.get("Providers")
        areaTabs?.let {
            if ("route" != it.entry) {
                GlobalConfiguration.setAreaTab(true)
                GlobalConfiguration.setAreaTabName(it.title)
            } else {
                GlobalConfiguration.setAreaTab(false)
            }
        } ?: run {
            GlobalConfiguration.setAreaTab(false)
        }
    }

    fun initUIStateData() {
        // Uses the stored configuration synchronously with no network work, so this can run from
        // init. When it is null, the template stays empty.
        var hubData = configurationManager.getStorageHubConfigureData()
        var template: List<Widget?> = emptyList()
        hubData?.let {
            HubUtil.configure = it
            refreshAreaConfig(it)
            template = if (areaName.isNotEmpty()) {
                _title.value = it.area_view_dict?.get(areaName)?.name ?: ""
                it.area_view_dict?.get(areaName)?.widgets ?: emptyList()
            } else {
                it.getHubViews()
            }
            _uiData.value = template.filterNotNull()

        } ?: run {
            _hubState.value = DataState.Loading
        }

        val filterTemplate = template.filterNotNull()
        // Widgets are created with DataState.Loading and no fetch is made. The real data comes
        // from loadData or refreshConfigAndWidget.
        val widgetList = filterTemplate.map { widget ->
            WidgetData(widgetRepository.getWidget(widget), DataState.Loading)
        }
        // A head-archetype key in the template decides whether widgetType-1 mystery widgets are
        // removed from the main list.
        val hasMysteryHead = filterTemplate.any { it.key == WidgetType.WELLNESS_HEAD_ARCHETYPE }
        val filteredList = filterAndTrim(hasMysteryHead, widgetList)

        // Searches the untrimmed list, so the head widget is still found after filterAndTrim has
        // dropped it from hubState.
        _headMysteryState.value = findHeadMystery(widgetList)
        _hubState.value = DataState.Success(filteredList)
    }

    /**
     * Returns the first entry whose widget is a WellnessMysteryWidget with
     * config.config?.widgetType equal to 1. A null inner config never matches, and the result is
     * null when nothing matches.
     */
    private fun findHeadMystery(widgetList: List<WidgetData>) =
        widgetList.firstOrNull { data ->
            when (val hubWidget = data.hubWidget) {
                is WellnessMysteryWidget -> {
                    when (hubWidget.config.config?.widgetType) {
                        1 -> true
                        else -> false
                    }
                }

                else -> false
            }
        }

    /**
     * Works in two passes. For example, take [Empty, Mystery(1), Mystery(2), X]. With
     * hasMysteryHead true the result is [Mystery(2), X], and with it false the result is
     * [Mystery(1), Mystery(2), X]. Every widgetType-1 mystery widget is removed, not only the
     * first.
     */
    private fun filterAndTrim(
        hasMysteryHead: Boolean,
        widgetList: List<WidgetData>
    ): List<WidgetData> {
        val filteredList = widgetList.filter {
            it.hubWidget !is WellnessEmptyWidget
        }
        val trimmed = filteredList.filterNot {
            hasMysteryHead && it.hubWidget is WellnessMysteryWidget && it.hubWidget.config.config?.widgetType == 1
        }
        return trimmed
    }

    fun refreshConfigAndWidget() {
        viewModelScope.launch(Dispatchers.IO) {
            val startLoad = System.currentTimeMillis()
            var template: List<Widget?> = emptyList()
            withContext(Dispatchers.IO) {
                // Passes true, the same argument loadData passes when refreshing. A null result
                // leaves the template empty.
                configurationManager.getOrLoad(true)
            }.let {
                it?.let {
                    HubUtil.configure = it
                    refreshAreaConfig(it)
                    template = if (areaName.isNotEmpty()) {
                        _title.value = it.area_view_dict?.get(areaName)?.name ?: ""

                        it.area_view_dict?.get(areaName)?.widgets ?: emptyList()
                    } else {
                        it.getHubViews()
                    }
                    _uiData.value = template.filterNotNull()
                } ?: run {
                    _hubState.value = DataState.Loading
                }
            }

            val filterTemplate = template.filterNotNull()
            val hasMysteryHead =
                filterTemplate.any { it.key == WidgetType.WELLNESS_HEAD_ARCHETYPE }

            // Each widget is built and fetched in its own async on IO. awaitAll returns results in
            // template order, and if any fetch throws, nothing below runs.
            val widgetList = withContext(Dispatchers.IO) {
                filterTemplate.map { widget ->
                    async(Dispatchers.IO) {
                        val hubWidget = widgetRepository.getWidget(widget)
                        val resp = widgetRepository.fetchWidgetData(hubWidget)
                        WidgetData(hubWidget, resp)
                    }
                }.awaitAll()
            }

            // Unlike loadData, there is no placeholder phase and no delay, and neither
            // isRefreshing nor widgetDataRequestFinished is touched.
            val filteredList = filterAndTrim(hasMysteryHead, widgetList)
            _headMysteryState.value = findHeadMystery(widgetList)
            _hubState.value = DataState.Success(filteredList)
        }
    }

    /**
     * Returns bare HubWidgets in the same order as configs, with no data fetched.
     */
    fun getWidgetList(configs: List<Widget>): List<HubWidget> {
        return configs.map { widgetRepository.getWidget(it) }
    }

    /**
     * Writes only pillarState and leaves hubState untouched. The async blocks inherit
     * viewModelScope's dispatcher.
     */
    fun loadPillarData(configs: List<Widget>, isRefresh: Boolean = false) {
        viewModelScope.launch {
            // On a refresh the previous pillar list stays visible until the new one replaces it.
            if (!isRefresh) {
                _pillarState.value = DataState.Loading
            }

            val newList = configs.map { widget ->
                async {
                    val hubWidget = widgetRepository.getWidget(widget)
                    val resp = widgetRepository.fetchWidgetData(hubWidget)
                    WidgetData(hubWidget, resp)
                }
            }.awaitAll()
            // Published only if every fetch succeeds, since awaitAll rethrows the first failure
            // and there is no catch.
            _pillarState.value = DataState.Success(newList)
        }
    }

    /**
     * A non-refresh call first publishes Loading placeholders so the layout can appear, then the
     * fetched data. A refresh call publishes only the fetched data.
     */
    fun loadData(refresh: Boolean = false, showRefreshView: Boolean = false) {
        if (!refresh) {
            initLoad = true
        }
        if (showRefreshView) {
            _isRefreshing.value = true
        }

        viewModelScope.launch {
            try {
                var template: List<Widget?> = emptyList()
                // The refresh flag is passed straight through to getOrLoad.
                configurationManager.getOrLoad(refresh).let {
                    it?.let {
                        HubUtil.configure = it
                        refreshAreaConfig(it)
                        template = if (areaName.isNotEmpty()) {
                            _title.value = it.area_view_dict?.get(areaName)?.name ?: ""
                            it.area_view_dict?.get(areaName)?.widgets ?: emptyList()
                        } else {
                            it.getHubViews()
                        }
                        _uiData.value = template.filterNotNull()
                    } ?: run {
                        _hubState.value = DataState.Loading
                    }
                }
                val filterTemplate = template.filterNotNull()
                val hasMysteryHead =
                    filterTemplate.any { it.key == WidgetType.WELLNESS_HEAD_ARCHETYPE }

                // The placeholder phase runs only on a first load, using the same trimming and
                // head lookup as the final publish.
                if (!refresh) {
                    val widgetList = withContext(Dispatchers.IO) {
                        filterTemplate.map { widget ->
                            async(Dispatchers.IO) { WidgetData(widgetRepository.getWidget(widget), DataState.Loading) }
                        }.awaitAll()
                    }

                    _headMysteryState.value = findHeadMystery(widgetList)
                    _hubState.value = DataState.Success(filterAndTrim(hasMysteryHead, widgetList))
                }

                // The widgets are rebuilt through getWidget instead of reusing the placeholders.
                // Results come back in template order.
                val newList = withContext(Dispatchers.IO) {
                    filterTemplate.map { widget ->
                        async(Dispatchers.IO) {
                            val hubWidget = widgetRepository.getWidget(widget)
                            val resp = widgetRepository.fetchWidgetData(hubWidget)
                            WidgetData(hubWidget, resp)
                        }
                    }.awaitAll()
                }

                // This flag turns true once all fetches finish, before the data is published, and
                // it is never reset here.
                _widgetDataRequestFinished.value = true

                val trimmed = filterAndTrim(hasMysteryHead, newList)
                // Fetched results reach hubState and headMysteryState 3000 ms after the flag
                // above. If viewModelScope is cancelled during the wait, they are never published.
                delay(3000)
                _headMysteryState.value = findHeadMystery(newList)
                _hubState.value = DataState.Success(trimmed)
            } finally {
                // Runs whether the load completes or throws. It clears isRefreshing only for
                // refresh calls, even though showRefreshView alone can set it.
                if (refresh) _isRefreshing.value = false
            }
        }
    }
}
