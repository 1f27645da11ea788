/*
 * Drives a weekly sleep summary screen. A week offset (0 for the current week, negative for
 * earlier ones) is kept in week. Each move goes through changeMonth or selectMonth, which update
 * the offset, rewrite the date-range label in currentWeek and call getSummary with that week's
 * range strings. getSummary pushes Loading, then Success, Empty or Error into summaryState. Moving
 * back is allowed only while the week start is after the stored REG_TIME, and moving forward only
 * while the week end is before today.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dallefen.cvandroid.global.Global
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportBean
import com.dallefen.mindfulnesslibrary.network.entity.SleepSummaryBean
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.ASleepSummaryUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get
import java.time.LocalDate
import java.time.temporal.ChronoUnit

@KoinViewModel
class SleepSummaryViewModel : BaseAppViewModel() {
    /**
     * Resolved through Koin's get() when the view model is constructed.
     */
    private val api: AppService = get()

    private val _summaryState: MutableStateFlow<ASleepSummaryUiState> =
        MutableStateFlow(ASleepSummaryUiState.Idle)
    val summaryState: StateFlow<ASleepSummaryUiState> = _summaryState

    /**
     * Compose-backed state, so screens reading it recompose when navigation changes it.
     */
    var week by mutableIntStateOf(0)
    var currentWeek: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Placeholder only; init replaces it with the week-0 dates, which getInitPrevious and
     * getInitNext then test.
     */
    var initDate = Pair(LocalDate.now(), LocalDate.now())

    init {
        // Runs while week is still 0, so the first request covers the current week.
        val weekStartEnd = TimeUtils.getWeekStartEnd(week)
        getSummary(
            weekStartEnd.first,
            weekStartEnd.second
        )
        val weekStartEndDate = weekDates(week)
        initDate = weekStartEndDate
        currentWeek.value =
            "${TimeUtils.formatDayMonth(weekStartEndDate.first)} - ${TimeUtils.formatDayMonth(
                weekStartEndDate.second
            )}"
    }

    fun getCurrentTime(): Pair<LocalDate, LocalDate> {
        return weekDates(week)
    }

    fun getInitPrevious(): Boolean {
        return checkPrevious(initDate.first)
    }

    fun getInitNext(): Boolean {
        return checkNext(initDate.second)
    }

    /**
     * Returns the range now shown: the new week if the step was allowed, otherwise the unchanged
     * current one. For example, by = -1 on week 0 with a start after REG_TIME moves to week -1,
     * otherwise week stays 0. A value of by = 0 never moves.
     */
    fun changeMonth(
        by: Int
    ): Pair<LocalDate, LocalDate> {
        val time = weekDates(week)
        if (by < 0 && checkPrevious(time.first)) {
            return checkSummary(by)
        }
        if (by > 0 && checkNext(time.second)) {
            return checkSummary(by)
        }
        return time
    }

    private fun checkSummary(by: Int): Pair<LocalDate, LocalDate> {
        // The offset changes before both range lookups so that the label and the request both use
        // the new week.
        week += by
        val weekRange = TimeUtils.getWeekStartEnd(week)
        val date = weekDates(week)
        currentWeek.value = "${TimeUtils.formatDayMonth(date.first)} - ${TimeUtils.formatDayMonth(date.second)}"
        getSummary(weekRange.first, weekRange.second)
        return date
    }

    // Navigation back is only allowed while still after the stored registration date.
    fun checkPrevious(localDate: LocalDate): Boolean {
        // A null store also yields null here, so a missing store and a missing REG_TIME both
        // forbid going back.
        return if (Global.store?.retrieveString("REG_TIME") == null) {
            false
        } else {
            localDate.isAfter(TimeUtils.string2LocalDate(Global.store?.retrieveString("REG_TIME")))
        }
    }

    fun checkNext(localDate: LocalDate): Boolean {
        // Strict comparison, so a week ending today cannot step forward.
        return localDate.isBefore(LocalDate.now())
    }

    fun selectMonth(localDate: Pair<LocalDate, LocalDate>) {
        val nowTime = LocalDate.now()
        // WEEKS.between counts whole weeks and drops the remainder, so a start 10 days before
        // today gives 1 and week becomes -1, while 14 days gives -2.
        week = -ChronoUnit.WEEKS.between(localDate.first, nowTime).toInt()
        // The label uses the passed dates, while the request uses the range recomputed from the
        // offset.
        currentWeek.value =
            "${TimeUtils.formatDayMonth(localDate.first)} - ${TimeUtils.formatDayMonth(localDate.second)}"
        val weekRange = TimeUtils.getWeekStartEnd(week)
        getSummary(weekRange.first, weekRange.second)
    }

    fun getSummary(
        startDate: String,
        endDate: String,
    ) {
        // Each call starts its own coroutine in viewModelScope, which is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            flow {
                emit(api.getSummary(startDate, endDate))
            }.map {
                // A response without data maps to Empty.
                it.data?.let {
                    if (it.sleepSummary != null) {
                        ASleepSummaryUiState.Success(it)
                    } else {
                        // No report yet: keep the recommendation with an empty report
                        ASleepSummaryUiState.Success(
                            SleepSummaryBean(
                                recommend = it.recommend,
                                sleepSummary = SleepReportBean()
                            )
                        )
                    }
                } ?: ASleepSummaryUiState.Empty
            }.catch {
                // Exceptions from the request or the mapping become Error instead of escaping the
                // collector.
                emit(ASleepSummaryUiState.Error(it))
            }.onStart {
                // Loading is emitted before the request runs, so each fetch first replaces the
                // previous state.
                emit(ASleepSummaryUiState.Loading)
            }.collect {
                _summaryState.value = it
            }
        }
    }

    /** The Monday and Sunday of the week [offset] weeks from this one. */
    private fun weekDates(offset: Int): Pair<LocalDate, LocalDate> =
        TimeUtils.getWeekStartEndDate(offset).let { Pair(it.first!!, it.second!!) }

    /**
     * Only delegates to the base class.
     */
    override fun resetState() {
        super.resetState()
    }
}
