/*
 * Renders a horizontally scrolling strip of day cells and supplies java.time and unit-conversion
 * helpers. The picker builds its days once with getWeekDatesCounts(150), scrolls once near the end
 * of the list so today is in view, and styles each cell by whether its day is in the future,
 * equals selectedDate, or appears in datas. Taps on past or current days update local state and
 * pass the LocalDate and its yyyy-MM-dd text to didSelectedDate. getWeekDates, weeksBetween and
 * dpToPx2 are standalone helpers for a single week, the distance in weeks between dates, and
 * dp-to-pixel conversion.
 */
package com.dallefen.cvdesign

import android.content.Context
import android.os.Build
import android.util.TypedValue
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * A custom date picker component.
 *
 * This Composable displays a horizontal row of day selectors covering past weeks up to a few
 * days after today. Users can scroll horizontally to browse days and select a past or current
 * day. Dates that have associated data points are marked with a small dot.
 *
 * @param datas A list of date strings (e.g., "yyyy-MM-dd") that have data points. These dates
 *              will be indicated with a small dot below them.
 * @param modifier The [Modifier] to be applied to the [LazyRow] of the date picker.
 * @param selectedDate The [LocalDate] that is currently selected. The date picker will
 *                     highlight this date.
 * @param contentPadding The horizontal padding around the content of the date picker.
 * @param spaceBy The horizontal space between date items.
 * @param didSelectedDate A callback invoked when a date is selected by the user. It receives
 *                        the newly selected [LocalDate] and its string representation
 *                        in the format "yyyy-MM-dd".
 */
@Composable
fun CVDatePicker(
    datas: List<String>,
    modifier: Modifier = Modifier,
    selectedDate: LocalDate,
    contentPadding: Dp = CommonTheme.spacing.spacing2Xl,
    spaceBy: Dp = 11.dp,
    didSelectedDate: (localDate: LocalDate, localDateStr: String) -> Unit,
) {
    // Seeded from selectedDate only on first composition and changed on tap; cell highlighting
    // reads the selectedDate parameter instead, so the caller must pass the new date back for the
    // highlight to move.
    var currentDay by remember {
        mutableStateOf(selectedDate)
    }

    // Saveable, so the initial jump to the end is not repeated when the activity is recreated.
    var initializeScroll by rememberSaveable {
        mutableStateOf(false)
    }

    val scrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    var headerMonth by remember {
        mutableStateOf(
            LocalDate.now().format(
                DateTimeFormatter.ofPattern(
                    "MMM, yyyy",
                ),
            ),
        )
    }
    val pagerState =
        rememberPagerState(
            pageCount = { Int.MAX_VALUE },
        )

    // With the default 11dp spacing and, say, a 360dp screen and 20dp padding, each cell is (360 -
    // 40 - 66) / 7 ≈ 36.3dp wide.
    val configuration = LocalConfiguration.current
    // Seven items with six gaps fill the screen width inside the horizontal padding
    val itemWidth =
        ((configuration.screenWidthDp.dp - (contentPadding * 2)) - (spaceBy * 6)) / 7

    // Scroll once to the end of the list so that the current week is visible
    LaunchedEffect(Unit) {
        if (!initializeScroll) {
            initializeScroll = true
            // The list ends four days after today, so index total - 8 is today minus three days;
            // that becomes the first visible cell, and seven cells then show today - 3 through
            // today + 3.
            scrollState.scrollToItem(scrollState.layoutInfo.totalItemsCount - 8)
        }
    }

    // Computed once and kept while this composable stays in composition; it is not rebuilt when
    // the calendar day changes.
    val dateArray =
        remember {
            getWeekDatesCounts(
                150,
            )
        }
    LazyRow(
        modifier,
        scrollState,
        contentPadding = PaddingValues(horizontal = contentPadding),
        horizontalArrangement = Arrangement.spacedBy(spaceBy),
    ) {
        itemsIndexed(dateArray) { _, dateObj ->
            val isSelectedDate =
                (dateObj.date == selectedDate)

            // Evaluated against the current clock on every recomposition, unlike the cached date
            // list.
            val isFutureDate =
                dateObj.date.isAfter(LocalDate.now())

            // The lookup matches LocalDate.toString, which is ISO yyyy-MM-dd, so entries in datas
            // must use exactly that zero-padded form; each cell scans the whole list.
            val isShowDot =
                datas.contains(dateObj.date.toString())

            // The future check comes first, so a future day keeps the disabled colours even if it
            // equals selectedDate; the same order applies to the background and dot colours.
            val titleColor =
                if (isFutureDate) {
                    CommonTheme.color.textColorTextDisabled
                } else if (isSelectedDate) {
                    CommonTheme.color.textColorTextPrimaryOnBrand
                } else {
                    CommonTheme.color.textColorTextSecondary
                }

            val bgrColor =
                if (isFutureDate) {
                    CommonTheme.color.backgroundColorBgDisabledSubtle
                } else if (isSelectedDate) {
                    CommonTheme.color.backgroundColorBgBrandPrimary
                } else {
                    CommonTheme.color.backgroundColorBgPrimary
                }

            val dotColor =
                if (isFutureDate) {
                    CommonTheme.color.textColorTextPlaceholderSubtitle
                } else if (isSelectedDate) {
                    CommonTheme.color.foregroundColorFgWhite
                } else {
                    CommonTheme.color.foregroundColorFgBrandPrimary
                }

            Column(
                modifier =
                    Modifier
                        .width(
                            itemWidth,
                        ).clickableNoEffect {
                            // Future dates cannot be selected
                            if (dateObj.date > LocalDate.now()) {
                                return@clickableNoEffect
                            }

                            currentDay = dateObj.date

                            // Compared with the tapped item's yearMonth, so the header state
                            // changes only when a tap lands in another month.
                            if (headerMonth != dateObj.yearMonth) {
                                headerMonth = dateObj.yearMonth
                            }

                            currentDay = dateObj.date

                            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

                            // The pattern zero-pads month and day, so the string has the same form
                            // as the entries in datas.
                            didSelectedDate(currentDay, currentDay.format(formatter))
                        }.background(
                            bgrColor,
                            RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
                        ).padding(
                            top = 12.dp,
                            bottom =
                                if (isShowDot) {
                                    // With a dot the cell has a 4dp spacer, a 4dp dot and 8dp of
                                    // padding, which is 16dp; without it the 4dp spacer and 12dp
                                    // of padding also give 16dp, so every cell keeps the same
                                    // height.
                                    8.dp
                                } else {
                                    12.dp
                                },
                        ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text =
                        if (dateObj.date == LocalDate.now()) {
                            // Today's cell shows the localized "today" label instead of the short
                            // weekday name.
                            stringResource(R.string.wellness_journey_toast_today)
                        } else {
                            dateObj.week
                        },
                    style = CommonTheme.typography.textXsMedium,
                    color = titleColor,
                    maxLines = 1,
                )

                VerticalSpacer(5.dp)

                Text(
                    text = dateObj.monthDate.toString(),
                    style = CommonTheme.typography.textXsMedium,
                    color = titleColor,
                )

                VerticalSpacer(4.dp)

                if (isShowDot) {
                    Box(
                        modifier =
                            Modifier
                                .background(dotColor, CircleShape)
                                .size(4.dp),
                    )
                }
            }
        }
    }
}

/**
 * Builds seven entries, Monday through Sunday, for the week lying weekOffset weeks from today;
 * zero is the current week and -1 the previous one. Weekday names use the device's default locale,
 * and only the entry equal to today is flagged as selected.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun getWeekDates(weekOffset: Int): kotlin.collections.ArrayList<DateObj> {
    val today = LocalDate.now().plusWeeks(weekOffset.toLong())
    var startOfWeek = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    val endOfWeek = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))

    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val formatterMonth = DateTimeFormatter.ofPattern("MMM, yyyy")

    val weekDates = kotlin.collections.ArrayList<DateObj>()

    // Inclusive on both ends, so the Sunday is added before the loop stops.
    while (!startOfWeek.isAfter(endOfWeek)) {
        val dayName =
            startOfWeek.dayOfWeek.getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault(),
            )
        val day = startOfWeek.dayOfMonth
        val isSelected = LocalDate.now() == startOfWeek
        val date = startOfWeek.format(formatter)
        val yearMonth = startOfWeek.format(formatterMonth)
        weekDates.add(DateObj(day, dayName, isSelected, date, yearMonth, startOfWeek))
        startOfWeek = startOfWeek.plusDays(1)
    }

    return weekDates
}

/**
 * Starts on the Monday that is weekCount - 1 weeks before this week's Monday and ends four days
 * after today, giving (weekCount - 1) × 7 full weeks plus a partial tail. With 150 weeks and today
 * a Wednesday, the tail runs Monday to Sunday and the list holds 1050 days; on a Monday the tail
 * is only five days long.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun getWeekDatesCounts(weekCount: Int): kotlin.collections.ArrayList<DateObj> {
    val today = LocalDate.now()
    var startOfWeek = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    // This end is not aligned to a week, so the last entries can spill into the next week, for
    // example up to Friday when today is a Monday.
    val endOfWeek = today.plusDays(4)

    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val formatterMonth = DateTimeFormatter.ofPattern("MMM, yyyy")

    val weekDates = kotlin.collections.ArrayList<DateObj>()

    // Subtracting weekCount - 1 counts the current week as one of the requested weeks.
    startOfWeek = startOfWeek.minusWeeks(weekCount - 1L)

    while (!startOfWeek.isAfter(endOfWeek)) {
        val dayName =
            startOfWeek.dayOfWeek.getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault(),
            )
        val day = startOfWeek.dayOfMonth
        val isSelected = LocalDate.now() == startOfWeek
        val date = startOfWeek.format(formatter)
        val yearMonth = startOfWeek.format(formatterMonth)
        weekDates.add(DateObj(day, dayName, isSelected, date, yearMonth, startOfWeek))
        startOfWeek = startOfWeek.plusDays(1)
    }

    return weekDates
}

/**
 * Snaps both dates to their Monday before counting, so the result counts calendar weeks crossed. A
 * Sunday and the next day give 1, and a Monday and the Sunday after it give 0. The result is
 * negative when endDate falls in an earlier week.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun weeksBetween(
    startDate: LocalDate,
    endDate: LocalDate,
): Long {
    // set Monday
    val startMonday = startDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    val endMonday = endDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    // Both dates are Mondays, so the gap is an exact multiple of seven days and no partial week is
    // truncated.
    return ChronoUnit.WEEKS.between(startMonday, endMonday)
}

/**
 * Converts dp to pixels by multiplying by the display density, then truncates toward zero. For
 * example, 10dp at density 2.75 gives 27.5, which becomes 27.
 */
fun dpToPx2(
    ctx: Context,
    dpValue: Float,
): Int {
    val displayMetrics = ctx.resources.displayMetrics
    return TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            displayMetrics,
        ).toInt()
}
