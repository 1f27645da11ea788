/*
 * Shows a month calendar in a centred pop-up dialog where the user picks one day that is not in
 * the future and confirms it with an apply button. CVCalendar wraps CalendarPage in the dialog and
 * routes the page's cancel and close actions and the dialog's dismissal to one callback.
 * CalendarPage owns the selection and the scroll state. A snapshot flow over the calendar layout
 * finds the month that fills most of the viewport. That month drives the title and reports a
 * neighbouring year when January or December comes into view. Each Day cell marks the selection,
 * future dates and report dates, and the small display-text helpers format month and weekday names
 * in the default locale.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable as clickableBase
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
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
import com.kizitonwose.calendar.compose.CalendarState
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
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Hosts the picker in a dialog. The chosen date reaches didSelectedDate only when apply is
 * pressed, while cancel, close and a dismissal of the dialog all call dismissBottomSheet. datas is
 * passed on as the list of report dates, which are matched against ISO date strings.
 */
@Composable
fun CVCalendar(
    dismissBottomSheet: () -> Unit,
    didSelectedDate: (LocalDate) -> Unit,
    adjacentMonths: Long = 500,
    currentDay: LocalDate,
    datas: List<String>,
    changeMonth: (Int) -> Unit = {}
) {
    AnyPopDialog(
        modifier = Modifier.fillMaxWidth(),
        false,
        properties = AnyPopDialogProperties(
            dismissOnClickOutside = true,
            direction = DirectionState.CENTER,
        ),
        onDismiss = { dismissBottomSheet() }
    ) {
        // Modifier order matters here: the first padding is an outer margin, the rounded
        // background is drawn inside it, and the second padding insets the content from that
        // background.
        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(
                        size = CommonTheme.spacing.radiusRadius2Xl
                    )
                )
                .padding(
                    CommonTheme.spacing.spacingSpacing3Xl
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            CalendarPage(
                adjacentMonths = adjacentMonths,
                currentDay = currentDay,
                changeDay = { day ->
                    didSelectedDate.invoke(day)
                },
                cancel = {
                    dismissBottomSheet.invoke()
                },
                allReportDate = datas,
                changeMonth = { year -> changeMonth(year) },
                closeAction = { dismissBottomSheet() }
            )
        }
    }
}


/**
 * Returns the month that currently fills at least viewportPercent of the calendar viewport. Before
 * any layout has been measured, it falls back to the state's firstVisibleMonth.
 */
@Composable
fun rememberFirstMostVisibleMonth(
    state: CalendarState,
    viewportPercent: Float = 50f,
): CalendarMonth {
    val visibleMonth = remember(state) { mutableStateOf(state.firstVisibleMonth) }
    // The effect restarts only when state changes. snapshotFlow re-reads layoutInfo as it changes
    // during scrolling, and null results (no month in view) are dropped, so the last month found
    // stays in place.
    LaunchedEffect(state) {
        snapshotFlow { state.layoutInfo.firstMostVisibleMonth(viewportPercent) }
            .filterNotNull()
            .collect { month -> visibleMonth.value = month }
    }
    return visibleMonth.value
}

/**
 * Returns the first [CalendarMonth] that takes up at least [viewportPercent] percent
 * of the viewport, or null if there is no month in view.
 */
private fun CalendarLayoutInfo.firstMostVisibleMonth(viewportPercent: Float = 50f): CalendarMonth? {
    return if (visibleMonthsInfo.isEmpty()) {
        null
    } else {
        // The two offsets are added to get the viewport size; with a sum of 1000 and
        // viewportPercent 90, threshold is 900.
        val viewportSize = viewportEndOffset + viewportStartOffset
        val threshold = viewportSize * viewportPercent / 100f
        // Months are checked in visible order and the first that passes wins. A month scrolled
        // partly off the start has a negative offset, so offset + size is compared: offset -50
        // with size 1000 gives 950, which passes a 900 threshold. Otherwise size - offset is
        // compared: offset 150 with size 1000 gives 850, which fails.
        visibleMonthsInfo.firstOrNull { itemInfo ->
            if (itemInfo.offset < 0) {
                itemInfo.offset + itemInfo.size >= threshold
            } else {
                itemInfo.size - itemInfo.offset >= threshold
            }
        }?.month
    }
}


/**
 * Builds the page as a fixed 428 dp column: a title row with month navigation, a horizontally
 * scrolling month grid, and cancel and apply buttons at the bottom. The selected day is kept
 * locally and only handed to changeDay when apply is pressed.
 */
@Composable
fun CalendarPage(
    adjacentMonths: Long = 500,
    currentDay: LocalDate,
    changeDay: (LocalDate) -> Unit,
    cancel: () -> Unit,
    allReportDate: List<String>,
    changeMonth: (Int) -> Unit = {},
    closeAction: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(
                    size = CommonTheme.spacing.spacingSpacing3Xl
                )
            )
            .height(428.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val currentMonth = remember(currentDay) { currentDay.yearMonth }
        // The scrollable range is adjacentMonths on either side of currentDay's month; the default
        // of 500 spans about 41 years each way. These bounds are recomputed only when currentMonth
        // changes.
        val startMonth = remember(currentMonth) { currentMonth.minusMonths(adjacentMonths) }
        val endMonth = remember(currentMonth) { currentMonth.plusMonths(adjacentMonths) }
        // The selection starts as currentDay inside its own month's grid. It is recreated,
        // dropping any pick, whenever currentDay moves to another month. The click handler below
        // keeps it to at most one day.
        var selections = remember(currentMonth) {
            mutableStateListOf<CalendarDay>(
                CalendarDay(
                    currentDay,
                    DayPosition.MonthDate
                )
            )
        }
        // DayOfWeek.plus(1) moves one day later, so the week starts on the day after the locale's
        // first day: a Sunday-first locale gives a Monday-first header. The calendar state takes
        // daysOfWeek.first(), which keeps the grid columns aligned with the header.
        val daysOfWeek = remember { daysOfWeek(firstDayOfWeek = firstDayOfWeekFromLocale().plus(1)) }
        // Day that the apply button hands back; updated when a day is picked
        var outPutDay by remember { mutableStateOf(currentDay) }
        val state = rememberCalendarState(
            startMonth = startMonth,
            endMonth = endMonth,
            firstVisibleMonth = currentMonth,
            firstDayOfWeek = daysOfWeek.first(),
        )
        val scope = rememberCoroutineScope()
        // With paging off, scrolling can stop between months. The title therefore follows the
        // month covering 90 percent of the viewport rather than the first partly visible one.
        val visibleMonth = rememberFirstMostVisibleMonth(state, viewportPercent = 90f)
        // Runs each time the tracked month changes. Reaching January reports the previous year and
        // reaching December reports the next one; for example, January 2024 calls
        // changeMonth(2023). Other months report nothing, and the callback always receives a year,
        // not a month.
        LaunchedEffect(visibleMonth.yearMonth) {
            if(visibleMonth.yearMonth.monthValue == 1) {
                changeMonth.invoke(visibleMonth.yearMonth.year - 1)
            } else if(visibleMonth.yearMonth.monthValue == 12) {
                changeMonth.invoke(visibleMonth.yearMonth.year + 1)
            }
        }
        // Navigation scrolls are launched in the page's remembered coroutine scope, which is
        // cancelled when the page leaves composition.
        SimpleCalendarTitle(
            modifier = Modifier,
            currentMonth = visibleMonth.yearMonth,
            goToPrevious = {
                scope.launch {
                    CVCalendarV2ScrollToPreviousMonth(state).scrollToPreviousMonth()
                }
            },
            goToNext = {
                scope.launch {
                    CVCalendarV2ScrollToNextMonth(state).scrollToNextMonth()
                }
            },
        )
        VerticalSpacer(24.dp)
        // Each cell is highlighted when selections holds it. It shows a report dot when its ISO
        // date text, such as 2024-03-05 from LocalDate.toString(), appears in allReportDate.
        // Tapping the selected day again clears the highlight but leaves outPutDay unchanged, so
        // apply still returns that date. Tapping another day replaces the selection and updates
        // outPutDay.
        HorizontalCalendar(
            modifier = Modifier.testTag("Calendar"),
            state = state,
            calendarScrollPaged = false,
            dayContent = { day ->
                Day(
                    day,
                    isSelected = selections.contains(day),
                    haveReport = allReportDate.contains(day.date.toString())
                ) { clicked ->
                    if (selections.contains(clicked)) {
                        selections.clear()
                    } else {
                        // Clearing before adding keeps the selection to a single day.
                        selections.clear()
                        selections.add(clicked)
                        outPutDay = clicked.date
                    }
                }
            },
            monthHeader = {
                MonthHeader(daysOfWeek = daysOfWeek)
            },
        )
        // The weighted spacer takes up the leftover height of the 428 dp column, which pins the
        // button row to its bottom.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CVButton(
                hierarchy = CVButton.Hierarchy.SecondaryGray,
                size = CVButton.Size.lg,
                text = stringResource(R.string.common_widget_button_cancel),
                modifier = Modifier.weight(1f),
                onClick = { cancel() },
            )
            HorizontalSpacer(8.dp)
            // Apply hands back the day held in outPutDay, which starts as currentDay until a day
            // is picked.
            CVButton(
                hierarchy = CVButton.Hierarchy.PrimaryMindBrand,
                size = CVButton.Size.lg,
                text = stringResource(R.string.common_widget_button_apply),
                modifier = Modifier.weight(1f),
                onClick = { changeDay(outPutDay) },
            )

        }

    }

}

/**
 * Gives each weekday one equal-width column, in the order of daysOfWeek, so the labels line up
 * with the grid cells below.
 */
@Composable
private fun MonthHeader(daysOfWeek: List<DayOfWeek>) {
    Row(modifier = Modifier.fillMaxWidth().testTag("MonthHeader")) {
        for (dayOfWeek in daysOfWeek) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 0.dp, bottom = 10.dp),
                text = dayOfWeek.displayText(),
                style = CommonTheme.typography.textXsMedium.copy(textAlign = TextAlign.Center),
                color = CommonTheme.color.textColorTextPrimary,
            )
        }
    }
}

/**
 * Draws one 44 dp cell with the day number and, below it, an optional report dot.
 */
@Composable
private fun Day(day: CalendarDay, isSelected: Boolean, haveReport: Boolean, onClick: (CalendarDay) -> Unit) {
    // Only dates of the shown month that are not after today can be clicked; in and out dates of
    // neighbouring months and future days do not respond. The ripple is hidden on the cell that is
    // already selected.
    Column(
        modifier = Modifier
            .size(44.dp)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(if (isSelected) CommonTheme.color.backgroundColorBgBrandPrimary else Color.Transparent)
            .clickable(
                enabled = day.position == DayPosition.MonthDate && day.date <= LocalDate.now(),
                showRipple = !isSelected,
                onClick = { onClick(day) },
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalSpacer(8.dp)
        Box(
            modifier = Modifier.testTag("MonthDay"),
            contentAlignment = Alignment.Center
        ) {
            // In and out dates are always drawn in the placeholder colour, while month dates use
            // the on-brand text colour when selected.
            val textColor = when (day.position) {
                DayPosition.MonthDate ->
                    if (isSelected) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary

                DayPosition.InDate, DayPosition.OutDate -> CommonTheme.color.textColorTextPlaceholderSubtitle
            }
            // Future dates of the shown month are also dimmed to the placeholder colour,
            // overriding the selected colour, to match their disabled click.
            val realColor = if (day.date > LocalDate.now() && day.position == DayPosition.MonthDate) CommonTheme.color.textColorTextPlaceholderSubtitle else textColor
            Text(
                text = day.date.dayOfMonth.toString(),
                color = realColor,
                style = CommonTheme.typography.textSmRegular,
            )
        }
        VerticalSpacer(height = 3.dp)
        // The dot is skipped for in and out dates even when a report exists. On a selected cell it
        // switches to the white-alt colour so it stands out on the brand background.
        if(haveReport && day.position == DayPosition.MonthDate) {
            Box(
                modifier = Modifier
                    .background(
                        color = if (!isSelected) CommonTheme.color.foregroundColorFgBrandPrimary else CommonTheme.color.foregroundColorFgWhiteAlt,
                        shape = CircleShape
                    )
                    .size(4.dp)
            )
        }
    }

}

/**
 * Shows the month name between a previous arrow and a next arrow, and leaves the actual scrolling
 * to the two callbacks.
 */
@Composable
fun SimpleCalendarTitle(
    modifier: Modifier,
    currentMonth: YearMonth,
    goToPrevious: () -> Unit,
    goToNext: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CalendarNavigationIcon(
            icon = painterResource(R.drawable.ic_back),
            contentDescription = "Previous",
            tint = CommonTheme.color.textColorTextPrimary,
            onClick = goToPrevious,
        )
        Text(
            modifier = Modifier.weight(1f).testTag("MonthTitle"),
            text = currentMonth.displayText(),
            style = CommonTheme.typography.textLgSemiBold.copy(textAlign = TextAlign.Center),
            color = CommonTheme.color.textColorTextPrimary,
        )
        // Only months before the current one can move forward
        val nextEnable = currentMonth.isBefore(LocalDate.now().yearMonth)
        // The back icon is mirrored with rotationY 180 so it can serve as the next arrow. When
        // nextEnable is false the icon gets the disabled tint, and a click still registers but
        // does nothing. This stops the arrow from scrolling past the current month.
        CalendarNavigationIcon(
            modifier = Modifier.graphicsLayer { rotationY = 180f },
            icon = painterResource(R.drawable.ic_back),
            contentDescription = "Next",
            tint = if(nextEnable) CommonTheme.color.textColorTextPrimary else CommonTheme.color.foregroundColorFgDisabled,
            onClick = { if (nextEnable) goToNext() }
        )
    }
}

/**
 * Uses the foundation clickable under its import alias, because this file declares its own
 * Modifier.clickable with a different parameter list. Role.Button marks the icon as a button for
 * accessibility services.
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
        .clickableBase(
            role = Role.Button,
            onClick = onClick,
        )
) {
    Icon(
        modifier = Modifier.align(Alignment.Center),
        painter = icon,
        contentDescription = contentDescription,
        tint = tint
    )
}

/**
 * Wraps the foundation clickable so the ripple can be switched off: showRipple false passes a null
 * indication. composed lets remember and LocalIndication be read for each modified element, and
 * the interaction source is remembered so it survives recomposition.
 */
fun Modifier.clickable(
    enabled: Boolean = true,
    showRipple: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = composed(
    factory = {
        this.clickableBase(
            interactionSource = remember { MutableInteractionSource() },
            indication = if (showRipple) LocalIndication.current else null,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = onClick
        )
    }
)

/**
 * By default gives the full month name followed by the year, for example March 2024 in an English
 * locale; the default locale decides the language.
 */
internal fun YearMonth.displayText(short: Boolean = false): String {
    return "${month.displayText(short = short)} $year"
}

/**
 * Defaults to the short form, unlike YearMonth.displayText, for example Mar instead of March.
 */
internal fun Month.displayText(short: Boolean = true): String {
    val style = if (short) TextStyle.SHORT else TextStyle.FULL
    return getDisplayName(style, Locale.getDefault())
}

/**
 * Returns the short weekday name in the default locale, for example Mon, and uppercases it with
 * that locale only when asked.
 */
internal fun DayOfWeek.displayText(uppercase: Boolean = false): String {
    return getDisplayName(TextStyle.SHORT, Locale.getDefault()).let { value ->
        if (uppercase) value.uppercase(Locale.getDefault()) else value
    }
}

@Preview(showBackground = true)
@Composable
private fun Example1Preview() {
}
