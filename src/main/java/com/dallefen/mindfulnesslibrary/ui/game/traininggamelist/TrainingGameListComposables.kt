/*
 * Supplies Compose slot lambdas that the landscapist Glide image loader can show while an image
 * loads or after it fails, plus preview composables that feed hand-built TrainingGameListUiState
 * values into TrainingGameListScreen. Each slot lambda draws one flat box in the secondary
 * background colour at a fixed size: 20 dp for category images, 13 dp for star images, and the
 * full parent bounds for thumbnails. The previews pass the title, a state and seven empty lambdas
 * by position, so their order has to follow the screen's parameter list.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.skydoves.landscapist.glide.GlideImageState

/**
 * Image loading/failure slots used by the training game list screen, and the preview
 * content rendering that screen in its loading, populated, empty and error states.
 */
internal object TrainingGameListComposables {

    /**
     * The Loading state argument is never read, so every loading category image shows the same 20
     * dp square drawn in the image slot's BoxScope.
     */
    val trainingGameCategoryImagePlaceholder: @Composable BoxScope.(state: GlideImageState.Loading) -> Unit = {
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
    }

    /**
     * Matches the loading slot exactly. A failed category image therefore keeps the look it had
     * while loading, and the Failure state is not read, so no error detail reaches the screen.
     */
    val trainingGameCategoryImageFailure: @Composable BoxScope.(state: GlideImageState.Failure) -> Unit = {
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
    }

    /**
     * Star images use 13 dp instead of 20 dp. The failure slot below uses the same size, so
     * swapping from placeholder to failure does not change the layout.
     */
    val trainingGameStarImagePlaceholder: @Composable BoxScope.(state: GlideImageState.Loading) -> Unit = {
        Box(
            modifier = Modifier
                .size(13.dp)
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
    }

    /**
     * Same 13 dp box as the star placeholder, with the Failure state unused.
     */
    val trainingGameStarImageFailure: @Composable BoxScope.(state: GlideImageState.Failure) -> Unit = {
        Box(
            modifier = Modifier
                .size(13.dp)
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
    }

    /**
     * fillMaxSize takes whatever bounds the image call gives it, so the thumbnail placeholder's
     * size comes from the caller's modifier rather than from here.
     */
    val trainingGameThumbnailPlaceholder: @Composable BoxScope.(state: GlideImageState.Loading) -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
    }

    /**
     * Same full-size box as the thumbnail placeholder, so a failed thumbnail looks the same as one
     * still loading.
     */
    val trainingGameThumbnailFailure: @Composable BoxScope.(state: GlideImageState.Failure) -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
    }

    /**
     * Only isLoading is set; every other field keeps its default in TrainingGameListUiState.
     */
    val loadingPreview: @Composable () -> Unit = {
        TrainingGameListScreen(
            "Training Games",
            TrainingGameListUiState(isLoading = true),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * selectedCategoryCode "attention" matches the first category. Game g4 lists "reasoning",
     * which is absent from the three categories, so the preview also shows a game whose category
     * has no entry. Games g1 to g3 cover each difficulty string, and g1 belongs to two categories.
     */
    val categoriesPreview: @Composable () -> Unit = {
        TrainingGameListScreen(
            "Training Games",
            TrainingGameListUiState(
                isLoading = false,
                selectedCategoryCode = "attention",
                categories = listOf(
                    TrainingGameCategoryUiModel("attention", "Attention", ""),
                    TrainingGameCategoryUiModel("memory", "Memory", ""),
                    TrainingGameCategoryUiModel("reaction", "Reaction", ""),
                ),
                games = listOf(
                    TrainingGameUiModel(
                        code = "g1", title = "Spot the Difference",
                        description = "Find all differences between two images to train observation.",
                        icon = "", difficulty = "Novice", gameUrl = "", rule = "",
                        categories = listOf(
                            TrainingGameItemCategoryUiModel("attention", "Attention", ""),
                            TrainingGameItemCategoryUiModel("memory", "Memory", ""),
                        )
                    ),
                    TrainingGameUiModel(
                        code = "g2", title = "Number Recall",
                        description = "Memorize number sequences quickly to boost memory.",
                        icon = "", difficulty = "Intermediate", gameUrl = "", rule = "",
                        categories = listOf(
                            TrainingGameItemCategoryUiModel("memory", "Memory", ""),
                        )
                    ),
                    TrainingGameUiModel(
                        code = "g3", title = "Color Switch",
                        description = "Switch colors rapidly to train reaction time.",
                        icon = "", difficulty = "Advance", gameUrl = "", rule = "",
                        categories = listOf(
                            TrainingGameItemCategoryUiModel("reaction", "Reaction", ""),
                        )
                    ),
                    TrainingGameUiModel(
                        code = "g4", title = "Logic Puzzle",
                        description = "Solve logic puzzles to improve reasoning.",
                        icon = "", difficulty = "Novice", gameUrl = "", rule = "",
                        categories = listOf(
                            TrainingGameItemCategoryUiModel("reasoning", "Reasoning", ""),
                        )
                    ),
                )
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Differs from the loading preview only by isLoading false. The lists stay at the state's
     * defaults, giving the no-games case.
     */
    val emptyPreview: @Composable () -> Unit = {
        TrainingGameListScreen(
            "Training Games",
            TrainingGameListUiState(isLoading = false),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * The exception is only stored in the error field and never thrown; its message is the sole
     * error content this preview provides.
     */
    val errorPreview: @Composable () -> Unit = {
        TrainingGameListScreen(
            "Training Games",
            TrainingGameListUiState(
                isLoading = false,
                error = IllegalStateException("Network error")
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}
