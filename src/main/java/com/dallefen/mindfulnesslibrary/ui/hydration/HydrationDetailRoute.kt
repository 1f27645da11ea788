/*
 * Shows the hydration detail page as a scrolling column over a tinted background, with a header, a
 * three-tab row and the section for the selected tab. Every value is read from the view model's
 * uiState, and every user action is passed straight back as a view model method reference, so this
 * file holds no state of its own. The Today tab lists records and opens logging and deletion. The
 * Week and Month tabs share one section that draws a bar chart from a period response. Dialogs and
 * the toast sit outside the scrolling column, so they stay in place while the page scrolls.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.HydrationPeriodResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationRecordResp
import com.dallefen.mindfulnesslibrary.repository.parseHydrationInstant
import com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel.HydrationDetailTab
import com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel.HydrationDetailUiState
import com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel.HydrationDetailViewModel
import com.dallefen.mindfulnesslibrary.util.resolveHydrationTypeDisplayName
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Histories longer than this are folded until the user expands them (see toggleHistoryExpanded). */
private const val HydrationHistoryFoldedCount = 5

/**
 * Hydration detail page: today's total and records, weekly and monthly charts, logging a drink and
 * deleting a record. All state lives in [HydrationDetailViewModel].
 */
@Composable
fun HydrationDetailRoute(
    composeNavigator: AppComposeNavigator,
    @Suppress("UNUSED_PARAMETER") scaffoldState: ScaffoldState,
    groupCode: String,
    hydrationJourneyViewCode: String,
    viewModel: HydrationDetailViewModel = koinViewModel(),
) {
    // Every change to uiState recomposes the route, and that recomposition also re-reads
    // canGoNextWeek and canGoNextMonth below.
    val state by viewModel.uiState.collectAsState()
    // Keyed on Unit, this runs once each time the route enters composition, not on recomposition.
    // A later change of hydrationJourneyViewCode while the route stays composed does not call init
    // again.
    LaunchedEffect(Unit) { viewModel.init(hydrationJourneyViewCode) }
    Box(modifier = Modifier.fillMaxSize().background(CommonTheme.color.backgroundColorBgTertiary)) {
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            HydrationDetailHeader(
                onBack = { composeNavigator.popBackStack() },
                onHelp = {
                    viewModel.trackHelpOpened()
                    composeNavigator.navigate(HubViewScreens.HydrationWhyWaterMattersPage.createRoute(groupCode))
                }
            )
            // Tapping a tab only reports it to the view model. The highlight and the section below
            // change once selectedTab comes back in uiState.
            HydrationTabRow(state.selectedTab, viewModel::selectTab)
            when (state.selectedTab) {
                HydrationDetailTab.TODAY -> HydrationTodaySection(state, viewModel)
                // Week and month use the same section and differ only in their title, data,
                // selection and navigation callbacks.
                HydrationDetailTab.WEEK -> HydrationPeriodSection(
                    title = cvStringResource(R.string.hydration_summary_intake_weekly),
                    data = state.weekData,
                    selectedIndex = state.selectedWeekBarIndex,
                    onSelectBar = viewModel::selectWeekBar,
                    onPrevious = viewModel::previousWeek,
                    onNext = viewModel::nextWeek.takeIf { viewModel.canGoNextWeek() },
                )
                HydrationDetailTab.MONTH -> HydrationPeriodSection(
                    title = cvStringResource(R.string.hydration_summary_intake_monthly),
                    data = state.monthData,
                    selectedIndex = state.selectedMonthBarIndex,
                    onSelectBar = viewModel::selectMonthBar,
                    onPrevious = viewModel::previousMonth,
                    onNext = viewModel::nextMonth.takeIf { viewModel.canGoNextMonth() },
                )
            }
        }
        // The toast is drawn above the scrolling column at the top centre, 56dp down, for as long
        // as toastMessage is non-null. Closing it hands control back to consumeToast.
        state.toastMessage?.let { message ->
            Box(modifier = Modifier.align(Alignment.TopCenter).padding(top = 56.dp)) {
                CVToast(type = CVToast.Type.Success, text = message, onClose = viewModel::consumeToast)
            }
        }
    }
    // The log dialog is composed only while isLogDialogVisible is true, and it is asked to
    // preselect the first type when no initial type code applies.
    if (state.isLogDialogVisible) {
        HydrationLogDialog(
            types = state.types,
            initialTypeCode = state.dialogInitialTypeCode,
            isSubmitting = state.isSubmitting,
            selectFirstTypeByDefault = true,
            onRequestDismiss = viewModel::dismissLogDialog,
            onSubmit = viewModel::submitRecord,
        )
    }
    // The delete dialog is shown while deleteTarget is set. The record itself is passed so the
    // dialog can show its amount.
    state.deleteTarget?.let { record ->
        HydrationDeleteDialog(
            record = record,
            isDeleting = state.isDeleting,
            onConfirm = viewModel::confirmDelete,
            onDismiss = viewModel::dismissDeleteDialog,
        )
    }
}

/**
 * Back glyph, title taking the remaining width, and a help link. clickable comes before padding,
 * so each tap area includes that padding.
 */
@Composable
private fun HydrationDetailHeader(onBack: () -> Unit, onHelp: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = "‹", modifier = Modifier.clickable(onClick = onBack).padding(end = 12.dp),
            color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textXlBold)
        Text(text = cvStringResource(R.string.hydration_summary_title), modifier = Modifier.weight(1f),
            color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textLgBold)
        Text(text = cvStringResource(R.string.hydration_summary_help), modifier = Modifier.clickable(onClick = onHelp),
            color = CommonTheme.color.textColorTextInfo, style = CommonTheme.typography.textSmSemiBold)
    }
}

/**
 * Equal-width tabs in enum declaration order. The selected tab is the one equal to selected, and
 * it gets the hydration tint.
 */
@Composable
private fun HydrationTabRow(selected: HydrationDetailTab, onSelect: (HydrationDetailTab) -> Unit) {
    // getValue below throws for a tab missing from this map, so any new HydrationDetailTab value
    // needs a label here.
    val labels = mapOf(
        HydrationDetailTab.TODAY to cvStringResource(R.string.hydration_summary_today),
        HydrationDetailTab.WEEK to cvStringResource(R.string.hydration_summary_by_week),
        HydrationDetailTab.MONTH to cvStringResource(R.string.hydration_summary_by_month),
    )
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = CommonTheme.spacing.spacingSpacingXl)) {
        // Each tab's test tag uses the enum name, for example "hydration_tab_WEEK".
        HydrationDetailTab.values().forEach { tab ->
            Text(
                text = labels.getValue(tab),
                modifier = Modifier.weight(1f)
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
                    .background(if (tab == selected) CommonTheme.color.utilityHydration50 else CommonTheme.color.backgroundColorBgPrimary)
                    .clickable { onSelect(tab) }
                    .padding(vertical = 8.dp)
                    .testTag("hydration_tab_${tab.name}"),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmSemiBold,
            )
        }
    }
}

/**
 * Shared card frame with an 8dp gap between children.
 */
@Composable
private fun HydrationCard(content: @Composable () -> Unit) {
    // The modifier order matters. The first padding acts as an outer margin, clip and background
    // shape the card, and the second padding insets the content inside it.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(CommonTheme.spacing.spacingSpacingXl)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(CommonTheme.spacing.spacingSpacingLg),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

/**
 * Two cards: today's total with its growth badge and log button, then the record history.
 */
@Composable
private fun HydrationTodaySection(state: HydrationDetailUiState, viewModel: HydrationDetailViewModel) {
    HydrationCard {
        Text(text = cvStringResource(R.string.hydration_summary_today), color = CommonTheme.color.textColorTextTertiary,
            style = CommonTheme.typography.textSmRegular)
        // A missing today entry or a null amount both show as "0 ml".
        Text(text = "${state.today?.hydration ?: 0} ml", modifier = Modifier.testTag("hydration_today_total"),
            color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textXlBold)
        // No badge line is drawn when growth is null or unparsable. A zero or positive change uses
        // the hydration colour; only a negative one is greyed.
        growthBadge(state.today?.growth)?.let { badge ->
            Text(text = badge.label + " " + cvStringResource(R.string.hydration_summary_compare_yesterday),
                color = if (badge.isNegative) CommonTheme.color.textColorTextTertiary else CommonTheme.color.utilityHydration500,
                style = CommonTheme.typography.textXsRegular)
        }
        // Taps are ignored while isTypesLoading is true, so openLogDialog is not called before the
        // types have loaded.
        Text(
            text = cvStringResource(R.string.hydration_log_button),
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg))
                .background(CommonTheme.color.utilityHydration500)
                .clickable(enabled = !state.isTypesLoading) { viewModel.openLogDialog() }
                .padding(vertical = 10.dp)
                .testTag("hydration_log_button"),
            color = CommonTheme.color.backgroundColorBgPrimary,
            style = CommonTheme.typography.textMdSemiBold,
        )
    }
    HydrationCard {
        Text(text = cvStringResource(R.string.hydration_summary_history), color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textMdBold)
        // When folded, only the first five items are shown. For example, eight items show items
        // one to five.
        val shown = if (state.historyExpanded) state.historyItems else state.historyItems.take(HydrationHistoryFoldedCount)
        shown.forEach { record -> HydrationRecordRow(record, onDelete = { viewModel.showDeleteDialog(record) }) }
        // The toggle depends on historyTotalCount rather than the list size. With a total of 7 the
        // arrow appears, and ▼ expands to whatever historyItems holds.
        if (state.historyTotalCount > HydrationHistoryFoldedCount) {
            Text(text = if (state.historyExpanded) "▲" else "▼",
                modifier = Modifier.fillMaxWidth().clickable(onClick = viewModel::toggleHistoryExpanded),
                color = CommonTheme.color.textColorTextTertiary, style = CommonTheme.typography.textSmRegular)
        }
    }
}

/**
 * Built once when the file is loaded, using the default locale at that moment. A later locale
 * change does not affect it.
 */
private val RecordTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy, HH:mm", Locale.getDefault())

/**
 * One history line: type name and amount, recorded time, and a delete link that only reports the
 * tap.
 */
@Composable
private fun HydrationRecordRow(record: HydrationRecordResp, onDelete: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            // The amount falls back from hydration to volume to 0.
            Text(text = "${LocalContext.current.resolveHydrationTypeDisplayName(record.type)} · ${record.hydration ?: record.volume ?: 0} ml",
                color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textSmSemiBold)
            // The instant is shown in the device's current zone. If parsing yields null, the raw
            // recordedAt text is shown instead, or nothing if that is null.
            val at = parseHydrationInstant(record.recordedAt)?.atZone(ZoneId.systemDefault())
            Text(text = at?.format(RecordTimeFormatter) ?: record.recordedAt.orEmpty(), color = CommonTheme.color.textColorTextTertiary,
                style = CommonTheme.typography.textXsRegular)
        }
        Text(text = cvStringResource(R.string.hydration_delete_button), modifier = Modifier.clickable(onClick = onDelete),
            color = CommonTheme.color.textColorTextInfo, style = CommonTheme.typography.textXsSemiBold)
    }
}

/**
 * A period card: navigation arrows, totals, a bar chart, and a caption for the selected bar.
 */
@Composable
private fun HydrationPeriodSection(
    title: String,
    data: HydrationPeriodResp?,
    selectedIndex: Int?,
    onSelectBar: (Int?) -> Unit,
    onPrevious: () -> Unit,
    onNext: (() -> Unit)?,
) {
    HydrationCard {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = "‹", modifier = Modifier.clickable(onClick = onPrevious).padding(end = 8.dp),
                color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textLgBold)
            Text(text = title, modifier = Modifier.weight(1f), color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textMdBold)
            // With onNext null, the arrow gets the placeholder colour and the click is disabled,
            // so invoke is never reached.
            Text(text = "›", modifier = Modifier.clickable(enabled = onNext != null) { onNext?.invoke() }.padding(start = 8.dp),
                color = if (onNext != null) CommonTheme.color.textColorTextPrimary else CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textLgBold)
        }
        // Null data or null fields show as 0, for example "0 ml · avg 0 ml".
        Text(text = "${data?.hydration ?: 0} ml · avg ${data?.avgHydration ?: 0} ml",
            color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textMdSemiBold)
        // A missing key becomes the index as text, and the x label keeps only the key's last two
        // characters. For example, "ab12" gives "12", a one-character key is used whole, and a
        // null key gives an empty label. Null values count as 0.
        val points = data?.values.orEmpty().mapIndexed { index, value ->
            HydrationChartPoint(key = value.key ?: index.toString(), value = value.value ?: 0,
                xLabel = value.key?.takeLast(2).orEmpty(), supportingText = "${value.value ?: 0} ml")
        }
        HydrationBarChart(points, selectedIndex, onSelectBar)
        // An out-of-range selectedIndex gives null from getOrNull, so no caption is drawn.
        selectedIndex?.let { points.getOrNull(it) }?.let { point ->
            Text(text = "${point.key}: ${point.supportingText}", color = CommonTheme.color.textColorTextTertiary,
                style = CommonTheme.typography.textXsRegular)
        }
    }
}

/**
 * Bars are bottom-aligned in a 120dp row, each sized relative to the largest value.
 */
@Composable
private fun HydrationBarChart(points: List<HydrationChartPoint>, selectedIndex: Int?, onSelectBar: (Int?) -> Unit) {
    // Falls back to 1 when there are no points or no positive value, so the division below never
    // divides by zero.
    val max = points.maxOfOrNull { it.value }?.takeIf { it > 0 } ?: 1
    Row(modifier = Modifier.fillMaxWidth().height(120.dp), horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Bottom) {
        points.forEachIndexed { index, point ->
            Column(modifier = Modifier.weight(1f).fillMaxHeight().clickable(onClick = BarSelectAction(onSelectBar, selectedIndex, index)),
                verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
                // Height is value/max clamped to 2–85% of the column. With values 200 and 800, the
                // bars get 0.25 and 0.85, the latter clamped from 1.0. Zero or negative values
                // keep a 2% sliver.
                Box(modifier = Modifier.fillMaxWidth()
                    .fillMaxHeight((point.value.toFloat() / max).coerceIn(0.02f, 0.85f))
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
                    .background(if (index == selectedIndex) CommonTheme.color.utilityHydration500 else CommonTheme.color.utilityHydration300))
                Spacer(modifier = Modifier.height(2.dp))
                Text(text = point.xLabel, color = CommonTheme.color.textColorTextTertiary, style = CommonTheme.typography.text2XsRegular)
            }
        }
    }
}

/**
 * Confirmation dialog for deleting one record.
 */
@Composable
private fun HydrationDeleteDialog(record: HydrationRecordResp, isDeleting: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(cvStringResource(R.string.hydration_delete_title)) },
        text = { Text(cvStringResource(R.string.hydration_delete_desc) + " (${record.hydration ?: record.volume ?: 0} ml)") },
        confirmButton = {
            Text(text = cvStringResource(R.string.hydration_delete_button),
                modifier = Modifier.clickable(enabled = !isDeleting, onClick = onConfirm).padding(8.dp))
        },
        dismissButton = {
            Text(text = cvStringResource(R.string.hydration_delete_cancel),
                modifier = Modifier.clickable(onClick = onDismiss).padding(8.dp))
        },
    )
}

/** The server sends growth as text such as "12" or "-5.5"; blank or unparsable means no badge. */
private fun growthBadge(growth: String?): GrowthBadgeUiModel? {
    // Trims the text and drops one trailing "%" before parsing. For example, " 12% " gives 12.0,
    // and "abc" gives null, so no badge.
    val value = growth?.trim()?.removeSuffix("%")?.toDoubleOrNull() ?: return null
    // The label is rebuilt from the trimmed text, not the parsed number, so "12.50" stays
    // "+12.50%". A plus sign is added only above zero, "-5.5" becomes "-5.5%" and is marked
    // negative, and "0" becomes "0%".
    return GrowthBadgeUiModel(label = (if (value > 0) "+" else "") + growth.trim().removeSuffix("%") + "%", isNegative = value < 0)
}
