/*
 * Renders today's tasks as a horizontally scrolling list of cards under a header with the widget
 * title and an incomplete-over-total count, and also provides a numeric text filter.
 * TodayTaskWidget is the entry point: it watches the view model's post-task state and, when a post
 * succeeds or comes back empty, sends refresh requests over FlowBus and then calls vm.restore().
 * It draws TodayTaskScreen only when there are tasks. TodayTaskScreen and PillarTodayTaskScreen
 * share the same header but differ in how the list is laid out, how each item is themed and the
 * landing-guard flag passed to each card. getColor and getValidatedNumber are standalone helpers.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.TodayTaskResult
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable.TodayTaskItemContainer
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm.TodayTaskModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.google.gson.Gson
import com.ralravio.cvresource.compose.cvStringResource

import kotlinx.coroutines.CoroutineScope

import org.koin.androidx.compose.koinViewModel

/**
 * Reads the pillar view name from the SharedViewModel flow and the post state from the view model,
 * which defaults to a Koin-supplied instance, so callers normally pass only widgetOption and data.
 */
@Composable
fun TodayTaskWidget(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState? = null,
    widgetName: String = "",
    from: String = "Hub",
    widgetOption: Widget,
    data: TodayTaskResult,
    vm: TodayTaskModel = koinViewModel()
) {
    val pillarViewName by SharedViewModel.pillarViewName.collectAsState()
    // This scope is tied to this composable's lifetime and is handed to FlowBus for each refresh
    // post below.
    val scope: CoroutineScope = rememberCoroutineScope()
    // Lifecycle-aware collection, so the state is collected only while the host lifecycle is at
    // least STARTED.
    val confirmClickUiState by vm.postTaskState.collectAsStateWithLifecycle()

    // Once a task is posted, ask the journey, today-task and scope widgets to refresh
    LaunchedEffect(confirmClickUiState) {
        // The effect restarts each time the collected state changes. Success is matched by type
        // and Empty by equality, while Loading and every other state do nothing.
        when (confirmClickUiState) {
            is CommonUiState.Success, CommonUiState.Empty -> {
                // A single post on the child-refresh channel carries two widget types in one
                // comma-joined string: the journey type, a comma, then the today-task type.
                FlowBus.withStick<String>("HUB_VIEW_CHILD_REFRESH").post(
                    scope,
                    WidgetType.WELLNESS_JOURNEY + "," + WidgetType.WELLNESS_TODAY_TASK
                )
                // The scope widget gets its own channel, keyed by its widget type and carrying
                // that same type as the payload.
                FlowBus.withStick<String>(WidgetType.WELLNESS_SCOPE).post(
                    scope,
                    WidgetType.WELLNESS_SCOPE
                )
                // Called only after both refresh posts have been issued for this result.
                vm.restore()
            }

            is CommonUiState.Loading -> {}
            else -> {}
        }
    }

    // Nothing is drawn when userTasks is null or empty, because a null list counts as size 0. A
    // null pillarViewName is passed on as an empty string.
    if ((data.userTasks?.size ?: 0) > 0) {
        TodayTaskScreen(data, widgetOption, pillarViewName ?: "", vm)
    }
}

/**
 * Lazy variant: cards are composed on demand inside a LazyRow, each wrapped in its own pillar
 * theme, with the same-pillar landing guard turned off.
 */
@Composable
fun TodayTaskScreen(
    result: TodayTaskResult?,
    widgetOption: Widget,
    pillarViewName: String = "Mindfulness",
    vm: TodayTaskModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                0.dp,
                0.dp
            ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = CommonTheme.spacing.spacingSpacingXl, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Falls back to the localized default title when the widget has no name.
            Text(
                text = widgetOption.name ?: cvStringResource(R.string.hubview_widget_today_task_title),
                style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary)
            )
            // The count comes from the unCompleteTask and totalTask fields, not from the list
            // size, and a null result or field shows as 0. For example, 3 incomplete of 5 reads
            // "3/5" followed by the remaining label.
            Text(
                text = "${result?.unCompleteTask ?: 0}/${result?.totalTask ?: 0} ${
                    cvStringResource(R.string.hubview_widget_today_task_remaining)
                }",
                style = CommonTheme.typography.textXsBold.copy(color = CommonTheme.color.textColorTextBrandPrimary)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // contentPadding gives 16dp before the first card and after the last one, and spacedBy
        // puts 16dp between cards.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A null task list renders no cards, while the header above still shows.
            itemsIndexed(result?.userTasks ?: listOf()) { index, item ->
                val pillarCode =
                    HubUtil.getPillarWidgetPillarCode(item.pillarCode ?: "")?.config?.themeCode ?: "default"
                // Each card is themed by the themeCode of the pillar config looked up from the
                // task's pillarCode. A missing pillarCode, lookup result, config or themeCode
                // falls back to "default".
                CommonTheme(groupCode = pillarCode) {
                    // The third argument is the card label: the task's pillar name for mindfulness
                    // tasks, otherwise the localized challenge label. The pillar code passed is
                    // the widget's, not the task's, and the trailing lambda is empty.
                    TodayTaskItemContainer(
                        vm,
                        item,
                        if (item.isMindfullness()) {
                            item.pillarName ?: ""
                        } else {
                            cvStringResource(R.string.wellness_journey_tab_chellenge)
                        },
                        item.name ?: "",
                        item.description ?: "",
                        widgetOption.pillarCode ?: "",
                        enableSamePillarLandingGuard = false,
                        item.icon ?: "",
                        item.status ?: 0,
                    ) {}
                }
            }
        }
    }
}

/**
 * Eager variant: every task is composed at once in a horizontally scrolling Row. All cards use the
 * caller's theme instead of per-pillar themes, and the same-pillar landing guard is turned on.
 */
@Composable
fun PillarTodayTaskScreen(
    result: TodayTaskResult?,
    widgetOption: Widget,
    pillarViewName: String = "Mindfulness",
    vm: TodayTaskModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                0.dp,
                0.dp
            ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = CommonTheme.spacing.spacingSpacingXl, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same title-and-count header as TodayTaskScreen.
            Text(
                text = widgetOption.name ?: cvStringResource(R.string.hubview_widget_today_task_title),
                style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary)
            )
            Text(
                text = "${result?.unCompleteTask ?: 0}/${result?.totalTask ?: 0} ${
                    cvStringResource(R.string.hubview_widget_today_task_remaining)
                }",
                style = CommonTheme.typography.textXsBold.copy(color = CommonTheme.color.textColorTextBrandPrimary)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // rememberScrollState keeps the scroll offset across recompositions; unlike LazyRow, every
        // child is composed and measured whether or not it is visible.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(
                rememberScrollState()
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Spacers rebuild the lazy layout's spacing by hand: 16dp before the first card and
            // 16dp after each card, so three tasks give four gaps. A null list leaves the Row
            // empty.
            result?.userTasks?.forEachIndexed { index, item ->
                if (index == 0) {
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // Uses the same label rule as the lazy variant: the pillar name for mindfulness
                // tasks, otherwise the challenge label.
                TodayTaskItemContainer(
                    vm,
                    item,
                    if (item.isMindfullness()) {
                        item.pillarName ?: ""
                    } else {
                        cvStringResource(R.string.wellness_journey_tab_chellenge)
                    },
                    item.name ?: "",
                    item.description ?: "",
                    widgetOption.pillarCode ?: "",
                    enableSamePillarLandingGuard = true,
                    item.icon ?: "", item.status ?: 0,
                ) {}
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

/**
 * Maps a status code to a foreground color: 2 selects the challenge primary color, and any other
 * value, for example 0, selects the brand primary color.
 */
@Composable
fun getColor(status: Int): Color {
    return when (status) {
        2 -> CommonTheme.color.foregroundColorFgChallengePrimary
        else -> CommonTheme.color.foregroundColorFgBrandPrimary
    }
}

/**
 * Validates and formats number input according to rules:
 * - Allow only numbers (0-9) and a single decimal point
 * - No negative numbers allowed (no minus sign)
 * - If input length exceeds 4 and no decimal point exists, allow only first 4 characters
 * - If decimal point is entered, validate format is <4digit>.<2digit>
 * - Max number is 9999
 */
fun getValidatedNumber(text: String): String {
    // A character is kept only if it is a digit or the first '.' in the original text, so a minus
    // sign is dropped and any later dots disappear. For example, "-1.2.3" becomes "1.23".
    val allowedChars = "0123456789"
    var filtered = text.filterIndexed { index, char ->
        allowedChars.contains(char) || (char == '.' && text.indexOf('.') == index)
    }

    if (filtered.contains('.')) {
        // The integer part is cut to four digits and the fraction to two, so "12345.678" becomes
        // "1234.67". An empty side is kept, so "12." and ".5" pass through unchanged, which lets
        // the user keep typing.
        val integerPart = filtered.substringBefore('.')
        val fractionalPart = filtered.substringAfter('.')
        // An integer part of exactly 9999 drops the point and the fraction, so "9999.5" becomes
        // "9999".
        filtered = if (integerPart == "9999") {
            integerPart.take(4)
        } else {
            "${integerPart.take(4)}.${fractionalPart.take(2)}"
        }
    } else {
        // Without a decimal point only the first four digits stay, so "123456" becomes "1234".
        filtered = filtered.take(4)
    }
    return filtered
}

/**
 * Preview data is parsed from an inline JSON string with Gson. The header reads 0/2 from the
 * totalTask and unCompleteTask fields, although the list holds four tasks.
 */
@Preview
@Composable
fun TodayTaskScreenPreview() {
    val data = Gson().fromJson(
        "{\n" +
                "    \"totalTask\": 2,\n" +
                "    \"unCompleteTask\": 0,\n" +
                "    \"userTasks\": [\n" +
                "      {\n" +
                "        \"code\": \"DAjtcQ5MPwRjzr\",\n" +
                "        \"taskType\": 1,\n" +
                "        \"userInput\": \"\",\n" +
                "        \"status\": 0,\n" +
                "        \"eventCode\": null,\n" +
                "        \"name\": \"TEst\",\n" +
                "        \"icon\": \"file/public/1c34e279-e5d5-46d4-8836-e0d756c6af7c/logo_150_3.png\",\n" +
                "        \"description\": \"\",\n" +
                "        \"progress\": 0,\n" +
                "        \"targetProgress\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"code\": \"a990AiWJRA6UA8\",\n" +
                "        \"taskType\": 2,\n" +
                "        \"userInput\": \"\",\n" +
                "        \"status\": 0,\n" +
                "        \"eventCode\": null,\n" +
                "        \"name\": \"Journey Task One\",\n" +
                "        \"icon\": \"file/public/8d78ed84-fba4-4b3a-a91d-40e5ce2b950d/logo_150_2.png\",\n" +
                "        \"description\": \"\",\n" +
                "        \"progress\": 0,\n" +
                "        \"targetProgress\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"code\": \"a990AiWJRA6UA8\",\n" +
                "        \"taskType\": 3,\n" +
                "        \"userInput\": \"\",\n" +
                "        \"status\": 0,\n" +
                "        \"eventCode\": null,\n" +
                "        \"name\": \"Journey Task One\",\n" +
                "        \"icon\": \"file/public/8d78ed84-fba4-4b3a-a91d-40e5ce2b950d/logo_150_2.png\",\n" +
                "        \"description\": \"\",\n" +
                "        \"progress\": 0,\n" +
                "        \"targetProgress\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"code\": \"a990AiWJRA6UA8\",\n" +
                "        \"taskType\": 4,\n" +
                "        \"userInput\": \"\",\n" +
                "        \"status\": 0,\n" +
                "        \"eventCode\": null,\n" +
                "        \"name\": \"Journey Task One\",\n" +
                "        \"icon\": \"file/public/8d78ed84-fba4-4b3a-a91d-40e5ce2b950d/logo_150_2.png\",\n" +
                "        \"description\": \"\",\n" +
                "        \"progress\": 0,\n" +
                "        \"targetProgress\": 0\n" +
                "      }\n" +
                "    ]\n" +
                "  }", TodayTaskResult::class.java
    )
    CommonTheme {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Gray)
        ) {
            // Widget() is default-constructed and the view model is resolved through Koin, as in
            // the real widget.
            TodayTaskScreen(
                data, Widget(),
                vm = koinViewModel()
            )
        }
    }
}
