/*
 * Wraps the brain report service calls into Kotlin Result values and maps each network payload
 * into the UI models for the report screens. Each repository method makes one AppService request
 * inside runCatching. It turns a response with success false into a failure, then passes the
 * payload to one of the extension mappers below. The mappers replace nulls with empty strings,
 * zeros or empty lists, so callers only have to handle the failure branch of Result. The class
 * keeps no state besides the service, so its methods can be called in any order; only achievement
 * mapping reads text through CVResourceSDK.
 */
package com.dallefen.mindfulnesslibrary.repository

import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportGameData
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.AchievementUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.OverviewCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceCompareUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceTrendsUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.RecommendationUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrainingBalanceUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsPointUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsRangeType
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveCategory
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportAchievement
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportCompareData
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportOverview
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportRecommendation
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportTrainingBalance
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.CompareRankUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.OverviewGameUiModel
import com.ralravio.cvresource.CVResourceSDK

/**
 * Every method is a suspend function, so it must be called from a coroutine. Exceptions thrown by
 * the service call and the error() raised for an unsuccessful response are both returned as
 * Result.failure rather than thrown to the caller.
 */
class BrainReportRepository(
    private val appService: AppService
) {

    suspend fun getTrainingBalance(): Result<TrainingBalanceUiModel> {
        return runCatching {
            val response = appService.getCognitiveReportTrainingBalance()
            if (!response.success) {
                // error() throws IllegalStateException, which runCatching captures. A blank or
                // whitespace-only server message is replaced by "Unknown error", so the failure
                // always carries readable text.
                error(response.message.ifBlank { "Unknown error" })
            }
            // data is passed even when null, because the mapper has a nullable receiver. A missing
            // payload therefore gives all-zero percents and empty names instead of a failure.
            response.data.toTrainingBalanceUiModel()
        }
    }

    suspend fun getOverview(): Result<List<OverviewCategoryUiModel>> {
        return runCatching {
            val response = appService.getCognitiveReportOverview()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            // A null list becomes an empty list, so a successful response without data is a
            // success with no categories, not a failure.
            response.data.orEmpty().map { it.toOverviewCategoryUiModel() }
        }
    }

    suspend fun getTrendsCategories(): Result<List<TrendsCategoryUiModel>> {
        return runCatching {
            val response = appService.getCognitiveCategories()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            response.data.orEmpty().map { it.toTrendsCategoryUiModel() }
        }
    }

    suspend fun getTrends(
        categoryCode: String,
        type: TrendsRangeType
    ): Result<PerformanceTrendsUiState> {
        return runCatching {
            val response = appService.getCognitiveReportTrends(
                categoryCode,
                type.apiType
            )
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            val data = response.data
            // Labels come from the position in the list, not from the returned key. For example,
            // the first trend becomes "Week 1" and the third "Week 3", whatever range type was
            // requested. A missing value becomes 0.
            val points = data?.trends.orEmpty().mapIndexed { index, trend ->
                TrendsPointUiModel(
                    trend.value ?: 0,
                    trend.key.orEmpty(),
                    "Week ${index + 1}"
                )
            }

            // The arguments are positional, so their order must match the PerformanceTrendsUiState
            // constructor. The requested categoryCode and type are echoed back into the state, and
            // a missing bestGrowth or bestStreak becomes 0.
            PerformanceTrendsUiState(
                false,
                emptyList(),
                categoryCode,
                type,
                points,
                data?.bestGrowth ?: 0,
                data?.bestStreak ?: 0
            )
        }
    }

    suspend fun getCompare(): Result<PerformanceCompareUiState> {
        return runCatching {
            val response = appService.getCognitiveReportCompare()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            // As with training balance, a null payload goes to a mapper with a nullable receiver
            // and still yields a success with empty titles and ranks.
            response.data.toPerformanceCompareUiState()
        }
    }

    suspend fun getGameReport(gameCode: String): Result<CognitiveReportGameData> {
        return runCatching {
            val response = appService.getCognitiveReportGame(gameCode)
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            // Unlike the list endpoints, a null payload is replaced by a default-constructed
            // CognitiveReportGameData. Callers then receive a success with default fields rather
            // than null.
            response.data ?: CognitiveReportGameData()
        }
    }

    suspend fun getRecommendations(): Result<List<RecommendationUiModel>> {
        return runCatching {
            val response = appService.getCognitiveReportRecommendations()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            response.data.orEmpty().map { it.toRecommendationUiModel() }
        }
    }

    suspend fun getAchievements(): Result<List<AchievementUiModel>> {
        return runCatching {
            val response = appService.getCognitiveReportAchievements()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            response.data.orEmpty().map { it.toAchievementUiModel() }
        }
    }
}

/**
 * 脑力报告领域模型 -> UI模型的转换函数。
 *
 * 说明：
 * - 该文件仅处理“数据结构转换/文案组装”，不包含网络请求与持久化逻辑。
 * - 通过 CVResourceSDK 动态获取多语言文案。
 */

/**
 * TrainingBalances 转换为页面模型。
 * - `frequencies` 按固定类别名（忽略大小写）取百分比，缺失时回退为 0。
 */
internal fun CognitiveReportTrainingBalance?.toTrainingBalanceUiModel(): TrainingBalanceUiModel {
    // freq is empty when either the receiver or its list is null, which sends every percentOf
    // lookup to 0.
    val freq = this?.frequencies.orEmpty()
    fun percentOf(name: String): Int {
        // firstOrNull means only the first matching entry counts. For example, entries "memory" 40
        // and "Memory" 10 give memoryPercent 40, and names other than the four asked for are
        // ignored.
        return freq.firstOrNull { it.name.equals(name, ignoreCase = true) }?.percent ?: 0
    }
    return TrainingBalanceUiModel(
        attentionPercent = percentOf("Attention"),
        memoryPercent = percentOf("Memory"),
        reactionPercent = percentOf("Reaction"),
        reasoningPercent = percentOf("Reasoning"),
        maxFrequencyName = this?.maxFrequency?.name.orEmpty(),
        minFrequencyName = this?.minFrequency?.name.orEmpty()
    )
}

/**
 * Overviews 转换为页面模型。
 * - 字段做 null 兜底，避免 UI 层空指针。
 * - games 逐项转换为游戏页面模型。
 */
internal fun CognitiveReportOverview.toOverviewCategoryUiModel(): OverviewCategoryUiModel {
    return OverviewCategoryUiModel(
        code = code.orEmpty(),
        title = this.title.orEmpty(),
        level = level ?: 0,
        levelIconUrl = levelIcon.orEmpty(),
        scoreToNextLevel = scoreToNextLevel ?: 0,
        totalToNextLevel = totalToNextLevel ?: 0,
        progress = progress ?: 0,
        topPercent = topPercent ?: 0,
        games = (games ?: emptyList()).map {
            // Each game is mapped on its own and map keeps the server order. A null games list
            // yields an empty list.
            OverviewGameUiModel(
                code = it.code.orEmpty(),
                title = it.title.orEmpty(),
                iconUrl = it.icon.orEmpty(),
                sessions = it.sessions ?: 0,
                bestScore = it.bestScore ?: 0,
                gameUrl = it.gameUrl.orEmpty()
            )
        }
    )
}

/**
 * Trends 转换为页面模型。
 * - 目前仅保留分类标识与标题。
 * - 该函数用于将 DTO 转换为页面级 Trends 分类模型。
 */
internal fun CognitiveCategory.toTrendsCategoryUiModel(): TrendsCategoryUiModel {
    return TrendsCategoryUiModel(
        code = code.orEmpty(),
        title = title.orEmpty()
    )
}

/**
 * Compares 转换为页面模型。
 * - bestTopPercent 优先取后端返回，缺失时退回到 ranks 最大值。
 * - 卡片列表保持原始顺序。
 */
internal fun CognitiveReportCompareData?.toPerformanceCompareUiState(): PerformanceCompareUiState {
    val ranks = (this?.ranks ?: emptyList()).map {
        // Only the icon URL is trimmed here; title is passed through as received.
        val iconUrl = it.levelIcon.orEmpty().trim()
        CompareRankUiModel(
            title = it.title.orEmpty(),
            level = it.level ?: 0,
            topPercent = it.topPercent ?: 0,
            levelIconUrl = iconUrl
        )
    }
    
    val bestCategoryTitle = this?.bestRank?.title.orEmpty()
    val worstCategoryTitle = this?.worstRank?.title.orEmpty()
    
    // bestRank.topPercent wins whenever it is present, even if it is 0. Otherwise the largest rank
    // value is used, with missing values already turned into 0. For example, ranks 12, 30 and 5
    // with no bestRank give 30, and no ranks at all give 0.
    val bestTopPercent = this?.bestRank?.topPercent ?: ranks.maxByOrNull { it.topPercent }?.topPercent ?: 0
    
    // There are three cases. Distinct non-blank best and worst titles give praise plus advice; a
    // non-blank best with a blank or identical worst gives only the praise; a blank best gives
    // empty text even when worst is set. The text is fixed English and does not go through
    // CVResourceSDK.
    val guidanceText = if (bestCategoryTitle.isNotBlank() && worstCategoryTitle.isNotBlank() && bestCategoryTitle != worstCategoryTitle) {
        "You're performing exceptionally well in $bestCategoryTitle! Consider focusing on $worstCategoryTitle games to improve your overall rank."
    } else if (bestCategoryTitle.isNotBlank()) {
        "You're performing exceptionally well in $bestCategoryTitle!"
    } else {
        ""
    }
    
    return PerformanceCompareUiState(
        isLoading = false,
        badgeTopPercent = bestTopPercent,
        bestRankTitle = bestCategoryTitle,
        worstRankTitle = worstCategoryTitle,
        ranks = ranks,
        insightText = guidanceText
    )
}

/**
 * Recommendations 转换为页面模型。
 * - titleKey/descTemplate 采用“后端 code -> 客户端 key”的拼接规则。
 * - iconUrl 及目标分类/游戏字段在进入 UI 前统一 trim。
 */
internal fun CognitiveReportRecommendation.toRecommendationUiModel(): RecommendationUiModel {
    // Keys are built from the untrimmed code. A null code becomes empty and produces keys such as
    // "cognitive.report.recommend..title", and a null descKey likewise leaves the last segment
    // empty.
    val c = code.orEmpty()
    val desc = descKey.orEmpty()
    val icon = iconUrl.orEmpty().trim()
    // Only key strings are built here, with no CVResourceSDK lookup. categoryCode, gameCode and
    // gameUrl stay null when the category or game object is absent, while the two param lists and
    // actionType fall back to empty and 0.
    return RecommendationUiModel(
        code = c,
        iconUrl = icon,
        titleKey = "cognitive.report.recommend.$c.title",
        descriptionKey = "cognitive.report.recommend.$c.$desc",
        descriptionParams = descParams ?: emptyList(),
        actionKey = "cognitive.report.recommend.$c.action",
        actionType = actionType ?: 0,
        actionParams = actionParams ?: emptyList(),
        categoryCode = category?.code?.trim(),
        gameCode = game?.code?.trim(),
        gameUrl = game?.gameUrl?.trim()
    )
}

/**
 * Achievements 转换为页面模型。
 * - title/value 均走多语言 key 拼接，和 code 绑定。
 * - iconUrl/completed 做兜底，避免 UI 层再处理 null。
 */
internal fun CognitiveReportAchievement.toAchievementUiModel(): AchievementUiModel {
    // The trimmed code serves both as the model's code and as the segment inside the resource
    // keys.
    val c = code.orEmpty().trim()
    val icon = iconUrl.orEmpty().trim()
    // completed == true maps both null and false to false.
    val isCompleted = completed == true
    // Text is looked up on every conversion, so each call reads whatever CVResourceSDK returns at
    // that moment.
    val (title, value) = buildAchievementTitleAndValue(c)
    return AchievementUiModel(
        code = c,
        iconUrl = icon,
        title = title,
        value = value,
        isCompleted = isCompleted
    )
}

/**
 * 使用 CVResourceSDK 生成成就标题与值文案。
 * 命名规范：`cognitive.report.achievement.<code>.title` / `cognitive.report.achievement.<code>.desc`。
 */
private fun buildAchievementTitleAndValue(code: String): Pair<String, String> {
    // The first key gives the title and the second gives the string stored as the model's value. A
    // blank code still produces keys, just with an empty segment.
    return CVResourceSDK.getString("cognitive.report.achievement.$code.title") to
            CVResourceSDK.getString("cognitive.report.achievement.$code.desc")
}
