/*
 * Builds the column of three tappable rows on the log-food sheet. Each row is a SearchFoodsEntry
 * that only shows a label and passes its tap to the callback it was given, so navigation, scanning
 * and the camera stay with the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

/**
 * The three ways to add food from the daily-intake "log food" sheet, one row each: search by
 * name (onSearch), scan a barcode (onScan) and search by photo (onTakePic).
 */
@Composable
fun NutritionSearchFoods(
    modifier: Modifier = Modifier,
    onSearch: () -> Unit,
    onScan: () -> Unit,
    onTakePic: () -> Unit,
) {
    // Spacing comes from the column arrangement, so the rows themselves carry no outer margin.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SearchFoodsEntry(cvStringResource(R.string.nutrition_landingpage_search_food), onSearch)
        SearchFoodsEntry(cvStringResource(R.string.nutrition_detailpage_popup_search_by_scanning), onScan)
        SearchFoodsEntry(cvStringResource(R.string.nutrition_tracking_search_by_photo), onTakePic)
    }
}

/**
 * The background comes before the click handler and the padding, so the rounded fill and the tap
 * area both cover the 16dp by 14dp inset around the text, not just the glyphs.
 */
@Composable
private fun SearchFoodsEntry(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        style = CommonTheme.typography.textMdSemiBold,
        color = CommonTheme.color.textColorTextPrimary,
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgSecondary, RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .onClick { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp)
    )
}
