/*
 * Lays out each recommended meditation category as a section of a vertical lazy list: a header
 * with the category title and a view-all link, then a horizontal row of meditation cards for that
 * category's audios. An instance is called with a LazyListScope and adds one item per category to
 * it. groupCode and journeyViewCode go unchanged to the view-all handler and to every card.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryInfo
import com.ralravio.cvresource.compose.cvStringResource

internal class RecommendedCategoriesContent(
    private val recommendData: List<MeditationCategoryInfo>,
    private val ctx: Context,
    private val groupCode: String,
    private val journeyViewCode: String,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Each category becomes one list item, so its header, card row and spacers scroll as a
        // unit; an empty list adds no items.
        lazyColumn.items(recommendData) { categoryItem ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The title is placed at the start and the link at the end of the same full-width
                // row, both vertically centred.
                Text(
                    text = categoryItem.getCategoryString(),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                Text(
                    text = cvStringResource(R.string.mental_meditation_library_button_ViewAll),
                    color = CommonTheme.color.textColorTextBrandPrimary,
                    style = CommonTheme.typography.textXsBold,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .onClick {
                            // Hands the tapped category, the context and both codes to
                            // CategoryViewAllClick.
                            CategoryViewAllClick(ctx, groupCode, categoryItem, journeyViewCode)
                        },
                )
            }
            VerticalSpacer(12.dp)
            // Row padding matches the header's 16dp inset, so the first card lines up with the
            // title.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // When audios is null the row stays empty, but the header and spacers still
                // appear.
                categoryItem.audios?.also {
                    items(it) { category ->
                        MeditationCard(category, groupCode, journeyViewCode)
                    }
                }
            }
            // The 32dp gap separates this section from the next category.
            VerticalSpacer(32.dp)
        }
    }
}
