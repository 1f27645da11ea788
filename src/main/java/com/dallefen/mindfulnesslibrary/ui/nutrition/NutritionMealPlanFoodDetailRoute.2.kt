package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun NutritionMealPlanFoodDetailScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    foodItem: FoodData,
    typeCode: String,
    dayIndex: Int,
    viewModel: NutritionViewModel,
) {
    // Fetch and search share this one flag, so whichever reports last decides whether the dialog
    // shows.
    val isLoading = remember {
        mutableStateOf(false)
    }
    val showSuccess = remember {
        mutableStateOf(Pair(false, 0))
    }
    val addRsp by viewModel.saveFoodstate.collectAsStateWithLifecycle()
    val fetchRsp by viewModel.foodDataState.collectAsStateWithLifecycle()
    val fetchRsp4Swap by viewModel.tempFoodDataState.collectAsStateWithLifecycle()
    val similarFoodData by viewModel.similarFoodData.collectAsStateWithLifecycle()
    val searchRsp by viewModel.searchState.collectAsStateWithLifecycle()


    val foodDetailData = remember {
        mutableStateOf<FoodDetailData?>(null)
    }

    val similarFoodData4Display = remember {
        mutableStateOf(SimilarFoodData(ArrayList()))
    }


    if (isLoading.value) {
        CommonLoadingDialog()
    }

    if (showSuccess.value.first) {

        val text = when (showSuccess.value.second) {
            1 -> cvStringResource(R.string.nutrition_detailpage_Ingredient_add_success)
            2 -> cvStringResource(R.string.nutrition_detailpage_Ingredient_save_success)
            3 -> cvStringResource(R.string.nutrition_detailpage_Ingredient_delete_success)
            4 -> cvStringResource(R.string.nutrition_detailpage_Ingredient_swapped_success)
            else -> cvStringResource(R.string.nutrition_detailpage_Ingredient_swapped_success)
        }
        CVToast(type = CVToast.Type.Info,
            isCompose = true,
            text = text,
            duration = 3000L,
            iconDrawable = painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            buttonDrawable = painterResource(R.drawable.icon_log_close),
            onDismiss = {
                showSuccess.value = Pair(false, 0)
            })
    }

    LaunchedEffect(fetchRsp) {
        when (val rsp = fetchRsp) {
            is FoodDetailDataStateUiState.Loading -> {
                isLoading.value = true
            }

            is FoodDetailDataStateUiState.Error -> {
                isLoading.value = false
            }

            is FoodDetailDataStateUiState.Success -> {
                isLoading.value = false
                foodDetailData.value = rsp.data

            }

            else -> {
                isLoading.value = false
            }
        }
    }

    // Swap results replace the shown detail without the loading dialog or a toast; its Loading and
    // Error states leave the screen as it is.
    LaunchedEffect(fetchRsp4Swap) {
        when (val rsp = fetchRsp4Swap) {
            is FoodDetailDataStateUiState.Loading -> {

            }

            is FoodDetailDataStateUiState.Error -> {

            }

            is FoodDetailDataStateUiState.Success -> {
                foodDetailData.value = rsp.data


            }

            else -> {
            }
        }
    }

    LaunchedEffect(searchRsp) {
        when (val rsp = searchRsp) {
            is FoodDetailDataStateUiState.Loading -> {
                isLoading.value = true
            }

            is FoodDetailDataStateUiState.Error -> {
                isLoading.value = false
            }

            is FoodDetailDataStateUiState.Success -> {
                isLoading.value = false
                foodDetailData.value = rsp.data
                // The success toast appears only for search results; data.from picks the message
                // (1 add, 2 save, 3 delete, 4 swap), and any other value shows the swap text.
                showSuccess.value = Pair(true, rsp.data.from)


            }

            else -> {
                isLoading.value = false
            }
        }
    }
    // Only Success replaces the list; other states keep the last one, which starts empty.
    LaunchedEffect(similarFoodData) {
        when (val rsp = similarFoodData) {
            is SimilarFoodDataStateUiState.Success -> {
                similarFoodData4Display.value = rsp.data
            }

            else -> {

            }
        }
    }

    // Runs once per entry into composition. A null food name is sent as an empty search string.
    LaunchedEffect(Unit) {
        viewModel.getFoodData(foodItem.mealPlanFoodId.toString())
        viewModel.getSimilarFood(foodItem.foodName ?: "")
    }

    // Nothing but the dialog and toast shows until a detail arrives. Fetch, swap and search all
    // write this one value, so the latest success wins.
    foodDetailData.value?.let { foodDetail ->

        val saveRsp = addRsp
        // A missing detail or ingredient list becomes an empty list.
        val ingrededentList =
            foodDetail.detail?.ingredients ?: ArrayList<Ingredient>(arrayListOf())
        val similarFood = similarFoodData4Display.value

        NutritionFoodDetailScreen(composeNavigator,
            foodDetail,
            saveRsp,
            scaffoldState,
            foodItem,
            ingrededentList,
            similarFood,
            dayIndex,
            viewModel,
            saveFoodItem = {
                viewModel.saveMealPlanFood(foodItem.mealPlanFoodId.toString(), foodDetail)

            },
            addIngredient = {
                viewModel.addIngredient(foodItem.mealPlanFoodId.toString(), it)

            })
    }


    // Runs when the screen leaves composition, so the view model can drop this screen's food
    // detail state.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.onDispose4FoodDetail()
        }
    }
}
