package com.dallefen.mindfulnesslibrary.ui.game.gamereport

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.Timeline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.GameMetric
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.ChartLegend
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.PerformanceTrendChart
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.TrendPoint
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.TrendSeries
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.colorAccuracyGrey
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.colorScoreBlue
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/**
 * Game Report screen.
 *
 * Displays the game report with:
 *  - A page header with a back action
 *  - A loading state
 *  - Summary, core metrics, performance trend and insights cards
 */
@Composable
fun GameReportScreen(
    state: GameReportUiState,
    onBackClick: () -> Unit,
) {
    // Copied into a local val so the data != null branch below can smart-cast it to non-null; the
    // UI state's data may be null.
    val data = state.data
    val headerText = cvStringResource(id = R.string.cognitive_report_game_header)
    // Trim any surrounding backticks that may be embedded in the icon field.
    val formattedGameNumber = (data?.icon.orEmpty()).trim().trim('`')

    // The outer column is not scrollable, so the header stays pinned while only the inner content
    // column scrolls beneath it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The left icon's tap is wired straight to onBackClick; this header is drawn in every
        // state, including loading and empty.
        CVPageHeader(
            titleName = headerText,
            titleColor = CommonTheme.color.textColorTextPrimary,
            leftIcon = painterResource(com.dallefen.lib_common.R.drawable.icon_rollback),
            leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
            modifier = Modifier
                .background(CommonTheme.color.backgroundColorBgTertiary)
                .containWindowInseTop(true),

            leftAction = onBackClick,
        )

        // The when has no else branch, so if isLoading is false and data is null, nothing is drawn
        // below the header.
        when {
            // Loading is checked first, so the loading text replaces the cards even when data is
            // already present.
            state.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = cvStringResource(id = R.string.common_loading))
                }
            }

            // Reached only when not loading; data is smart-cast to non-null here.
            data != null -> {
                // verticalScroll comes before padding, so the 16dp padding scrolls together with
                // the cards; spacedBy adds a 16dp gap between each child.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Null fields become empty strings, which GameSummaryCard then shows as "0";
                    // the image URL is the trimmed icon field, and a blank result hides the image.
                    GameSummaryCard(
                        imageUrl = formattedGameNumber,
                        bestScore = data.bestScore.orEmpty(),
                        sessions = data.sessions.orEmpty(),
                        lastScore = data.lastScore.orEmpty(),
                        avgScore = data.avgScore.orEmpty()
                    )
                    // The nullable list is passed through unchanged; CoreMetricsCard shows only
                    // the latest value of each metric.
                    CoreMetricsCard(metrics = data.metrics)
                    Text(
                        text = cvStringResource(R.string.cognitive_report_game_trend),
                        style = CommonTheme.typography.textMdBold,
                        color = CommonTheme.color.textColorTextPrimary
                    )
                    // Gets the same list as CoreMetricsCard, but plots every value of each metric
                    // rather than just the last one.
                    PerformanceTrendCard(metrics = data.metrics)
                    // Read during composition because the onIconClick lambda is not composable and
                    // cannot read composition locals itself.
                    val context = LocalContext.current
                    // The average is truncated toward zero, so "87.9" becomes "87", and an empty
                    // or non-numeric value becomes "0"; the click launches a compose page of type
                    // "702" with the game URL and a fixed groupCode.
                    InsightsCard(averageScore = runCatching { data.avgScore.orEmpty().toDouble().toInt().toString() }.getOrDefault("0"), onIconClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            pageType = "702",
                            extras = mapOf(
                                "url" to data.gameUrl.orEmpty(),
                                "groupCode" to "default"
                            )
                        )
                    })
                }
            }
        }
    }
}

/**
 * Shows GameSummaryCard inside CommonTheme with fixed sample values, so the theme's colors,
 * spacing and typography resolve in the preview.
 */
@Preview
@Composable
fun GameSummaryCardPreview() {
    CommonTheme {
        GameSummaryCard(
            imageUrl = "https://images.unsplash.com/photo-1558591710-4b4a1ae0f04d",
            bestScore = "150",
            sessions = "12",
            lastScore = "145",
            avgScore = "142"
        )
    }
}

/**
 * Draws an optional 130dp cropped banner image above a titled two-by-two grid of best, last,
 * session and average values, each parsed and shown as a whole number.
 */
@Composable
fun GameSummaryCard(imageUrl: String, bestScore: String, sessions: String, lastScore: String, avgScore: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Game image header
        if (imageUrl.isNotBlank()) {
            // imageModel is a lambda, as GlideImage expects; Crop fills the full width at a fixed
            // 130dp height and cuts off whatever overflows.
            GlideImage(
                imageModel = { imageUrl },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(130.dp),
                requestOptions = { RequestOptions() },
                imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            )
        }

        // Game summary content
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Game Summary header
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The badge is clipped with the full radius, which rounds it into a pill or
                // circle.
                CVBadge(
                    color = CVBadge.Color.Brand,
                    size = CVBadge.Size.md,
                    modifier = Modifier.clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)),
                    icon = painterResource(R.drawable.icon_game_summary),
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = cvStringResource(R.string.cognitive_report_game_summary),
                    style = CommonTheme.typography.textMdBold,
                    color = CommonTheme.color.textColorTextPrimary
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Stats grid
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both columns use weight(1f), so they split the row's width evenly whatever the
                // lengths of their labels or values.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SummaryItem(cvStringResource(R.string.cognitive_report_game_best_score), runCatching { bestScore.toDouble().toInt().toString() }.getOrDefault("0"))
                    Spacer(modifier = Modifier.height(16.dp))
                    // Uses the same parse as the best score, so "145" shows "145" and a missing
                    // value shows "0".
                    SummaryItem(cvStringResource(R.string.cognitive_report_game_last_score), runCatching { lastScore.toDouble().toInt().toString() }.getOrDefault("0"))
                }
                // The right column holds sessions above average score, in line with best and last
                // in the left column.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A sessions count such as "12.0" is shown as "12".
                    SummaryItem(cvStringResource(R.string.cognitive_report_game_sessions), runCatching { sessions.toDouble().toInt().toString() }.getOrDefault("0"))
                    Spacer(modifier = Modifier.height(16.dp))
                    // Parsed on its own here, separately from the average passed to InsightsCard;
                    // both truncate the value the same way.
                    SummaryItem(cvStringResource(R.string.cognitive_report_game_avg_score), runCatching { avgScore.toDouble().toInt().toString() }.getOrDefault("0"))
                }
            }
        }
    }
}

/**
 * Stacks a small brand-colored label over a large bold value, with a 4dp gap between them.
 */
@Composable
fun SummaryItem(label: String, value: String) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            style = CommonTheme.typography.textXsRegular,
            color = CommonTheme.color.textColorTextBrandPrimary
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = value,
            style = CommonTheme.typography.textLgBold,
            color = CommonTheme.color.textColorTextPrimary
        )
    }

}

/**
 * Lists one row per metric, in list order, showing its name and latest value; a null or empty list
 * leaves only the card's title row.
 */
@Composable
fun CoreMetricsCard(metrics: List<GameMetric>?) {

    // The shadow is drawn before the clip, so it follows the same 24dp rounded shape and is not
    // cut away.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 2.dp, shape = RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CVBadge(
                color = CVBadge.Color.Brand,
                size = CVBadge.Size.md,
                modifier = Modifier.clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)),
                icon = painterResource(R.drawable.icon_core_metrics),
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = cvStringResource(R.string.cognitive_report_game_metrics),
                style = CommonTheme.typography.textMdBold,
                color = CommonTheme.color.textColorTextPrimary
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Duplicate names are not merged, so two metrics with the same name produce two separate
        // rows.
        metrics.orEmpty().forEach { metric ->
            val rawName = metric.name.orEmpty()
            // Takes only the last element of values. A null list, an empty list, or a null last
            // element all give 0, so [55, 70, null] shows 0 rather than 70.
            val raw = (metric.values?.lastOrNull() ?: 0)
            // The match ignores case, so "accuracy" with values [60, 72] shows "72%", while
            // "Tasks" with [3] shows "3".
            val value = if (rawName.equals("Accuracy", ignoreCase = true)) "$raw%" else raw.toString()
            val icon = when {
                rawName.equals("Accuracy", ignoreCase = true) -> Icons.Outlined.Timeline
                rawName.contains("Task", ignoreCase = true) -> Icons.Outlined.Checklist
                else -> Icons.Outlined.Timeline
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // A 24dp light-grey rounded tile sits behind the 16dp icon so the icon appears
                    // framed.
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color(0xFFF3F4F6)),
                        contentAlignment = Alignment.Center
                    ) {
                        // Only Accuracy gets the accuracy drawable; every other metric name,
                        // including blank ones, uses the tasks-completed drawable.
                        Icon(
                            painter = painterResource(if (rawName.equals("Accuracy", ignoreCase = true)) R.drawable.icon_core_metrics_accuracy else R.drawable.icon_core_metrics_tasks_completed),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = CommonTheme.color.textColorTextSecondary,
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // Only Accuracy is replaced with a localized label; any other name is shown
                    // exactly as received, and may be empty.
                    Text(
                        text = if (rawName.equals("Accuracy", ignoreCase = true)) cvStringResource(R.string.cognitive_report_game_accuracy) else rawName,
                        style = CommonTheme.typography.textSmRegular,
                        color = CommonTheme.color.textColorTextPrimary
                    )
                }
                // Pushed to the far end of the row by SpaceBetween.
                Text(
                    text = value,
                    style = CommonTheme.typography.textMdBold,
                    color = CommonTheme.color.textColorTextPrimary
                )
            }
        }
    }
}

/**
 * Turns each metric into a line series for PerformanceTrendChart and adds a matching legend, or
 * shows a no-trend message when there are no metrics.
 */
@Composable
fun PerformanceTrendCard(metrics: List<GameMetric>?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 2.dp, shape = RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each metric becomes one series, even a metric with no values, so the chart branch is
        // used whenever the list has at least one element.
        val trendSeriesList = metrics.orEmpty().map { metric ->
            val name = metric.name.orEmpty()
            // Only Score is blue; Accuracy and every other name share the grey color, so several
            // non-score series will look alike in the chart and legend.
            val color = when {
                name.equals("Score", ignoreCase = true) -> colorScoreBlue
                name.equals("Accuracy", ignoreCase = true) -> colorAccuracyGrey
                else -> colorAccuracyGrey
            }
            // Point labels are left empty, and null values are plotted as 0, so [80, null, 90]
            // becomes 80, 0, 90.
            val points = metric.values.orEmpty().map { value ->
                TrendPoint("", value ?: 0)
            }
            TrendSeries(name = name, color = color, data = points)
        }

        // This is false only when metrics is null or empty.
        if (trendSeriesList.isNotEmpty()) {
            // The fixed 250dp height gives the chart a bounded box to draw in inside the scrolling
            // parent column.
            Box(modifier = Modifier.height(250.dp).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                PerformanceTrendChart(trendSeriesList)
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Legend entries are built from the series themselves, so their order and colors
            // always match the chart.
            val chartLegendList = trendSeriesList.map {
                it.name to it.color
            }
            ChartLegend(items = chartLegendList)
        } else {
            // Shown in the secondary text color in place of both the chart and the legend.
            Text(cvStringResource(R.string.cognitive_report_performance_no_trend), style = CommonTheme.typography.textSmRegular, color = CommonTheme.color.textColorTextSecondary)
        }
    }
}

/**
 * Shows a tip title built from averageScore next to a large icon, above a shaded tip box whose
 * arrow icon alone triggers onIconClick.
 */
@Composable
fun InsightsCard(
    averageScore: String,
    onIconClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 2.dp, shape = RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text column takes weight 1f, so long tip text wraps and the 80dp icon keeps its full
        // size at the end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = cvStringResource(R.string.cognitive_report_game_tips_header),
                    style = CommonTheme.typography.text2XsMedium,
                    color = CommonTheme.color.textColorTextBrandPrimary
                )
                Spacer(modifier = Modifier.height(4.dp))
                // averageScore is passed as a format argument to the string resource, so the
                // resource must have a matching placeholder.
                Text(
                    text = cvStringResource(R.string.cognitive_report_game_tips_title, averageScore),
                    style = CommonTheme.typography.textSmBold,
                    color = CommonTheme.color.textColorTextPrimary
                )
            }

            // Decorative only: contentDescription is null and the icon has no click handler.
            Icon(
                painter = painterResource(R.drawable.icon_training_game_list_widget),
                contentDescription = null,
                tint = CommonTheme.color.foregroundColorFgBrandPrimary,
                modifier = Modifier.size(80.dp)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The background is given its own shape, so only the fill is rounded; the content is not
        // clipped.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(CommonTheme.color.backgroundColorBgTertiary, RoundedCornerShape(8.dp))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the description take all the remaining width, which keeps the
                // arrow at the end of the row.
                Text(
                    text = cvStringResource(R.string.cognitive_report_game_tips_desc),
                    modifier = Modifier.weight(1f),
                    style = CommonTheme.typography.textSmSemiBold,
                    color = CommonTheme.color.textColorTextSecondary
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The click target is only this 24dp arrow; tapping anywhere else on the card does
                // nothing.
                Icon(
                    painterResource(R.drawable.ic_sleep_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).onClick {
                        // The tap is passed on to the caller, which in GameReportScreen opens the
                        // game page.
                        onIconClick()
                    },
                    tint = CommonTheme.color.foregroundColorFgSecondary,
                )
            }
        }
    }
}
