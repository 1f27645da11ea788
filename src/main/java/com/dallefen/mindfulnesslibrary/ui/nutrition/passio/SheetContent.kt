/*
 * Lays out the body of the food-recognition bottom sheet as a fixed-height column. It holds a drag
 * handle, a prompt asking whether this is the food, and a scrollable list of matches. The incoming
 * foods are filtered first, and SearchResultList supplies the LazyColumn content from the filtered
 * list and the navigation callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Sheet body. The list is read from listFood on each recomposition, and every row receives
 * the same navigateToNutritionContent callback.
 */
@Composable
internal fun ColumnScope.SheetContent(
    sheetHeight: Dp,
    listFood: List<SearchingFoodBean>,
    navigateToNutritionContent: (method: String, foodToAdd: PassioFoodItem?) -> Unit
) {

    // requiredHeight forces exactly sheetHeight even when the parent's constraints differ, so the
    // caller sets the sheet size rather than its content.
    Column(
        Modifier
            .requiredHeight(sheetHeight)
            .background(CommonTheme.color.backgroundColorBgPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The full-width box lets the centered handle sit in the middle, and with its padding the
        // box ends up 16 + 4 + 12 = 32dp tall.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Drag handle of the bottom sheet
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50.dp))
                    .width(36.dp)
                    .height(4.dp)
                    .background(CommonTheme.color.backgroundColorBgQuaternary)
                    .align(Alignment.Center)
            )
        }
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpacer(12.dp)
            Text(
                text = cvStringResource(R.string.nutrition_camerapage_scanning_tips_is_this_what),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textMdBold
            )
            // Only foods that have at least one ingredient are listed
            val list = listFood
                .filter {
                    // getOrNull(0) checks for a first ingredient without throwing on an empty
                    // list, and a null passioFoodItem or null ingredients also drops the food.
                    it.passioFoodItem?.ingredients?.getOrNull(0) != null
                }
            // weight(1f) gives the list only the height left after the spacer, the title and the
            // fixed 100dp spacer, so it scrolls inside the sheet instead of pushing content past
            // it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                content = SearchResultList(list, navigateToNutritionContent)
            )
            // Unweighted children are measured before the weighted list, so these 100dp are always
            // taken from the sheet height and left blank below the list.
            Spacer(Modifier.height(100.dp))
        }
    }
}
