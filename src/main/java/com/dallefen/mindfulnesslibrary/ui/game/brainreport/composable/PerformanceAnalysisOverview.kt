/*
 * Renders a per-category performance overview, plus a static loading skeleton of a similar layout.
 * PerformanceAnalysisOverview walks state.categories and builds one OverviewCategoryCard per
 * entry. A card counts as expanded when its code equals state.expandedCategoryCode. The
 * composables keep no state of their own: header taps only report the category code through
 * onToggleCategory, so the caller must update the state for the arrow and game list to change.
 * Each card combines a LevelBadge (remote icon, or a gradient hexagon colored by
 * overviewGradientColor) with a LevelProgressBar and an animated list of GameItem rows, whose taps
 * pass the game code to onGameClick.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme.color
import com.dallefen.cvdesign.designsystem.theme.CommonTheme.spacing
import com.dallefen.cvdesign.designsystem.theme.CommonTheme.typography
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.OverviewCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.OverviewGameUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceOverviewUiState
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 正六边形裁切形状，根据容器的大小生成六边形路径
 */
val HexagonShape = GenericShape { size, _ ->
    // 生成正六边形路径：每个角度间隔 60°，从正右侧 0° 开始升序排列，确保 lineTo 按角顺序闭合
    val cx = size.width / 2f
    // The radius is half the smaller side, so the hexagon always fits the box. For a 100x60 box:
    // cx=50, cy=30, r=30, giving a shape 60 wide centered with 20 of empty width on each side.
    val cy = size.height / 2f
    val r = min(cx, cy)
    // Vertices sit at 0°, 60°, …, 300°, so vertex 0 is (cx+r, cy) and the left and right ends are
    // pointed. Compose's y axis grows downward, so with center (50,30) and r=30 vertex 1 is about
    // (65, 55.98), below the center.
    val points = (0..5).map { i ->
        val rad = (i * (PI / 3.0)).toFloat()
        Offset(cx + r * cos(rad), cy + r * sin(rad))
    }
    // The path starts at vertex 0 and draws lines through vertices 1 to 5; close() then joins
    // vertex 5 back to vertex 0.
    moveTo(points[0].x, points[0].y)
    for (i in 1..5) lineTo(points[i].x, points[i].y)
    close()
}


/**
 * Stateless list of category cards. Every card whose code equals expandedCategoryCode is drawn
 * expanded, and an empty categories list renders an empty column.
 */
@Composable
fun PerformanceAnalysisOverview(
    state: PerformanceOverviewUiState,
    modifier: Modifier = Modifier,
    onToggleCategory: (String) -> Unit = {},
    onGameClick: (String) -> Unit = {},
) {
    // spacedBy(1.dp) leaves a 1dp gap between consecutive cards and none before the first or after
    // the last.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(1.dp),
    ) {
            // 当前展开的分类
            val expandedCode = state.expandedCategoryCode
            // 遍历所有分类
            state.categories.forEach { overview ->
                val code = overview.code
                // 单个分类卡片
                OverviewCategoryCard(
                    overview = overview,
                    // 是否展开当前分类
                    isExpanded = expandedCode == code,
                    onToggle = { onToggleCategory(code) },
                    onGameClick = onGameClick,
                )
            }
        }
    }

/**
 * Loading placeholder with no data input: three fixed card outlines built from secondary-colored
 * blocks on a primary-colored card, mirroring the real card's badge, title, text and row areas.
 */
@Composable
fun PerformanceAnalysisOverviewSkeleton(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Always three placeholder cards, regardless of how many categories will load.
        repeat(3) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = color.backgroundColorBgPrimary)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Mimics the card header: a 40dp square for the badge, then three bars at 50%,
                // 100% and 30% width standing in for the title, progress bar and text.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(color.backgroundColorBgSecondary),
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(12.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.5f)
                                .height(14.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(color.backgroundColorBgSecondary),
                        )
                        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .height(8.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(color.backgroundColorBgSecondary),
                        )
                        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.3f)
                                .height(12.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(color.backgroundColorBgSecondary),
                        )
                    }
                }
                // The 16dp gap separates the header placeholder from two 56dp blocks that stand in
                // for game rows.
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    repeat(2) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .height(56.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(color.backgroundColorBgSecondary),
                            verticalAlignment = Alignment.Top,
                        ) {}
                    }
                }
            }
        }
    }
}

/** 认知维度分类卡片（含等级信息、进度条与游戏列表） */
@Composable
fun OverviewCategoryCard(
    overview: OverviewCategoryUiModel,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onGameClick: (String) -> Unit,
) {
    // Fields are read once up front; totalToNextLevel, topPercent and progress are plain values
    // taken from the model.
    val title = overview.title
    val level = overview.level
    val scoreToNextLevel = overview.scoreToNextLevel
    val totalToNextLevel = overview.totalToNextLevel
    val progress = overview.progress
    val iconUrl = overview.levelIconUrl
    val topPercent = overview.topPercent
    // hasGames gates the header click, the arrow and the list together. A category with no games
    // cannot open even when its code matches expandedCategoryCode.
    val hasGames = overview.games.isNotEmpty()
    // Colors only matter when the badge falls back to the hexagon; they are picked from the title,
    // or from the code when the title is blank.
    val (gradientFrom, gradientTo) = overviewGradientColor(overview.code, title)

    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clip(shape = RoundedCornerShape(16.dp))
            .background(color = color.backgroundColorBgPrimary),
    ) {
        // 头部区域：等级徽章、标题、下一等级信息与进度条
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clickable(enabled = hasGames, onClick = { onToggle() })
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 等级徽章
            LevelBadge(
                level = level,
                iconUrl = iconUrl,
                colorFrom = gradientFrom,
                colorTo = gradientTo,
                modifier = Modifier.size(40.dp),
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Bottom) {
                    Text(text = title, color = color.textColorTextPrimary, style = typography.textXsRegular)
                    // 升级提示：还需分数
                    val remaining = scoreToNextLevel.coerceAtLeast(0)
                    val nextLevelText = cvStringResource(R.string.cognitive_report_performance_to_level, remaining, level + 1)
                    Text(text = nextLevelText, color = color.textColorTextSecondary, style = typography.textXsRegular)
                }
                Spacer(modifier = Modifier.height(6.dp))
                // 等级进度条
                LevelProgressBar(
                    progress = progress.coerceIn(0, 100) / 100f,
                    modifier = Modifier.fillMaxWidth(1f),
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // 展开/收起箭头
            if (hasGames) {
                Icon(
                    imageVector = if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = color.foregroundColorFgBrandPrimary,
                )
            }
        }

        // 展开时显示游戏列表
        AnimatedVisibility(
            visible = isExpanded && hasGames,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            // Content inside AnimatedVisibility grows vertically and fades in when it appears, and
            // shrinks and fades out when it hides, so isExpanded flips animate instead of jumping.
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                Text(
                    text = cvStringResource(R.string.cognitive_report_performance_game),
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = color.textColorTextSecondary,
                    style = typography.textSmSemiBold,
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .clip(RoundedCornerShape(spacing.radiusRadiusLg))
                        .background(color = color.backgroundColorBgSecondary),
                    verticalArrangement = Arrangement.spacedBy(0.dp)
                ) {
                    // Each game is followed by its own Divider, so the last row also gets one
                    // before the list's rounded bottom edge.
                    overview.games.forEach { game ->
                        GameItem(
                            game = game,
                            onClick = { onGameClick(game.code) },
                        )
                        // The divider is inset 16dp on both sides and drawn at 20% alpha over the
                        // secondary background.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(horizontal = 16.dp),
                            color = Color(0xFFD9D9D6).copy(alpha = 0.2f),
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

/** 游戏条目，展示图标、名称、场次与最佳分 */
@Composable
fun GameItem(
    game: OverviewGameUiModel,
    onClick: () -> Unit,
) {
    // The whole row, including its 12dp padding, is the click target; the caller's onClick
    // receives no arguments and supplies the game code itself.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(onClick = { onClick() })
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 游戏图标
        val iconUrl = game.iconUrl
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // isNotBlank treats an empty or whitespace-only URL as missing, so Glide is only asked
            // to load a real-looking value. Crop fills the 48dp rounded square and trims any
            // overflow.
            if (iconUrl.isNotBlank()) {
                GlideImage(
                    imageModel = { iconUrl },
                    modifier = Modifier.fillMaxSize(1f),
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.Crop,
                    )
                )
            } else {
                // Fallback when there is no icon: an empty 48dp square with a 1dp outline, so rows
                // keep the same alignment with or without images.
                Box(modifier = Modifier.fillMaxSize(1f), contentAlignment = Alignment.Center) {
                    // 无图标时显示 1dp 描边的方框
                    Box(modifier = Modifier.size(48.dp).border(1.dp, Color(0xFFD1D5DB), RoundedCornerShape(1.dp)))
                }
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // 游戏名称
            Text(text = game.title, color = color.textColorTextPrimary, style = typography.textSmSemiBold)
            Spacer(modifier = Modifier.height(2.dp))
            // 指标区：场次、最佳分
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                Row(verticalAlignment = Alignment.Top) {
                    // The label is the resource string with ":" appended in code, followed by the
                    // number in a semibold style; the two Texts sit side by side with no space
                    // between them.
                    Text(text = cvStringResource(R.string.cognitive_report_performance_sessions) + ":", color = color.textColorTextPlaceholder, style = typography.text2XsRegular)
                    Text(text = "${game.sessions}", color = color.textColorTextPlaceholder, style = typography.text2XsSemiBold)
                }
                Row(verticalAlignment = Alignment.Top) {
                    Text(text = cvStringResource(R.string.cognitive_report_performance_best_score) + ":", color = color.textColorTextPlaceholder, style = typography.text2XsRegular)
                    Text(text = "${game.bestScore}", color = color.textColorTextPlaceholder, style = typography.text2XsSemiBold)
                }
            }
        }
        // 跳转箭头
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = color.foregroundColorFgBrandPrimary
        )
    }
}

/** 等级徽章（等级图标 + 中心白色等级文案） */
@Composable
private fun LevelBadge(
    level: Int,
    iconUrl: String,
    colorFrom: Color,
    colorTo: Color,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The level text is always drawn over the image. With a blank URL the white text shows on
        // a gradient hexagon. The image's 48dp request is bounded by the size the caller gives this
        // box (40dp from the card).
        if (iconUrl.isNotBlank()) {
            // Fit keeps the whole icon visible inside the badge, letterboxing instead of cropping.
            GlideImage(
                imageModel = { iconUrl },
                modifier = Modifier.size(48.dp),
                imageOptions = ImageOptions(
                    contentScale = ContentScale.Fit,
                )
            )
        } else {
            // The gradient hexagon fills the badge box. Brush.linearGradient with default offsets
            // runs diagonally from the top-left (colorFrom) to the bottom-right (colorTo).
            Box(modifier = Modifier.fillMaxSize(1f).clip(HexagonShape).background(Brush.linearGradient(listOf(colorFrom, colorTo))))
        }
        // Declared after the image or hexagon, so it is drawn on top, centered by the Box's
        // contentAlignment.
        Text(
            text = cvStringResource(R.string.cognitive_report_performance_level, level),
            color = Color.White,
            style = typography.textXsBold.copy(fontSize = 10.sp),
        )
    }
}

/** 根据升级所需分数计算进度：剩余分数越小进度越高 */
private fun calculateLevelProgress(scoreToNextLevel: Int): Float {
    // Negative inputs are clamped to 0, which yields full progress. The formula is 1 -
    // need/(need+1000): need 0 gives 1.0, need 1000 gives 0.5, need 3000 gives 0.25. It approaches
    // 0 only as need grows very large.
    val need = scoreToNextLevel.coerceAtLeast(0)
    val progress = 1f - (need / (need + 1000f))
    return progress.coerceIn(0f, 1f)
}

/** 等级进度条：根据 0..1 的 [progress] 绘制填充（不显示百分比文本） */
@Composable
private fun LevelProgressBar(progress: Float, modifier: Modifier = Modifier) {
    // The track is 8dp tall; RoundedCornerShape(50) means 50 percent corners, giving pill-shaped
    // ends at any width.
    Box(
        modifier = modifier
            .height(8.dp)
            .clip(RoundedCornerShape(50))
            .background(color = color.foregroundColorFgSenary),
    ) {
        // fillMaxWidth(progress) sizes the fill as a fraction of the track: 0.25 covers a quarter
        // of it, and 0 gives a zero-width fill, so only the track shows.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight(1f)
                .clip(RoundedCornerShape(50))
                .background(color.foregroundColorFgBrandPrimary),
        )
    }
}

/** 根据分类标题（为空时用分类代码）返回渐变颜色（from、to） */
private fun overviewGradientColor(code: String, title: String): Pair<Color, Color> {
    // The title wins unless it is blank, and lowercase() makes the match case-insensitive, so
    // "Memory" and "memory" pick the same pair. Any key not listed below falls to the else pair.
    val key = (if (title.isNotBlank()) title else code).lowercase()
    return when (key) {
        "memory" -> Color(0xFF67E8F9) to Color(0xFF22D3EE)
        "reaction" -> Color(0xFFFCA5A5) to Color(0xFFF87171)
        "reasoning" -> Color(0xFF86EFAC) to Color(0xFF4ADE80)
        "attention" -> Color(0xFFFDBA74) to Color(0xFFFB923C)
        else -> Color(0xFF9CA3AF) to Color(0xFF6B7280)
    }
}

/**
 * With progress 25 the bar is a quarter full, and scoreToNextLevel 1234 at level 1 makes the
 * header text receive 1234 and 2. The game has a blank icon URL, so its row shows the outlined
 * box.
 */
@Preview(name = "PerformanceAnalysisOverview")
@Composable
fun PerformanceAnalysisOverviewPreview() {
    com.dallefen.cvdesign.designsystem.theme.CommonTheme {
        // expandedCategoryCode matches the only category's code, so the preview shows it expanded
        // with its game list. The empty icon URL shows the gradient hexagon badge.
        PerformanceAnalysisOverview(
            state = PerformanceOverviewUiState(
                categories = listOf(
                    OverviewCategoryUiModel(
                        code = "memory",
                        title = "Memory",
                        level = 1,
                        scoreToNextLevel = 1234,
                        totalToNextLevel = 5678,
                        progress = 25,
                        levelIconUrl = "",
                        topPercent = 10,
                        games = listOf(
                            OverviewGameUiModel("1","Vocabulary Viva","",1,4400,"")
                        ),
                    )
                ),
                expandedCategoryCode = "memory",
            )
        )
    }
}

/**
 * Renders the three static placeholder cards inside the theme, so the skeleton's colors come from
 * the same CommonTheme tokens as the real cards.
 */
@Preview(name = "PerformanceAnalysisOverviewSkeleton")
@Composable
fun PerformanceAnalysisOverviewSkeletonPreview() {
    com.dallefen.cvdesign.designsystem.theme.CommonTheme {
        PerformanceAnalysisOverviewSkeleton()
    }
}
