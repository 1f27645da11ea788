/*
 * Drives a health-tracking screen: it picks whether activity data comes from the Google health
 * platform or Samsung Health, uploads that device data to the server through AppService, and loads
 * the server's daily info and weekly history into state flows. The source choice combines the
 * stored PRE_CONNECT_CODE with the permissions actually granted, and lands in
 * googleHealthPlatform. initHistroy and refreshHistory read that flag to pick syncHistory or
 * SyncSamsungHistory. Both history sync paths call healthHistory on their success and failure
 * branches. Week navigation keeps week as an offset from the current week and rebuilds the date
 * range and its label from it.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.cvandroid.global.Global
import com.dallefen.mindfulnesslibrary.network.MindClient
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo
import com.dallefen.mindfulnesslibrary.uistate.DailyInfoStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.samsung.SamsungActivityTracking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import android.content.Context
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dallefen.activitytracking.ActivityTracking
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.DailyHistoryStateUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.StateFlow
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class HealthTrackViewModel : BaseAppViewModel() {
    internal val api: AppService = get()

    val uiState =  MutableStateFlow<DailyInfoStateUiState>(DailyInfoStateUiState.Idle)

    /**
     * Status of the device-to-server history upload (Idle, Loading, Success with no payload,
     * Error), kept apart from dailyHistoryState, which carries the server's history itself.
     */
    val uiHistoryState = MutableStateFlow<UiState>(UiState.Idle)

    /**
     * Fetches the server's history for the week starting at daily, which every caller here takes
     * as the first element of TimeUtils.getWeekStartEnd. It publishes Loading, then Success or
     * Error, to _dailyHistoryState. A failed Result and an exception thrown by the call both end
     * as Error, and onStart makes Loading the first value of each run.
     */
    fun healthHistory(daily: String) {
        viewModelScope.launch {
            flow {
                emit(MindClient.apiService.getHistories(daily))
            }.map {
                if(it.isSuccess){
                    DailyHistoryStateUiState.Success(it.getOrThrow())
                }else{
                    DailyHistoryStateUiState.Error(it.exceptionOrNull())
                }
            }.catch {
                emit(DailyHistoryStateUiState.Error(it))
            }.onStart {
                emit(DailyHistoryStateUiState.Loading)
            }.collect {
                _dailyHistoryState.value = it
            }
        }
    }

    /**
     * Same shape as healthHistory, but for a single day's info, written to _dailyInfoState;
     * syncSamsungFailure calls it with the current save day.
     */
    fun healthDaily(daily: String) {
        viewModelScope.launch {
            flow {
                emit(MindClient.apiService.getDaily(daily))
            }.map {
                if(it.isSuccess){
                    DailyInfoStateUiState.Success(it.getOrThrow())
                }else{
                    DailyInfoStateUiState.Error(it.exceptionOrNull())
                }
            }.catch {
                emit(DailyInfoStateUiState.Error(it))
            }.onStart {
                emit(DailyInfoStateUiState.Loading)
            }.collect {
                _dailyInfoState.value = it
            }
        }
    }

    /**
     * Uploads Samsung Health data for the stored USER_ID, using an empty string when none is
     * stored, then reloads the week's server history. Null upload data is turned into an exception
     * so it takes the catch path. There uiHistoryState becomes Error, yet healthHistory still
     * runs, so the screen shows what the server already holds.
     */
    fun SyncSamsungHistory(daily: String) = viewModelScope.launch {
        // Reset so each run starts from Idle before onStart sets Loading.
        uiHistoryState.value = UiState.Idle
        flow {
            val userId = Global.store?.retrieveString("USER_ID") ?: ""
            val data = SamsungActivityTracking.getUploadData(userId, "accountId", true)
            api.healthSync(data ?: throw IllegalStateException("Samsung Health data unavailable"))
            emit(true)
        }
            .flowOn(Dispatchers.IO)
            .onStart {
                withContext(Dispatchers.Main) {
                    uiHistoryState.value = UiState.Loading
                }
            }
            .catch { el->
                withContext(Dispatchers.Main) {
                    uiHistoryState.value = UiState.Error(el)
                }
                healthHistory(daily)
            }
            .collect {
                uiHistoryState.value = UiState.Success(null)
                // Give the server time to process the upload before reloading the history
                delay(3000L)
                healthHistory(daily)
            }
    }

    val uiSyncState = MutableStateFlow<UiState>(UiState.Idle)

    /**
     * Mutable backing flow; code outside reads dailyInfoState, which exposes the same flow as a
     * read-only StateFlow.
     */
    internal val _dailyInfoState = MutableStateFlow<DailyInfoStateUiState>(DailyInfoStateUiState.Idle)
    val dailyInfoState: StateFlow<DailyInfoStateUiState> = _dailyInfoState

    internal val _dailyHistoryState = MutableStateFlow<DailyHistoryStateUiState>(DailyHistoryStateUiState.Idle)
    val dailyHistoryState : StateFlow<DailyHistoryStateUiState> = _dailyHistoryState

    /**
     * Start and end dates set by initHistroy; getInitPrevious and getInitNext test this pair, not
     * the range for the current week offset. It holds today twice until initHistroy runs.
     */
    var initDate : Pair<LocalDate,LocalDate> = Pair(LocalDate.now(),LocalDate.now())

    /**
     * Offset in weeks from the current week: 0 is this week, -1 the week before. Compose state, so
     * reads in composition recompose when it changes.
     */
    var week : Int by mutableIntStateOf(0)

    /**
     * Label for the shown week, built as two TimeUtils.formatDayMonth results joined by " - ".
     */
    var currentWeek = MutableStateFlow<String>("")

    /**
     * Source the history sync uses: true for the Google health platform, false for Samsung Health.
     * Set by syncCurrentHealth and refreshConnectionState.
     */
    var googleHealthPlatform by mutableStateOf(true)

    /**
     * Last result of refreshConnectionState.
     */
    var connect by mutableStateOf(false)

    /**
     * Maps the stored choice onto googleHealthPlatform. Off Samsung devices the Google platform is
     * forced. On a Samsung device, a stored -1 or any other code leaves the current value
     * untouched.
     */
    fun syncCurrentHealth(){
        // stored choice: 0 = Google health platform, 1 = Samsung Health, -1 = none
        val chooseType = Global.store?.retrieveInteger("PRE_CONNECT_CODE") ?: -1
        if(isSamsungDevice()){
            when(chooseType){
                0 -> googleHealthPlatform = true
                1 -> googleHealthPlatform = false
            }
        }else{
            googleHealthPlatform = true
        }
    }

    /**
     * Refreshes googleHealthPlatform from the stored choice, then checks permissions so the flag
     * points at a source that is actually connected. The result is kept in connect and returned.
     * Off Samsung devices only Google platform permissions count.
     */
    suspend fun refreshConnectionState(context: Context) : Boolean {
        syncCurrentHealth()
        connect = if(isSamsungDevice()){
            refreshSamsungConnectionState(context)
        }else{
            googleHealthPlatform = true
            ActivityTracking.hasAnyPermissions(context)
        }
        return connect
    }

    /**
     * Tries the stored preferred source first, falls back to the other, and switches
     * googleHealthPlatform to whichever is connected. Google counts as connected when any of its
     * permissions is granted, Samsung only when all of allReadPermission are. When neither is
     * connected it returns false, and googleHealthPlatform keeps the value syncCurrentHealth gave
     * it.
     */
    private suspend fun refreshSamsungConnectionState(context: Context) : Boolean {
        val chooseType = Global.store?.retrieveInteger("PRE_CONNECT_CODE") ?: -1
        return when(chooseType){
            0 -> {
                val googleConnected = ActivityTracking.hasAnyPermissions(context)
                if(googleConnected){
                    googleHealthPlatform = true
                    true
                }else{
                    val samsungConnected = SamsungActivityTracking.hasAllPermissions(
                        context,
                        SamsungActivityTracking.allReadPermission
                    )
                    if(samsungConnected){
                        googleHealthPlatform = false
                        true
                    }else{
                        false
                    }
                }
            }

            1 -> {
                val samsungConnected = SamsungActivityTracking.hasAllPermissions(
                    context,
                    SamsungActivityTracking.allReadPermission
                )
                if(samsungConnected){
                    googleHealthPlatform = false
                    true
                }else{
                    val googleConnected = ActivityTracking.hasAnyPermissions(context)
                    if(googleConnected){
                        googleHealthPlatform = true
                    }
                    googleConnected
                }
            }

            else -> {
                // No stored choice: both sources are queried, and Google wins when both are
                // connected.
                val googleConnected = ActivityTracking.hasAnyPermissions(context)
                val samsungConnected = SamsungActivityTracking.hasAllPermissions(
                    context,
                    SamsungActivityTracking.allReadPermission
                )
                if(googleConnected){
                    googleHealthPlatform = true
                    true
                }else if(samsungConnected){
                    googleHealthPlatform = false
                    true
                }else{
                    false
                }
            }
        }
    }

    /**
     * Only stores the code; googleHealthPlatform follows it at the next syncCurrentHealth or
     * refreshConnectionState call.
     */
    fun setChooseHealth(code: Int) {
        Global.store?.store("PRE_CONNECT_CODE", code)
    }

    /**
     * Syncs the current week from the chosen source, then records its date range in initDate and
     * writes the label. The sync is launched on viewModelScope, so initDate and the label are set
     * without waiting for it to finish.
     */
    fun initHistroy(){
        val currentWeek = TimeUtils.getWeekStartEnd(week)
        if(googleHealthPlatform){
            syncHistory(currentWeek.first)
        }else{
            SyncSamsungHistory(currentWeek.first)
        }
        initDate = weekDates(week)
        this.currentWeek.value = TimeUtils.formatDayMonth(initDate.first) + " - " + TimeUtils.formatDayMonth(initDate.second)
    }

    /** The Monday and Sunday of the week [offset] weeks from this one. */
    private fun weekDates(offset: Int): Pair<LocalDate, LocalDate> =
        TimeUtils.getWeekStartEndDate(offset).let { Pair(it.first!!, it.second!!) }

    /** A failed Samsung sync still shows what the server holds for today. */
    fun syncSamsungFailure() {
        healthDaily(TimeUtils.getCurrentSaveDay())
    }

    /**
     * Compares Build.MANUFACTURER to "samsung" ignoring case, so "Samsung" and "SAMSUNG" both
     * match.
     */
    fun isSamsungDevice(): Boolean {
        return Build.MANUFACTURER.equals("samsung", ignoreCase = true)
    }

    /**
     * Passes the answer of ActivityTracking.hasAnyPermissions to function from a coroutine in
     * viewModelScope, so function runs on the main thread.
     */
    fun requirePermisson(context : Context,function : (Boolean) -> Unit) {
        viewModelScope.launch {
            function(ActivityTracking.hasAnyPermissions(context))
        }
    }

    /**
     * Asks Samsung Health for read access (the connect page's Samsung row): a member who has not
     * granted it yet gets Samsung Health's request, not only a check of what is already granted.
     */
    fun requireSamsungPermisson(context : Context,function : (Boolean) -> Unit) {
        viewModelScope.launch {
            RequireSamsungPermissionAndNotify(context, function)
        }
    }

    /**
     * Runs the upload built by SyncUploadFlow. With showLoading false, a refresh runs without
     * putting _dailyInfoState into Loading, and the same flag is handed to the error handler and
     * to the collector.
     */
    fun sync(showLoading: Boolean = true){
        viewModelScope.launch {
            flow<Boolean> {
                SyncUploadFlow(this)
            }.onStart {
                if(showLoading){
                    _dailyInfoState.value = DailyInfoStateUiState.Loading
                }
            }.catch {
                SyncErrorHandler(this, it, showLoading)
            }.collect(HealthTrackViewModelSyncEmitter(showLoading, this@HealthTrackViewModel))
        }
    }

    /**
     * Samsung counterpart of sync: the upload comes from syncSamsungUpload, with its own error
     * handler and collector, and follows the same showLoading rule.
     */
    fun syncSamsung(showLoading: Boolean = true){
        viewModelScope.launch {
            flow<Boolean> {
                syncSamsungUpload(this)
            }.onStart {
                if(showLoading){
                    _dailyInfoState.value = DailyInfoStateUiState.Loading
                }
            }.catch {
                SamsungSyncErrorHandler(showLoading, this@HealthTrackViewModel)(this, it)
            }.collect(SamsungSyncCollector(showLoading, this@HealthTrackViewModel))
        }
    }

    /**
     * Google platform history sync. The one-value flow only starts collect, where the device
     * history for the week starting at daily is read. A successful read is uploaded through
     * api.healthSync before uiHistoryState becomes Success, and a failed read sets Error. Both
     * branches then reload the server history.
     */
    fun syncHistory(daily: String){
        viewModelScope.launch {
            flow {
                emit(true)
            }.onStart {

            }.catch {
                    e -> uiHistoryState.value = UiState.Error(e)
            }.collect {
                ActivityTracking.getHistory(daily)
                    .onSuccess {
                        // As on Samsung: the device data goes to the server, whose history is
                        // then shown.
                        api.healthSync(it)
                        uiHistoryState.value =  UiState.Success(null)
                        healthHistory(daily)
                    }
                    .onFailure {
                        uiHistoryState.value = UiState.Error(it)
                        healthHistory(daily)
                    }
            }
        }
    }

    /**
     * Moves week by offset when allowed and returns the new range; otherwise it returns the
     * current range unchanged. Going back is always allowed because checkPrevious returns true.
     * Going forward is allowed only when the current week's end date is before today. Example:
     * week -1, whose end is already past, moves to 0, while week 0 with an end of today or later
     * refuses +1.
     */
    fun changeMonth(offset: Int): Pair<LocalDate, LocalDate> {
        val currentTime = weekDates(week)
        if(offset < 0 && checkPrevious(currentTime.first)){
            return checkSummary(offset)
        }else if(offset > 0 && checkNext(currentTime.second)){
            return checkSummary(offset)
        }else{
            return currentTime
        }
    }

    /**
     * Same source choice as initHistroy for the current week offset, but initDate and the label
     * are left untouched.
     */
    fun refreshHistory() {
        val currentWeek = TimeUtils.getWeekStartEnd(week)
        if(googleHealthPlatform){
            syncHistory(currentWeek.first)
        }else{
            SyncSamsungHistory(currentWeek.first)
        }
    }

    /**
     * Applies count to week, updates the label and loads the server history for the new week.
     * Unlike refreshHistory, it does not upload device data first.
     */
    private fun checkSummary(count : Int): Pair<LocalDate, LocalDate> {
        week += count
        val currentWeek = TimeUtils.getWeekStartEnd(week)
        val currentTime = weekDates(week)
        this.currentWeek.value = TimeUtils.formatDayMonth(currentTime.first) + " - " + TimeUtils.formatDayMonth(currentTime.second)
        healthHistory(currentWeek.first)
        return currentTime
    }

    /**
     * Sets week from a picked range: the number of complete weeks between its start and today,
     * negated. Example: a start 10 days before today gives 1 whole week, so week becomes -1; a
     * start 6 days back gives 0, the current week. The label uses the given dates as passed, and
     * the server history for that week is loaded.
     */
    fun selectMonth(localDate: Pair<LocalDate, LocalDate>) {
        val currentTime = LocalDate.now()
        week = -ChronoUnit.WEEKS.between(localDate.first, currentTime).toInt()
        currentWeek.value = TimeUtils.formatDayMonth(localDate.first) + " - " + TimeUtils.formatDayMonth(localDate.second)
        healthHistory(TimeUtils.getWeekStartEnd(week).first)
    }

    /**
     * Based on initDate from the last initHistroy, not on the current offset week.
     */
    fun getInitPrevious(): Boolean {
        return checkPrevious(initDate.first)
    }

    fun getInitNext(): Boolean {
        return checkNext(initDate.second)
    }

    /**
     * True only when localDate is strictly before today; a date equal to today blocks moving
     * forward.
     */
    fun checkNext(localDate: LocalDate): Boolean {
        //past
        return localDate.isBefore(LocalDate.now())
    }

    /**
     * Recomputes the range for the current week offset on each call.
     */
    fun getCurrentTime(): Pair<LocalDate, LocalDate> {
        return weekDates(week)
    }

    /**
     * Returns true for every date, so moving to an earlier week is never refused.
     */
    fun checkPrevious(localDate: LocalDate): Boolean {
        return true
    }
}
