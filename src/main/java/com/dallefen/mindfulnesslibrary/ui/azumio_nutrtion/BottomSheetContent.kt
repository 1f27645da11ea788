/*
 * Builds the content of a bottom sheet as a function object that can be passed wherever a
 * composable ColumnScope lambda is expected. When invoked, it lays out a column of a fixed height
 * that holds a drag handle, a prompt title, a scrolling list of foods and a bottom gap. The list
 * content comes from FoodResultList, which receives the shared listFood state and the navigation
 * callback for the rows. The caller supplies the sheet height, the list state and the callback.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItem
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Implements the composable ColumnScope extension function type so an instance can stand in for
 * such a lambda; the scope argument is not used by the body.
 */
class BottomSheetContent(
    private val sheetHeight: Dp,
    private val listFood: MutableState<List<FoodSearchItem>>,
    private val navigateToNutritionContent: (FoodSearchItem) -> Unit
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // requiredHeight forces exactly sheetHeight whatever the parent constraints are, so the
        // sheet does not shrink to fit its content.
        Column(
            modifier = Modifier
                .requiredHeight(sheetHeight)
                .background(CommonTheme.color.backgroundColorBgPrimary),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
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

            // fillMaxSize inside the fixed-height outer column gives the weighted list below a
            // bounded height to share out.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                VerticalSpacer(12.dp)
                Text(
                    cvStringResource(R.string.nutrition_camerapage_scanning_tips_is_this_what),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                // weight(1f) gives the list the height left after the 12 dp spacer, the title and
                // the 100 dp spacer, so long lists scroll inside the sheet instead of pushing the
                // bottom gap out.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    contentPadding = PaddingValues(vertical = 12.dp),
                    content = remember(listFood, navigateToNutritionContent) {
                        // remember is keyed on the state object and the callback, so this content
                        // is built once and rebuilt only when either reference changes, not when
                        // the value held in the state changes.
                        FoodResultList(listFood, navigateToNutritionContent)
                    }
                    )
                // Keeps 100 dp of empty space below the list at the bottom of the sheet.
                Spacer(modifier = Modifier.height(100.dp))
            }
        }
    }
}
