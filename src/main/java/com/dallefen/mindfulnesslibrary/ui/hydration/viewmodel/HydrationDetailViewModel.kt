/*
 * Drives the hydration detail view. Each public method either updates HydrationDetailUiState
 * atomically or starts a coroutine that fetches through HydrationRepository and writes the result
 * back. init loads today's summary and history. Week and month data are fetched when their tab is
 * selected and the data is missing or marked dirty. Creating or deleting a record marks both dirty
 * and reloads today, so the other tabs refetch on their next visit. Analytics events carry the
 * journey view code that init captures once.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.HydrationHistoryResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationRecordResp
import com.dallefen.mindfulnesslibrary.network.entity.RecordReq
import com.dallefen.mindfulnesslibrary.repository.HydrationRepository
import com.dallefen.mindfulnesslibrary.util.trackHydrationHelpOpened
import com.dallefen.mindfulnesslibrary.util.trackHydrationJourneyOpened
import com.dallefen.mindfulnesslibrary.util.trackHydrationLogCreated
import com.dallefen.mindfulnesslibrary.util.trackHydrationRecordDeleted
import com.dallefen.mindfulnesslibrary.util.trackHydrationTabSwitched
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Maps each tab to the lowercase label sent with the tab-switch analytics event.
 */
private fun HydrationDetailTab.analyticsName(): String {
    return when (this) {
        HydrationDetailTab.TODAY -> "today"
        HydrationDetailTab.WEEK -> "week"
        HydrationDetailTab.MONTH -> "month"
    }
}

/**
 * History is requested as one page of this many records from offset 0, and no further pages are
 * fetched.
 */
private const val HydrationHistoryFetchLimit = 999

class HydrationDetailViewModel(
    private val repository: HydrationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(HydrationDetailUiState())
    val uiState: StateFlow<HydrationDetailUiState> = _uiState.asStateFlow()
    /**
     * Lets init run only once per view model, so repeated calls neither reload nor resend the
     * opened event.
     */
    private var initialized = false
    /**
     * Starts true so the first visit to the week tab loads. A successful load clears it, and
     * record changes set it again.
     */
    private var weekDirty = true
    private var monthDirty = true
    private var analyticsJourneyViewCode: String = ""
    /**
     * Holds the running week load so that a newer week request can cancel it.
     */
    private var weekJob: Job? = null

    fun init(journeyViewCode: String = "") {
        if (initialized) return
        initialized = true
        analyticsJourneyViewCode = journeyViewCode
        trackHydrationJourneyOpened(journeyViewCode)
        refreshToday()
    }

    fun selectTab(tab: HydrationDetailTab) {
        // The analytics event fires only on a real change of tab. The load check below still runs
        // when the same tab is selected again.
        if (_uiState.value.selectedTab != tab) {
            trackHydrationTabSwitched(analyticsJourneyViewCode, tab.analyticsName())
        }
        _uiState.update { it.copy(selectedTab = tab) }
        // Today has no dirty flag because record changes reload it directly.
        when (tab) {
            HydrationDetailTab.TODAY -> if (_uiState.value.today == null) refreshToday()
            HydrationDetailTab.WEEK -> if (weekDirty || _uiState.value.weekData == null) refreshWeek()
            HydrationDetailTab.MONTH -> if (monthDirty || _uiState.value.monthData == null) refreshMonth()
        }
    }

    fun openLogDialog(initialTypeCode: String? = null) {
        // Ignores the request while types are loading, so only one type fetch is in flight.
        if (_uiState.value.isTypesLoading) return
        // Types are fetched once and kept in state. The dialog opens only after they arrive and
        // stays closed if the fetch fails.
        if (_uiState.value.types.isEmpty()) {
            viewModelScope.launch {
                _uiState.update { it.copy(isTypesLoading = true) }
                repository.getTypes()
                    .onSuccess { types -> _uiState.update { it.copy(types = types, isTypesLoading = false, isLogDialogVisible = true, dialogInitialTypeCode = initialTypeCode) } }
                    .onFailure { _uiState.update { it.copy(isTypesLoading = false) } }
            }
        } else {
            // Types are already cached, so the dialog opens at once.
            _uiState.update { it.copy(isLogDialogVisible = true, dialogInitialTypeCode = initialTypeCode) }
        }
    }

    fun dismissLogDialog() {
        _uiState.update { it.copy(isLogDialogVisible = false, dialogInitialTypeCode = null) }
    }

    fun submitRecord(request: RecordReq) {
        // Drops a submit while another is still in flight.
        if (_uiState.value.isSubmitting) return
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }
            repository.createRecord(request)
                .onSuccess {
                    trackHydrationLogCreated(analyticsJourneyViewCode)
                    // Week and month totals now include the new record, so their next visit
                    // refetches.
                    weekDirty = true
                    monthDirty = true
                    _uiState.update { it.copy(isSubmitting = false, isLogDialogVisible = false, dialogInitialTypeCode = null, toastMessage = "Hydration logged.") }
                    // Reloads without the loading state, so the today view keeps its content on
                    // screen.
                    refreshToday(showLoading = false)
                }
                .onFailure { _uiState.update { current -> current.copy(isSubmitting = false) } }
        }
    }

    fun toggleHistoryExpanded() {
        val total = _uiState.value.historyTotalCount
        // Expansion applies only above five records; with a total of 4, the toggle does nothing.
        if (total > 5) {
            _uiState.update { it.copy(historyExpanded = !it.historyExpanded) }
        }
    }

    fun showDeleteDialog(record: HydrationRecordResp) {
        _uiState.update { it.copy(deleteTarget = record) }
    }

    fun dismissDeleteDialog() {
        _uiState.update { it.copy(deleteTarget = null) }
    }

    fun confirmDelete() {
        // Returns when no record is targeted or the record has no code.
        val code = _uiState.value.deleteTarget?.code ?: return
        if (_uiState.value.isDeleting) return
        viewModelScope.launch {
            _uiState.update { it.copy(isDeleting = true) }
            repository.deleteRecord(code)
                .onSuccess {
                    trackHydrationRecordDeleted(analyticsJourneyViewCode, code)
                    weekDirty = true
                    monthDirty = true
                    _uiState.update { it.copy(isDeleting = false, deleteTarget = null, toastMessage = "Log deleted.") }
                    // This reload shows the loading state, unlike the one after a submit.
                    refreshToday()
                }
                .onFailure { _uiState.update { current -> current.copy(isDeleting = false) } }
        }
    }

    fun trackHelpOpened() {
        trackHydrationHelpOpened(analyticsJourneyViewCode)
    }

    fun consumeToast() {
        _uiState.update { it.copy(toastMessage = null) }
    }

    fun selectWeekBar(index: Int?) {
        _uiState.update { it.copy(selectedWeekBarIndex = index) }
    }

    fun selectMonthBar(index: Int?) {
        _uiState.update { it.copy(selectedMonthBarIndex = index) }
    }

    fun previousWeek() {
        val range = _uiState.value.weekRange
        // Shifts both ends by seven days and clears the bar selection, because the index pointed
        // at the old week's bars.
        val prev = range.first.minusWeeks(1) to range.second.minusWeeks(1)
        _uiState.update { it.copy(weekRange = prev, selectedWeekBarIndex = null) }
        refreshWeek()
    }

    fun nextWeek() {
        // Blocked once the shown week ends today or later, so paging never reaches future weeks.
        if (!canGoNextWeek()) return
        val range = _uiState.value.weekRange
        val next = range.first.plusWeeks(1) to range.second.plusWeeks(1)
        _uiState.update { it.copy(weekRange = next, selectedWeekBarIndex = null) }
        refreshWeek()
    }

    fun previousMonth() {
        // The bar index is cleared because it referred to the previous month's bars.
        _uiState.update { it.copy(month = it.month.minusMonths(1), selectedMonthBarIndex = null) }
        refreshMonth()
    }

    fun nextMonth() {
        if (!canGoNextMonth()) return
        _uiState.update { it.copy(month = it.month.plusMonths(1), selectedMonthBarIndex = null) }
        refreshMonth()
    }

    /**
     * True only when the week ends before today; a week ending yesterday allows paging forward,
     * one ending today does not.
     */
    fun canGoNextWeek(): Boolean = _uiState.value.weekRange.second.isBefore(LocalDate.now())

    /**
     * True only for months before the current one, so the current month is the latest reachable.
     */
    fun canGoNextMonth(): Boolean = _uiState.value.month.isBefore(YearMonth.now())

    /**
     * Fetches today's summary and the history in parallel and waits for both before writing state.
     */
    private fun refreshToday(showLoading: Boolean = true) {
        viewModelScope.launch {
            if (showLoading) _uiState.update { it.copy(isTodayLoading = true) }
            val todayDeferred = async { repository.getToday() }
            val historyDeferred = async { loadHistory() }
            val todayResult = todayDeferred.await()
            val historyResult = historyDeferred.await()
            // State changes only if today's fetch succeeds. On failure, the history result is
            // discarded and only the loading flag is cleared.
            todayResult.onSuccess { today ->
                _uiState.update {
                    it.copy(
                        isTodayLoading = false,
                        today = today,
                        historyItems = historyResult.data.orEmpty(),
                        historyTotalCount = historyResult.totalCount ?: historyResult.data.orEmpty().size,
                        historyExpanded = it.historyExpanded && historyResult.data.orEmpty().size > 5,
                    )
                }
            }.onFailure { _uiState.update { current -> current.copy(isTodayLoading = false) } }
        }
    }

    // A failed history request yields an empty history instead of an error.
    private suspend fun loadHistory(): HydrationHistoryResp =
        repository.getHistory(limit = HydrationHistoryFetchLimit, offset = 0).getOrNull() ?: HydrationHistoryResp()

    private fun refreshWeek() {
        // Cancels any earlier week load, so a slow reply for a week the user has paged away from
        // cannot overwrite the newer one.
        weekJob?.cancel()
        weekJob = viewModelScope.launch {
            // Reads the range at launch, after previousWeek or nextWeek has already stored the new
            // one.
            val (start, end) = _uiState.value.weekRange
            _uiState.update { it.copy(isWeekLoading = true) }
            val result = repository.getWeek(start, end)
            // Throws if a newer refreshWeek cancelled this job during the request, which skips the
            // state write. The newer job then sets the loading flag itself.
            ensureActive()
            result
                .onSuccess { week ->
                    weekDirty = false
                    _uiState.update { it.copy(isWeekLoading = false, weekData = week) }
                }
                .onFailure { _uiState.update { current -> current.copy(isWeekLoading = false) } }
        }
    }

    private fun refreshMonth() {
        viewModelScope.launch {
            // Reads the month at launch, so the request matches the month just stored by
            // previousMonth or nextMonth.
            val month = _uiState.value.month
            _uiState.update { it.copy(isMonthLoading = true) }
            repository.getMonth(month)
                .onSuccess { monthData ->
                    monthDirty = false
                    _uiState.update { it.copy(isMonthLoading = false, monthData = monthData) }
                }
                .onFailure { _uiState.update { current -> current.copy(isMonthLoading = false) } }
        }
    }
}
