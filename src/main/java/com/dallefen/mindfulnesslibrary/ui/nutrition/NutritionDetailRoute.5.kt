package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.BackPageLoadingDialog
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun showFoodSearchList(
    key: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    name: String,
    changeExpand: (Boolean) -> Unit,
    viewModel: NutritionViewModel,
) {
    var searchLoading by remember { mutableStateOf(true) }
    val searchFoodList =
        viewModel.maySearchUIState.collectAsState()

    // 搜索最相似的食物列表
    LaunchedEffect(Unit) {
        // Keyed on Unit, so a later change to key does not start a new search.
        viewModel.getSearchMayList(key) {
            searchLoading = false
        }
    }

    val list = remember {
        mutableStateListOf<PassioFoodDataInfo>()
    }

    // Any state other than Success empties the list, which sends the layout to the else branch and
    // reports false through changeExpand.
    LaunchedEffect(searchFoodList.value) {
        when (val uiState = searchFoodList.value) {
            is FoodSearchDataInfoUiState.Success -> {
                list.clear()
                list.addAll(uiState.data.result)
            }
            else -> {
                list.clear()
            }
        }
    }

    when {
        list.isNotEmpty() -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                VerticalSpacer(height = 32.dp)
                Text(
                    text = cvStringResource(R.string.nutrition_detailpage_similar_food_tips),
                    color = CommonTheme.color.textColorTextSecondary,
                    style = CommonTheme.typography.textXsRegular,
                )
                VerticalSpacer(height = 6.dp)
                // Takes at most three items and always leaves out the last one. With 5 results it
                // shows 3, with 3 it shows 2, and with 1 it shows none. The toList copy keeps the
                // sublist from being a view over the state list.
                val subList = list.toList().subList(0, 3.coerceAtMost((list.size - 1).coerceAtLeast(0)))
                NutritionSearchSubContentRoute2(
                    viewModel,
                    key,
                    typeCode,
                    groupCode,
                    journeyViewCode,
                    subList)

                VerticalSpacer(height = 6.dp)
            }
            // Keyed on Unit, so this runs once each time this branch enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                changeExpand.invoke(true)
            }
        }
        else -> {
            LaunchedEffect(Unit) {
                changeExpand.invoke(false)
            }
        }
    }

    // 加载进度框
    when {
        searchLoading -> {
            // Dismissing the dialog hides it even if the search callback has not fired.
            BackPageLoadingDialog {
                searchLoading = false
            }
        }
    }
}
