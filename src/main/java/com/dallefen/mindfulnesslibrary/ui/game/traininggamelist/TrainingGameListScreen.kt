/*
 * Renders a searchable, category-filtered list of training games in Compose, driven entirely by a
 * TrainingGameListUiState and a set of callbacks, so it keeps no state of its own beyond scroll
 * positions. TrainingGameListScreen stacks a page header, a search bar and a horizontally
 * scrolling chip row, then picks one of three bodies: a skeleton while loading, a tappable empty
 * view, or a two-column staggered grid of TrainingGameCard items. User actions leave through the
 * callbacks unchanged: search edits, submits and clears, a category code (null for the leading all
 * chip), a game's gameUrl, and retry taps. Each card builds its difficulty banner and category
 * badges from its own model, and the preview functions at the end feed fixed states through the
 * same entry point.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.mindfulnesslibrary.design.SearchBarContainer
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/**
 * The caller owns the state and must turn every callback into a new state, because nothing here
 * updates searchText, selectedCategoryCode or the game list by itself.
 */
@Composable
fun TrainingGameListScreen(
    title: String,
    state: TrainingGameListUiState,
    onBackClick: () -> Unit,
    onSearchTextChange: (String) -> Unit,
    onSearchSubmit: () -> Unit,
    onClearSearch: () -> Unit,
    onCategoryClick: (String?) -> Unit,
    onGameClick: (String) -> Unit,
    onRetry: () -> Unit,
) {
    // The outer column paints the tertiary background behind the whole page, and the header uses
    // the same color, so the two read as one surface.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary)
    ) {
        CVPageHeader(
            titleName = title,
            titleColor = CommonTheme.color.textColorTextPrimary,
            leftIcon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_rollback),
            leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
            leftAction = onBackClick,
            modifier = Modifier
                .background(CommonTheme.color.backgroundColorBgTertiary)
                .containWindowInseTop(true),
        )

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            VerticalSpacer(12.dp)
            // The clear button shows only when the text has at least one non-whitespace character,
            // so a query of only spaces shows none; focus changes are ignored.
            SearchBarContainer(
                searchText = state.searchText,
                placeHolder = cvStringResource(R.string.cognitive_widget_train_search),
                onSearchTextChange = onSearchTextChange,
                onSearch = onSearchSubmit,
                onClear = onClearSearch,
                onFocusChange = { },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp),
                isClearVisible = state.searchText.isNotBlank(),
            )
            VerticalSpacer(12.dp)

            // Chips get the same 16 dp side padding as the search bar and grid, so their left
            // edges line up.
            CategoryChipsRow(
                list = state.categories,
                selectedCategoryCode = state.selectedCategoryCode,
                onCategoryClick = onCategoryClick,
                modifier = Modifier.padding(horizontal = 16.dp),
            )

            VerticalSpacer(12.dp)

            // Branches are tested in order, so isLoading wins over any games already in the state:
            // a reload with a filled list still shows the skeleton, and an empty list shows the
            // empty view only once loading is false.
            when {
                state.isLoading -> TrainingGameListLoading(modifier = Modifier.fillMaxSize())
                // The empty view fills the remaining space and calls onRetry on a tap anywhere in
                // it.
                state.games.isEmpty() -> TrainingGameListEmpty(onRetry = onRetry, modifier = Modifier.fillMaxSize())
                else -> {
                    // Two fixed columns; the staggered layout lets cards of different heights, for
                    // example one with a banner and badges beside one without, pack without
                    // forcing rows to align.
                    LazyVerticalStaggeredGrid(
                        columns = StaggeredGridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                        verticalItemSpacing = 12.dp,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                    // The game code is the item key, so codes must be unique within state.games
                    // because Compose lazy layouts throw on duplicate keys; the click hands
                    // onGameClick the game's gameUrl, not its code.
                    items(
                        items = state.games,
                        key = { it.code },
                    ) { item ->
                        TrainingGameCard(
                            model = item,
                            onClick = { onGameClick(item.gameUrl) },
                        )
                    }
                    }
                }
            }
        }
    }
}

/**
 * Draws a fixed leading chip followed by one chip per category; the leading chip counts as
 * selected whenever selectedCategoryCode is null or blank, and tapping it reports null.
 */
@Composable
private fun CategoryChipsRow(
    list: List<TrainingGameCategoryUiModel>,
    selectedCategoryCode: String?,
    onCategoryClick: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // horizontalScroll lets the chips run past the screen width, and rememberScrollState keeps the
    // scroll offset across recompositions.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CategoryChip(
            text = cvStringResource(R.string.training_game_list_chip_all),
            iconUrl = null,
            selected = selectedCategoryCode.isNullOrBlank(),
            onClick = { onCategoryClick(null) },
        )
        // A category chip is selected by exact, case-sensitive equality of its code with
        // selectedCategoryCode. In the success preview the selected code is "all", which matches
        // the category with code "all", so that chip is highlighted while the leading chip is not,
        // since "all" is not blank. Blank icon strings become null so no image is requested.
        list.forEach { item ->
            CategoryChip(
                text = item.title,
                iconUrl = item.icon.takeIf { it.isNotBlank() },
                selected = (item.code == selectedCategoryCode),
                onClick = { onCategoryClick(item.code) },
            )
        }
    }
}

/**
 * The selected flag swaps three colors together: solid primary background with white text when
 * selected, secondary background with secondary text otherwise, each with its own border color.
 */
@Composable
private fun CategoryChip(
    text: String,
    iconUrl: String?,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
    val bg = if (selected) {
        CommonTheme.color.backgroundColorBgPrimarySolid
    } else {
        CommonTheme.color.backgroundColorBgSecondary
    }
    val border = if (selected) {
        CommonTheme.color.borderColorBorderSecondary
    } else {
        CommonTheme.color.borderColorBorderPrimary
    }
    val textColor = if (selected) {
        CommonTheme.color.textColorTextWhite
    } else {
        CommonTheme.color.textColorTextSecondary
    }

    // Modifier order matters: clip comes first so the background and the click ripple are rounded,
    // the border is drawn on the same shape, and clickable sits before padding so the padded area
    // is tappable too.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(bg)
            .border(width = 1.dp, color = border, shape = shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Checked again here, so a caller passing a blank string still gets no image and no 6
            // dp gap.
            if (!iconUrl.isNullOrBlank()) {
                // While the icon loads, or if it fails, a box in the secondary color fills the 20
                // dp slot, so the chip keeps its width whatever the network does.
                GlideImage(
                    imageModel = { iconUrl },
                    modifier = Modifier
                        .size(20.dp)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)),
                    requestOptions = { RequestOptions() },
                    imageOptions = ImageOptions(contentScale = ContentScale.Fit),
                    loading = {
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(CommonTheme.color.backgroundColorBgSecondary)
                        )
                    },
                    failure = {
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(CommonTheme.color.backgroundColorBgSecondary)
                        )
                    },
                )
                HorizontalSpacer(6.dp)
            }
            Text(
                text = text,
                color = textColor,
                style = CommonTheme.typography.textXsMedium,
            )
        }

    }
}


/**
 * Read-only pill shown inside a card for each of the game's categories; it looks like an
 * unselected chip but has a 13 dp icon, a primary background and no click handling.
 */
@Composable
private fun TrainingGameCategoryBadge(
    title: String,
    iconUrl: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .border(
                width = 1.dp,
                color = CommonTheme.color.borderColorBorderPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
            )
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!iconUrl.isNullOrBlank()) {
            GlideImage(
                imageModel = { iconUrl },
                modifier = Modifier.size(13.dp),
                requestOptions = { RequestOptions() },
                imageOptions = ImageOptions(
                    contentScale = ContentScale.Fit
                ),
                loading = {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(CommonTheme.color.backgroundColorBgSecondary)
                    )
                },
                failure = {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(CommonTheme.color.backgroundColorBgSecondary)
                    )
                },
            )
            HorizontalSpacer(6.dp)
        }
        Text(
            text = title,
            color = CommonTheme.color.textColorTextSecondary,
            style = CommonTheme.typography.textXsMedium
        )
    }
}

@Composable
private fun DifficultyBanner(
    difficulty: String,
    modifier: Modifier = Modifier,
) {
    // Matching ignores surrounding whitespace and case: " Novice " becomes "novice", picks the
    // success color and the novice icon, yet still displays "Novice" because the shown text keeps
    // its original case. "advance" and "advanced" are treated alike; any other value, such as
    // "all" in the success preview, gets the fixed fallback color and no icon.
    val normalized = difficulty.trim().lowercase()
    val bg: Color = when (normalized) {
        "novice" -> CommonTheme.color.utilitySuccess400
        "intermediate" -> CommonTheme.color.utilityWarning300
        "advance", "advanced" -> CommonTheme.color.utilityError500
        else -> Color(0xFF64748B)
    }

    Row(
        modifier = modifier
            .background(bg)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // These keys repeat the ones in the color branch above, so a new level must be added in
        // both places to get both a color and an icon.
        when (normalized) {
            "advance","advanced" -> Image(
                painter = painterResource(R.drawable.icon_advance),
                contentDescription = null,
            )
            "novice" -> Image(
                painter = painterResource(R.drawable.icon_novice),
                contentDescription = null,
            )
            "intermediate" -> Image(
                painter = painterResource(R.drawable.icon_game_intermediate),
                contentDescription = null,
                )
            // Unknown difficulty: empty slot instead of an icon
            else -> Box { }
        }
        // The 4 dp gap is kept in every case, including the empty icon slot.
        Spacer(Modifier.width(4.dp))
        Text(
            text = difficulty.trim(),
            color = CommonTheme.color.textColorTextWhite,
            style = CommonTheme.typography.textXsMedium,
        )
    }
}

/**
 * Three bars of 6, 10 and 14 dp, bottom-aligned with 2 dp gaps, form a rising staircase; at 2 dp
 * per bar the group is 3 × 2 + 2 × 2 = 10 dp wide.
 */
@Composable
private fun DifficultyBars(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        DifficultyBar(height = 6.dp)
        DifficultyBar(height = 10.dp)
        DifficultyBar(height = 14.dp)
    }
}

@Composable
private fun DifficultyBar(height: Dp) {
    // White at 90 percent alpha, so the background beneath tints the bars slightly.
    Box(
        modifier = Modifier
            .width(2.dp)
            .height(height)
            .clip(RoundedCornerShape(2.dp))
            .background(Color.White.copy(alpha = 0.9f)),
    )
}

/**
 * The card's width comes from its grid column; its height varies with the optional banner,
 * wrapping text and badge rows, which is why the list uses a staggered grid.
 */
@Composable
internal fun TrainingGameCard(
    model: TrainingGameUiModel,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .clickable(onClick = onClick),
    ) {
        // The 100 dp header always takes its space in the secondary color, so a blank icon leaves
        // a plain block instead of collapsing the top of the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(CommonTheme.color.backgroundColorBgSecondary),
            contentAlignment = Alignment.TopStart
        ) {
            if (model.icon.isNotBlank()) {
                // Crop fills the whole header, trimming image edges whose aspect ratio differs
                // from the box.
                GlideImage(
                    imageModel = { model.icon },
                    modifier = Modifier.fillMaxSize(),
                    imageOptions = ImageOptions(contentScale = ContentScale.Crop),
                    loading = {
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(CommonTheme.color.backgroundColorBgSecondary)
                        )
                    },
                    failure = {
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(CommonTheme.color.backgroundColorBgSecondary)
                        )
                    },
                )
            }
        }

        // The banner appears only when difficulty has a non-whitespace character; otherwise the
        // text block follows the header directly.
        if (model.difficulty.isNotBlank()) {
            DifficultyBanner(difficulty = model.difficulty, modifier = Modifier.fillMaxWidth())
        }

        Column(modifier = Modifier.padding(16.dp)) {
            // Title and description are capped at 2 and 3 lines; with no overflow setting, longer
            // text is simply cut at the last line.
            Text(
                text = model.title,
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmSemiBold,
                maxLines = 2,
            )

            VerticalSpacer(4.dp)
            Text(
                text = model.description,
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textXsRegular,
                maxLines = 3,
            )
            // For an empty category list the spacer and badge row are skipped, so the card ends
            // right after the description; otherwise FlowRow wraps badges onto new lines with 4 dp
            // gaps.
            if (model.categories.isNotEmpty()) {
                VerticalSpacer(10.dp)
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    model.categories.forEach { badge ->
                        TrainingGameCategoryBadge(
                            title = badge.title,
                            iconUrl = badge.icon.takeIf { it.isNotBlank() },
                        )
                    }
                }
            }
        }
        // Adds 2 dp below the 16 dp content padding at the foot of every card.
        Spacer(modifier = Modifier.height(2.dp))
    }
}

/**
 * Skeleton of six rows with two placeholders each, twelve cards in all, that mirrors the grid's
 * two columns, 16 dp side padding and 12 dp gaps; it scrolls vertically so it is not clipped on
 * short screens.
 */
@Composable
private fun TrainingGameListLoading(modifier: Modifier = Modifier) {
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        repeat(6) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Equal weights split the row after the gap: on a 360 dp wide screen, 360 − 32
                // padding − 12 gap = 316 dp, so each placeholder is 158 dp wide.
                LoadingCardPlaceholder(modifier = Modifier.weight(1f))
                LoadingCardPlaceholder(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Stands in for a card with an image block, a full-width title line and a shorter line at 70
 * percent width for the description.
 */
@Composable
private fun LoadingCardPlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(12.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(84.dp)
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg))
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
        VerticalSpacer(10.dp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(14.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
        VerticalSpacer(6.dp)
        Box(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .height(12.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
    }
}

@Composable
private fun TrainingGameListEmpty(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // The whole area, not just the image or text, is clickable and calls onRetry.
    Column(
        modifier = modifier.fillMaxSize().clickable(onClick = onRetry),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A fixed 180 × 180 dp slot for the image, centered above the hint text.
        GlideImage(
            imageModel = { EmptySearchIcon() },
            modifier = Modifier
                .width(180.dp)
                .height(180.dp),
        )
        // 60 dp side padding narrows the centered hint so it wraps into a compact block.
        Text(
            text = cvStringResource(R.string.articles_search_nodata_hint),
            modifier = Modifier
                .padding(horizontal = 60.dp, vertical = 0.dp),
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextDisabled)
        )

    }
}

/**
 * isLoading true selects the skeleton no matter what the other fields hold.
 */
@Preview(name = "TrainingGameListScreen 加载中")
@Composable
private fun TrainingGameListScreenLoadingPreview() {
    CommonTheme {
        TrainingGameListScreen(
            title = "CreativeHub",
            state = TrainingGameListUiState(isLoading = true),
            onBackClick = {},
            onSearchTextChange = {},
            onSearchSubmit = {},
            onClearSearch = {},
            onCategoryClick = {},
            onGameClick = {},
            onRetry = {},
        )
    }
}

/**
 * All icons are blank, so cards show plain headers and request no images; the four difficulties
 * cover the novice, intermediate, advanced and fallback banners, and the selected code "all"
 * highlights the category chip instead of the leading one.
 */
@Preview(name = "TrainingGameListScreen 加载完成")
@Composable
private fun TrainingGameListScreenSuccessPreview() {
    CommonTheme {
        TrainingGameListScreen(
            title = "CreativeHub",
            state = TrainingGameListUiState(
                isLoading = false,
                searchText = "",
                selectedCategoryCode = "all",
                categories = listOf(
                    TrainingGameCategoryUiModel(code = "all", title = "All", icon = ""),
                    TrainingGameCategoryUiModel(code = "brain", title = "Brain", icon = ""),
                    TrainingGameCategoryUiModel(code = "memory", title = "Memory", icon = ""),
                    TrainingGameCategoryUiModel(code = "relax", title = "Relax", icon = ""),
                ),
                games = listOf(
                    TrainingGameUiModel("1", "Patterns", "Description blah blah", "", "novice", "physical", "", emptyList()),
                    TrainingGameUiModel("2", "Cards", "Description blah blah", "", "intermediate", "mental", "", emptyList()),
                    TrainingGameUiModel("3", "Colors", "Description blah blah", "", "advanced", "emotional", "", emptyList()),
                    TrainingGameUiModel("4", "Quiet", "Description blah blah", "", "all", "mental", "", emptyList()),
                ),
            ),
            onBackClick = {},
            onSearchTextChange = {},
            onSearchSubmit = {},
            onClearSearch = {},
            onCategoryClick = {},
            onGameClick = {},
            onRetry = {},
        )
    }
}

/**
 * isLoading false with an empty games list selects the tappable empty view.
 */
@Preview(name = "TrainingGameListScreen 无数据")
@Composable
private fun TrainingGameListScreenEmptyPreview() {
    CommonTheme {
        TrainingGameListScreen(
            title = "CreativeHub",
            state = TrainingGameListUiState(isLoading = false, games = emptyList()),
            onBackClick = {},
            onSearchTextChange = {},
            onSearchSubmit = {},
            onClearSearch = {},
            onCategoryClick = {},
            onGameClick = {},
            onRetry = {},
        )
    }
}

/**
 * The screen never reads state.error, so this state is drawn only through the isLoading and games
 * branches, like any other state that is not loading.
 */
@Preview(name = "TrainingGameListScreen 异常")
@Composable
private fun TrainingGameListScreenErrorPreview() {
    CommonTheme {
        TrainingGameListScreen(
            title = "CreativeHub",
            state = TrainingGameListUiState(isLoading = false, error = RuntimeException("加载失败")),
            onBackClick = {},
            onSearchTextChange = {},
            onSearchSubmit = {},
            onClearSearch = {},
            onCategoryClick = {},
            onGameClick = {},
            onRetry = {},
        )
    }
}
