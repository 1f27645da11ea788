/*
 * Shows a centered pop-up dialog where the user picks one Monday-to-Sunday week from a freely
 * scrolling month calendar, then applies or cancels. CVCalendarV2 wraps CalendarPageV2, which
 * seeds a state list with the seven days of the week holding the first date of currentDayRange.
 * Each tapped day is passed, with that list, to CVCalendarV2DaySelectionHandler, and Apply sends
 * the list's first and last entries to the caller. Days whose ISO date text appears in the report
 * list get a dot. The month filling most of the viewport drives the title and a year callback.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.AnyPopDialogProperties
import com.dallefen.cvdesign.designsystem.DirectionState
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.kizitonwose.calendar.compose.CalendarLayoutInfo
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.core.yearMonth

import java.time.DayOfWeek
import java.time.LocalDate

import kotlinx.coroutines.launch

/**
 *
 * 公版日历 v2
 *
 * @param adjacentMonths 当前月份前后可滚动的月份数
 */
@Composable
fun CVCalendarV2(
    dismissBottomSheet: () -> Unit,
    didSelectedDate: (Pair<LocalDate, LocalDate>) -> Unit,
    adjacentMonths: Long = 500,
    currentDayRange: Pair<LocalDate, LocalDate>,
    datas: List<String> = listOf(),
    changeMonth: (Int) -> Unit = {},
) {
    // Every way of dismissing the dialog goes through dismissBottomSheet, and the same callback is
    // also passed to the page as both cancel and closeAction.
    AnyPopDialog(
        modifier = Modifier.fillMaxWidth(),
        false,
        properties = AnyPopDialogProperties(
            direction = DirectionState.CENTER,
            defaultBackgroundVisibility = true,
        ),
        onDismiss = { dismissBottomSheet() },
        content = {
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth()
                    .background(
                        color = CommonTheme.color.backgroundColorBgPrimary,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    )
                    .padding(CommonTheme.spacing.spacingSpacing3Xl),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // didSelectedDate becomes the Apply callback and receives the chosen week as a
                // pair. Datas becomes the report list, which is compared against each day's date
                // string.
                CalendarPageV2(
                    adjacentMonths,
                    currentDayRange = currentDayRange,
                    changeDay = didSelectedDate,
                    cancel = dismissBottomSheet,
                    allReportDate = datas,
                    changeMonth = {
                        changeMonth(it)
                    },
                    closeAction = dismissBottomSheet,
                )
            }
        }
    )
}

// 取第一个可见部分达到视口 viewportPercent 比例的月份
private fun CalendarLayoutInfo.firstMostVisibleMonth(
    viewportPercent: Float = 50f
): CalendarMonth? {
    // Returns null when no month is laid out. Otherwise it returns the first visible month that
    // covers the threshold, or null when none does.
    return if (visibleMonthsInfo.isEmpty()) {
        null
    } else {
        // The threshold is a share of the viewport span, found by adding its end and start
        // offsets. For example, a start of 0, an end of 1000 and viewportPercent 90 give 900.
        val viewportSize = (viewportEndOffset + viewportStartOffset) * viewportPercent / 100f
        // A month scrolled partly off the start has a negative offset, so its visible part is
        // offset plus size: an offset of -50 and a size of 1000 give 950, which passes 900.
        // Otherwise size minus offset is used: an offset of 120 gives 880, which fails.
        visibleMonthsInfo.firstOrNull { itemInfo ->
            if (itemInfo.offset < 0) itemInfo.offset + itemInfo.size >= viewportSize
            else itemInfo.size - itemInfo.offset >= viewportSize
        }?.month
    }
}

/**
 * 日历页面 v2
 * [adjacentMonths] 当前月份前后可滚动的月份数
 * @param[currentDayRange] 当前显示的日期月份
 * @param[changeDay] 改变日期周范围的回调
 * @param[cancel] 关闭
 */
@Composable
fun CalendarPageV2(
    adjacentMonths: Long = 500,
    currentDayRange: Pair<LocalDate, LocalDate>,
    changeDay: (Pair<LocalDate, LocalDate>) -> Unit,
    cancel: () -> Unit,
    allReportDate: List<String>,
    changeMonth: (Int) -> Unit = {},
    closeAction: () -> Unit,
) {
    // Only the range's first date is used here. The initial selection is the whole week of that
    // date, whatever the second element holds.
    val currentDate = currentDayRange.first
    // Keyed on the first date, but the result is a YearMonth. A new first date in the same month
    // gives an equal key downstream, so the month bounds and the selection below are not reset.
    val currentMonth = remember(currentDayRange.first) { currentDate.yearMonth }
    // With the default of 500, the calendar spans from 500 months before to 500 months after the
    // current month, 1001 months in all.
    val startMonth = remember(currentMonth) { currentMonth.minusMonths(adjacentMonths) }
    val endMonth = remember(currentMonth) { currentMonth.plusMonths(adjacentMonths) }
    // Each tap changes this observable list, which recomposes every day cell that reads it. It is
    // rebuilt only when currentMonth changes.
    val selections = remember(currentMonth) { mutableStateListOf<LocalDate>().also { it.addAll(currentDate.getWeekDays()) } }

    // The header always starts on Monday, matching the Monday-to-Sunday selection. The same list
    // feeds firstDayOfWeek below, which keeps the header and the grid columns aligned.
    val daysOfWeek = remember { daysOfWeek(DayOfWeek.MONDAY) }
    val selectData = remember { currentDate }
    Column(
        modifier = Modifier
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.spacingSpacing3Xl)
            )
            .height(428.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first day of the week is Monday, taken from the header list so that the grid columns
        // match the header.
        val state = rememberCalendarState(
            startMonth = startMonth,
            endMonth = endMonth,
            firstVisibleMonth = currentMonth,
            firstDayOfWeek = daysOfWeek.first(),
        )
        val scope = rememberCoroutineScope()
        // At 90 percent, a month must occupy almost the whole viewport to count. This keeps the
        // title steady while a scroll sits between two months.
        val firstMostVisibleMonth = rememberFirstMostVisibleMonth(state, viewportPercent = 90f)
        // Runs again each time the dominant month changes. Landing on January of year Y reports Y
        // - 1, December reports Y + 1, and every other month reports nothing, so the callback
        // receives a year, not a month.
        LaunchedEffect(firstMostVisibleMonth.yearMonth) {
            // Month changed!
            if (firstMostVisibleMonth.yearMonth.monthValue == 1) {
                changeMonth(firstMostVisibleMonth.yearMonth.year - 1)
            } else if (firstMostVisibleMonth.yearMonth.monthValue == 12) {
                changeMonth(firstMostVisibleMonth.yearMonth.year + 1)
            }
        }
        // The arrows start suspending scroll calls in the composition's coroutine scope, because
        // click handlers cannot suspend.
        SimpleCalendarTitle(
            modifier = Modifier,
            firstMostVisibleMonth.yearMonth,
            goToPrevious = { scope.launch { CVCalendarV2ScrollToPreviousMonth(state).scrollToPreviousMonth() } },
            goToNext = { scope.launch { CVCalendarV2ScrollToNextMonth(state).scrollToNextMonth() } }
        )
        VerticalSpacer(height = 24.dp)

        // Paged scrolling is turned off, so the calendar can stop between months. That is why the
        // title relies on the threshold-based dominant month.
        HorizontalCalendar(
            modifier = Modifier.testTag("Calendar"),
            state = state,
            calendarScrollPaged = false,
            dayContent = { day ->
                val checked = selections.contains(day.date)
                val isFirst = selections.first() == day.date
                val isLast = selections.last() == day.date
                val hasReportInside = allReportDate.contains(day.date.toString())
                Day(
                    day,
                    isSelected = checked,
                    weekStart = isFirst,
                    weekEnd = isLast,
                    haveReport = hasReportInside,
                ) {
                    // Tap handling is passed on with the shared selection list. Whatever that
                    // handler does to the list recomposes the highlighted cells.
                    CVCalendarV2DaySelectionHandler(selections, day).invoke(day)
                }
            },
            monthHeader = {
                MonthHeader(daysOfWeek = daysOfWeek)
            }
        )
        // The weighted spacer takes the leftover height of the fixed 428dp column, which pins the
        // button row to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel closes without reporting a range.
            CVButton(
                modifier = Modifier.weight(1f),
                hierarchy = CVButton.Hierarchy.SecondaryGray,
                size = CVButton.Size.lg,
                text = stringResource(id = R.string.common_widget_button_cancel),
                onClick = {
                    cancel()
                })
            HorizontalSpacer(width = 8.dp)
            // Sends the first and last entries of the selection. With the Monday-first week
            // seeding, that is the week's Monday and Sunday.
            CVButton(
                modifier = Modifier.weight(1f),
                hierarchy = CVButton.Hierarchy.PrimaryMindBrand,
                size = CVButton.Size.lg,
                text = stringResource(id = R.string.common_widget_button_apply),
                onClick = {
                    changeDay(Pair(selections.first(), selections.last()))
                })
        }
    }
}

/**
 * 展示周
 *
 * @param[daysOfWeek] 一周时间
 */
@Composable
private fun MonthHeader(daysOfWeek: List<DayOfWeek>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("MonthHeader"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each weekday gets an equal-width, centered cell, so the header columns line up with the
        // seven day columns of the grid.
        for (dayOfWeek in daysOfWeek) {
            val data = dayOfWeek.displayText()
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(bottom = 10.dp),
                text = data,
                style = CommonTheme.typography.textXsMedium.copy(textAlign = TextAlign.Center),
                color = CommonTheme.color.textColorTextPrimary,
            )
        }
    }
}

/**
 * 每一个日期显示
 *
 * @param[day] 日期
 * @param[isSelected] 是否被选中
 * @param[weekStart] 第一个选中日
 * @param[weekEnd] 最后一个选中日
 * @param[haveReport] 当天是否有报告
 */
@Composable
private fun Day(
    day: CalendarDay,
    isSelected: Boolean,
    weekStart: Boolean = false,
    weekEnd: Boolean = false,
    haveReport: Boolean,
    onClick: (CalendarDay) -> Unit,
) {
    // The clip comes before the background, so the selected colour takes the rounded shape. When a
    // day is both first and last, only the start corners are rounded.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(
                if (weekStart) {
                    RoundedCornerShape(
                        topStart = CommonTheme.spacing.radiusRadius2Xl,
                        bottomStart = CommonTheme.spacing.radiusRadius2Xl
                    )
                } else if (weekEnd) {
                    RoundedCornerShape(
                        topEnd = CommonTheme.spacing.radiusRadius2Xl,
                        bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                    )
                } else {
                    RoundedCornerShape(0.dp)
                }
            )
            .background(if (isSelected) CommonTheme.color.backgroundColorBgBrandPrimary else Color.Transparent)
            .clickable(!(day.position != DayPosition.MonthDate || day.date > LocalDate.now()), !isSelected) { onClick(day) },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        VerticalSpacer(height = 8.dp)
        Box(modifier = Modifier.testTag("MonthDay"), contentAlignment = Alignment.Center) {
            Text(
                text = day.date.dayOfMonth.toString(),
                color = when (day.position) {
                    // Month dates use the on-brand text colour when selected and the primary text
                    // colour otherwise.
                    DayPosition.MonthDate -> {
                        if (isSelected) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary
                    }

                    // Days from neighbouring months that fill the grid are always shown in the
                    // placeholder colour.
                    DayPosition.InDate,
                    DayPosition.OutDate,
                        -> CommonTheme.color.textColorTextPlaceholderSubtitle
                }.let {
                    // Applied after the position choice, so a future date of the displayed month
                    // is greyed out even if it is selected.
                    if (day.date > LocalDate.now() && day.position == DayPosition.MonthDate) {
                        CommonTheme.color.textColorTextPlaceholderSubtitle
                    } else it
                },
                style = CommonTheme.typography.textSmRegular
            )
        }
        VerticalSpacer(height = 3.dp)
        // The report dot appears only for days of the displayed month. It uses the white-alt
        // colour on a selected day and the brand colour otherwise.
        if (haveReport && day.position == DayPosition.MonthDate) {
            Box(
                modifier = Modifier
                    .background(
                        color =
                        if (isSelected) CommonTheme.color.foregroundColorFgWhiteAlt
                        else CommonTheme.color.foregroundColorFgBrandPrimary,
                        shape = CircleShape
                    )
                    .size(4.dp)
            )
        }
    }
}

/**
 * A clickable box with the Button role, which places the tinted icon in its center.
 */
@Composable
private fun CalendarNavigationIcon(
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    tint: Color,
    onClick: () -> Unit,
) = Box(
    modifier = modifier
        .clickable(role = Role.Button, onClick = onClick),
    contentAlignment = Alignment.TopStart,
) {
    Icon(
        modifier = Modifier.align(Alignment.Center),
        painter = icon,
        contentDescription = contentDescription,
        tint = tint,
    )
}

// 取 date 所在周的周一，展开一周
fun LocalDate.getWeekDays(): List<LocalDate> {
    // With DayOfWeek.MONDAY, the date moves to the Monday of its Monday-start week. A Sunday
    // therefore goes back six days, not forward one.
    val firstDayOfWeek = this.with(DayOfWeek.MONDAY)
    // Always returns seven consecutive dates, Monday through Sunday.
    return (0..6).map { firstDayOfWeek.plusDays(it.toLong()) }
}

@Preview
@Composable
private fun Example1Preview() {

}
