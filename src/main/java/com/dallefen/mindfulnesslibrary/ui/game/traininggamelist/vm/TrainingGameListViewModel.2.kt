package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.vm

import com.dallefen.mindfulnesslibrary.network.entity.CognitiveCategory
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveGame
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.TrainingGameCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.TrainingGameItemCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.TrainingGameUiModel

internal fun resolveInitialCategoryCode(
    categories: List<TrainingGameCategoryUiModel>,
    desiredCategory: String?,
): String? {
    val desired = desiredCategory?.trim()?.takeIf { it.isNotBlank() } ?: return null
    return categories.firstOrNull { it.code.equals(desired, ignoreCase = true) }?.code
        ?: categories.firstOrNull { it.title.equals(desired, ignoreCase = true) }?.code
}

internal fun CognitiveCategory.toUiModel(): TrainingGameCategoryUiModel =
    TrainingGameCategoryUiModel(
        code = code.orEmpty(),
        title = title.orEmpty(),
        iconUrl = icon.orEmpty(),
    )

internal fun CognitiveGame.toUiModel(
    selectedCategoryCode: String,
    categoryTitleMap: Map<String, String>,
): TrainingGameUiModel =
    TrainingGameUiModel(
        code = code.orEmpty(),
        title = title.orEmpty(),
        description = description.orEmpty(),
        iconUrl = icon.orEmpty().trim(),
        difficulty = difficulty.orEmpty(),
        gameUrl = gameUrl.orEmpty().trim(),
        rule = rule.orEmpty(),
        categories = (categories ?: emptyList()).map { category ->
            TrainingGameItemCategoryUiModel(
                code = category.code.orEmpty(),
                name = category.code?.let { code -> categoryTitleMap[code] } ?: category.title.orEmpty(),
                colorHex = category.icon.orEmpty().trim(),
            )
        },
    )
