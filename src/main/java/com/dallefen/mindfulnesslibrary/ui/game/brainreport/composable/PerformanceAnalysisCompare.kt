/*
 * Renders a card that compares the user's rank in each cognitive category and ends with an insight
 * sentence in which the category titles are bold. PerformanceAnalysisCompare takes a
 * PerformanceCompareUiState and turns each rank into a RankItemData with display strings and a
 * gradient. It then lays out a header, one row per rank and a footer in a single column. Each row
 * shows a remote level icon when its URL is set, and otherwise draws a gradient hexagon through
 * HexagonShape with colors chosen by rankGradientColors. The footer passes the best and worst
 * titles to buildInsightText, which picks a string resource and bolds the titles inside it.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.CompareRankUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceCompareUiState
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

// 1. 定义颜色常量
val ColorTextPrimary = Color(0xFF111827) // 标题 深灰黑
val ColorTextSecondary = Color(0xFF6B7280) // 次要文字 灰
val ColorGreenText = Color(0xFF00B368) // 绿色标签文字
val ColorGreenBadgeBg = Color(0xFFE6FFFA) // 绿色标签背景
val ColorDivider = Color(0xFFF3F4F6) // 极淡的分割线

// 脚注图标背景色
val ColorFooterIconBg = Color(0xFF4B5563)

// 2. 定义六边形渐变色组
// Attention: 橙黄
val GradientAttention = listOf(Color(0xFFFFD572), Color(0xFFFEA64C))

// Memory: 浅蓝
val GradientMemory = listOf(Color(0xFF81D4FA), Color(0xFF29B6F6))

// Reaction: 珊瑚红
val GradientReaction = listOf(Color(0xFFFF9A9E), Color(0xFFF8696F))

// Reasoning: 翠绿
val GradientReasoning = listOf(Color(0xFF69F0AE), Color(0xFF00C853))

/**
 * Sample state for the preview: four categories at level 1, each mapped from the preview item type
 * into the CompareRankUiModel that the real composable reads.
 */
@Preview
@Composable
fun PerformanceAnalysisCompare() {
    val previewState =
        PerformanceCompareUiState(
            badgeTopPercent = 27,
            bestRankTitle = "Reaction",
            worstRankTitle = "Attention",
            ranks =
                listOf(
                        RankItemDataPreview(
                            title = "Attention",
                            level = 1,
                            topPercent = 57,
                            levelIconUrl = "https://assets.example/cognitive/icon/category/attention_level.png",
                        ),
                        RankItemDataPreview(
                            title = "Memory",
                            level = 1,
                            topPercent = 31,
                            levelIconUrl = "https://assets.example/cognitive/icon/category/memory_level.png",
                        ),
                        RankItemDataPreview(
                            title = "Reaction",
                            level = 1,
                            topPercent = 27,
                            levelIconUrl = "https://assets.example/cognitive/icon/category/reaction_level.png",
                        ),
                        RankItemDataPreview(
                            title = "Reasoning",
                            level = 1,
                            topPercent = 41,
                            levelIconUrl = "https://assets.example/cognitive/icon/category/reasoning_level.png",
                        ),
                    ).map {
                        CompareRankUiModel(
                            title = it.title,
                            level = it.level,
                            topPercent = it.topPercent,
                            levelIconUrl = it.levelIconUrl,
                        )
                    },
            insightText =
                "You're performing exceptionally well in Reaction! Consider focusing on Attention games to improve your overall rank.",
        )
    // Wrapped in CommonTheme because the card, its rows and its footer read their colors and
    // typography from CommonTheme.
    CommonTheme {
        PerformanceAnalysisCompare(previewState)
    }
}

@Composable
fun PerformanceAnalysisCompare(
    state: PerformanceCompareUiState,
    modifier: Modifier = Modifier,
) {
    val bestTitle = state.bestRankTitle
    val topPercent = state.badgeTopPercent
    val worstTitle = state.worstRankTitle

    // Display strings are built here, so level 1 becomes "LV1" and topPercent 57 becomes "Top
    // 57%". The title is passed as both code and title to rankGradientColors, which matches on it
    // case-insensitively.
    val rankItems =
        state.ranks.map { rank ->
            RankItemData(
                label = rank.title,
                levelText = "LV${rank.level}",
                percentage = "Top ${rank.topPercent}%",
                gradientColors = rankGradientColors(rank.title, rank.title),
                levelIconUrl = rank.levelIconUrl,
            )
        }

    // The clip comes before the background so the fill takes the 16dp rounded corners. The padding
    // here is vertical only, and each section adds its own 16dp horizontal padding.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .padding(vertical = 16.dp),
    ) {
        // --- Header Section ---
        RankingHeader(
            badgeTopPercent = topPercent,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // This full-width divider sits outside the horizontally padded list, so it runs edge to
        // edge between the header and the rows.
        Divider(
            thickness = 1.dp,
            color = CommonTheme.color.borderColorBorderTertiary,
        )

        // --- List Section ---
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
        ) {
            // A divider follows every row, the last one included, so the footer is also set off by
            // a line. With an empty ranks list, only the header divider appears.
            for (rank in rankItems) {
                RankingItemRow(
                    data = rank,
                )
                Divider(
                    thickness = 1.dp,
                    color = CommonTheme.color.borderColorBorderTertiary,
                )
            }
        }

        // --- Footer Section ---
        CompetitiveInsightFooter(
            bestRankTitle = bestTitle,
            worstRankTitle = worstTitle,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}

@Composable
fun RankingHeader(
    badgeTopPercent: Int,
    modifier: Modifier = Modifier,
) {
    // With SpaceBetween and a single child column, the title stays at the start of the row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Column {
            Text(
                text = cvStringResource(R.string.cognitive_report_performance_ranking),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = ColorTextPrimary,
            )
        }
    }
}

/**
 * One rank line: a 48dp icon box with the level text stacked on top, the label taking all spare
 * width, and the percentage at the end of the row.
 */
@Composable
fun RankingItemRow(
    data: RankItemData,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 左侧：LV 标签和图标
        Box(
            modifier =
                Modifier
                    .size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A blank URL falls back to the locally drawn hexagon, so a rank without an icon still
            // gets a colored badge. In both branches the level text is declared after the image,
            // so the Box draws it on top.
            if (data.levelIconUrl.isNotBlank()) {
                GlideImage(
                    imageModel = { data.levelIconUrl },
                    imageOptions = ImageOptions(contentScale = ContentScale.Crop),
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                )
            } else {
                // 六边形图标
                HexagonShape(
                    modifier = Modifier.fillMaxSize(),
                    gradientColors = data.gradientColors,
                )
            }

            // LV 文字 (叠加在图标上)
            Text(
                text = data.levelText,
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives the label all the width left after the icon and spacer, which pushes
        // the percentage text to the row's end.
        Text(
            text = data.label,
            modifier = Modifier.weight(1f),
            style = CommonTheme.typography.textSmBold.copy(color = CommonTheme.color.textColorTextPrimary),
        )

        // 右侧：百分比
        Text(
            text = data.percentage,
            color = CommonTheme.color.textColorTextSuccess,
            style = CommonTheme.typography.textSmBold,
        )
    }
}

@Composable
fun CompetitiveInsightFooter(
    bestRankTitle: String,
    worstRankTitle: String,
    modifier: Modifier = Modifier,
) {
    // Rebuilt on each recomposition from the two titles. buildInsightText is composable because it
    // calls cvStringResource.
    val insight =
        buildInsightText(
            bestRankTitle = bestRankTitle,
            worstRankTitle = worstRankTitle,
        )
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // 图标容器 (圆形背景)
        Box(
            modifier =
                Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(CommonTheme.color.backgroundColorBgSecondarySolid),
            contentAlignment = Alignment.Center,
        ) {
            // contentDescription is null, so accessibility services skip this icon, and the
            // heading text beside it carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.icon_performance_competitive),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = CommonTheme.color.foregroundColorFgWhite,
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // 文字内容
        Column {
            // 标题
            Text(
                text = cvStringResource(R.string.cognitive_report_performance_competitive_insight),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmSemiBold,
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = insight,
                style =
                    CommonTheme.typography.textXsRegular.copy(
                        color = CommonTheme.color.textColorTextTertiary,
                    ),
            )
        }
    }
}

/**
 * Chooses one of three string resources and bolds the category titles inside the result. A blank
 * best title returns the plain good message with no styling. A worst title that is blank or equal
 * to the best uses the single-title wording, and otherwise the two-title wording is formatted with
 * best, then worst.
 */
@Composable
fun buildInsightText(
    bestRankTitle: String,
    worstRankTitle: String,
): AnnotatedString {
    if (bestRankTitle.isBlank()) {
        return AnnotatedString(
            cvStringResource(R.string.cognitive_report_performance_insight_good),
        )
    }

    // hasWorst is false when the titles match, so the same category is never named as both
    // strongest and weakest.
    val hasWorst = worstRankTitle.isNotBlank() && worstRankTitle != bestRankTitle
    val fullText =
        if (hasWorst) {
            cvStringResource(
                R.string.cognitive_report_performance_competitive_desc_update,
                bestRankTitle,
                worstRankTitle,
            )
        } else {
            cvStringResource(
                R.string.cognitive_report_performance_insight_in_best,
                bestRankTitle,
            )
        }

    // Each span is found by searching the formatted text. For a text such as "Best: Reaction,
    // weakest: Attention", "Reaction" gives bestStart 6 and bestEnd 14. The search for the worst
    // title then starts at 14 and finds "Attention" at 25, ending at 34. coerceAtMost keeps each
    // end within the text length.
    val bestStart = fullText.indexOf(bestRankTitle).coerceAtLeast(0)
    val bestEnd = (bestStart + bestRankTitle.length).coerceAtMost(fullText.length)
    val worstStart =
        if (hasWorst) {
            // The search starts at bestEnd, so the worst title is preferably matched after the best
            // one. This keeps the same characters from being bolded twice when one title contains
            // the other. Wording that places it first falls back to a search of the whole text, and
            // a miss stays -1 so no span is added.
            fullText.indexOf(worstRankTitle, startIndex = bestEnd).takeIf { it >= 0 }
                ?: fullText.indexOf(worstRankTitle)
        } else {
            -1
        }
    // worstEnd stays -1 whenever worstStart is -1, so the check below adds no second span.
    val worstEnd =
        if (hasWorst && worstStart >= 0) {
            (worstStart + worstRankTitle.length).coerceAtMost(fullText.length)
        } else {
            -1
        }

    // Both spans set only the font weight, on top of the footer's textXsRegular style, so the rest
    // of the sentence keeps its regular weight and color.
    return buildAnnotatedString {
        append(fullText)
        // The start < end checks skip empty ranges, since addStyle would otherwise get a
        // zero-length span.
        if (bestRankTitle.isNotBlank() && bestStart < bestEnd) {
            addStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold),
                start = bestStart,
                end = bestEnd,
            )
        }
        if (hasWorst && worstRankTitle.isNotBlank() && worstStart >= 0 && worstStart < worstEnd) {
            addStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold),
                start = worstStart,
                end = worstEnd,
            )
        }
    }
}

/**
 * Maps a category to its hexagon gradient by substring match on the lowercased code, or on the
 * title when code is blank. The checks run in order, so a key that contains several names takes
 * the first match, and an unknown key such as "speed" falls back to the attention gradient. For
 * example, "Reaction" lowercases to "reaction" and returns GradientReaction.
 */
fun rankGradientColors(
    code: String,
    title: String,
): List<Color> {
    val key = code.ifBlank { title }.lowercase()
    return when {
        key.contains("attention") -> GradientAttention
        key.contains("memory") -> GradientMemory
        key.contains("reaction") -> GradientReaction
        key.contains("reasoning") -> GradientReasoning
        else -> GradientAttention
    }
}

/**
 * Draws a filled hexagon centered on the canvas, with a radius of half the canvas width, painted
 * with a top-to-bottom gradient of the given colors.
 */
@Composable
fun HexagonShape(
    modifier: Modifier = Modifier,
    gradientColors: List<Color>,
) {
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height

        val centerX = w / 2f
        val centerY = h / 2f

        val path =
            Path().apply {
                // 六边形的六个点
                // 这里手动计算点的坐标，保证是正六边形 (半径取宽度的一半)
                for (i in 0 until 6) {
                    // 角度：0度在右侧，顺时针增加
                    val angleRad = Math.toRadians((60 * i - 30).toDouble())

                    val angle = Math.toRadians(60.0 * i - 30.0)

                    // The vertices sit at 30°, 90°, 150°, 210°, 270° and 330°. Canvas y grows
                    // downward, so 90° lies straight below the center and 270° straight above,
                    // which gives points at top and bottom and flat left and right sides.
                    val vertexAngle = Math.toRadians(60.0 * i + 30.0)

                    // Both coordinates use centerX as the radius. On a 48dp square the hexagon
                    // spans the full 48dp from top point to bottom point, and about 41.6dp (48 ×
                    // cos 30°) between the flat sides. On a canvas taller than it is wide, it
                    // would not reach the top and bottom edges.
                    val x = centerX + centerX * Math.cos(vertexAngle).toFloat()
                    val y = centerY + centerX * Math.sin(vertexAngle).toFloat()

                    if (i == 0) {
                        moveTo(x, y)
                    } else {
                        lineTo(x, y)
                    }
                }
                // close() adds the sixth edge, from the last vertex back to the first.
                close()
            }

        // verticalGradient with its default bounds runs the colors over the drawing area's height,
        // with the first color at the top and the last at the bottom.
        drawPath(
            path = path,
            brush =
                Brush.verticalGradient(
                    colors = gradientColors,
                ),
            style = Fill,
        )
    }
}

/**
 * A second preview under MaterialTheme. It calls the sample-state preview, which applies
 * CommonTheme inside it.
 */
@Preview
@Composable
fun RankingAnalysisPreview() {
    MaterialTheme {
        PerformanceAnalysisCompare()
    }
}
