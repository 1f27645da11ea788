/*
 * Holds one immutable snapshot of everything the hydration detail view shows. The view model
 * replaces it with copy() on each change, so loading flags, loaded data, chart selections, dialog
 * state and a one-shot toast always change together. The defaults describe the state before any
 * load has finished.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel

import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.HydrationPeriodResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationRecordResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTodayResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import java.time.LocalDate
import java.time.YearMonth

data class HydrationDetailUiState(
    val selectedTab: HydrationDetailTab = HydrationDetailTab.TODAY,
    val isTodayLoading: Boolean = true,
    val isWeekLoading: Boolean = false,
    val isMonthLoading: Boolean = false,
    val isTypesLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val isDeleting: Boolean = false,
    val today: HydrationTodayResp? = null,
    val historyItems: List<HydrationRecordResp> = emptyList(),
    val historyTotalCount: Int = 0,
    val historyExpanded: Boolean = false,
    val types: List<HydrationTypeResp> = emptyList(),
    val weekRange: Pair<LocalDate, LocalDate> = TimeUtils.getWeekStartEndDate(0).let { (start, end) -> start!! to end!! },
    val weekData: HydrationPeriodResp? = null,
    val month: YearMonth = YearMonth.now(),
    val monthData: HydrationPeriodResp? = null,
    val selectedWeekBarIndex: Int? = null,
    val selectedMonthBarIndex: Int? = null,
    val isLogDialogVisible: Boolean = false,
    val dialogInitialTypeCode: String? = null,
    val deleteTarget: HydrationRecordResp? = null,
    val toastMessage: String? = null
)
