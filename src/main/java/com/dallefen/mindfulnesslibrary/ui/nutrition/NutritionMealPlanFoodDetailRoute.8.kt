package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.lib_common.R as CommonR
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState

@Composable
fun showFoodDetailDialog(
    viewModel: NutritionViewModel,
    foodIngredient: Ingredient,
    food: FoodDetailData,
    type: Int,
    onCloseAction: () -> Unit,
    confirmAction: (String, String, String) -> Unit
) {
    val context = LocalContext.current
    val foodIngredientState = viewModel.foodIngredientState.collectAsStateWithLifecycle()
    val similarIngredientData = viewModel.similarIngredientData.collectAsStateWithLifecycle()
    val swepIngredientState = viewModel.swepIngredientState.collectAsStateWithLifecycle()
    val swappedShow = remember { mutableStateOf(false) }
    // Keyed on the ingredient, so passing a different one resets this state.
    val foodItem = remember(foodIngredient) {
        mutableStateOf(foodIngredient)
    } // current Ingredient
    // The quantity is held as text so partial input can be typed. A null quantity starts from 0.0.
    val foodQuantity =
        remember { mutableStateOf(NumberUtils.formatIntOrOrigin(foodItem.value.quantity ?: 0.0)) }
    val selectUnit = remember { mutableStateOf(foodItem.value.servingName) }
    val similarFood = remember { mutableStateOf(SimilarFoodData(arrayListOf())) }
    val expandState = remember { mutableStateOf(false) }
    // A swap that returns Empty counts as completed too, so the success toast shows for both
    // outcomes.
    LaunchedEffect(swepIngredientState.value) {
        if (swepIngredientState.value is UiState.Success || swepIngredientState.value is UiState.Empty) {
            swappedShow.value = true
        }
    }
    // Only Success updates the list. Other states keep the previous list, which starts empty.
    LaunchedEffect(similarIngredientData.value) {
        when (val state = similarIngredientData.value) {
            is SimilarFoodDataStateUiState.Success -> {
                similarFood.value = state.data
            }

            else -> {}
        }
    }
    LaunchedEffect(Unit) {
        viewModel.getSimilarIngredient(foodIngredient.name ?: "")
    }

    // The server copy replaces the local item. Quantity and unit were captured once at first
    // composition, so they keep their initial values.
    LaunchedEffect(foodIngredientState.value) {
        when (val state = foodIngredientState.value) {
            is IngredientStateUiState.Success -> {
                foodItem.value = state.data
            }

            else -> {}
        }
    }

    // This runs on first composition and again on every quantity or unit edit. Text that does not
    // parse is sent as a null quantity.
    LaunchedEffect(foodQuantity.value, selectUnit.value) {
        viewModel.calculateIngredient(
            food.mealPlanFoodId?.toString() ?: "", IngredientReq(
                foodItem.value.id ?: "",
                foodItem.value.name ?: "",
                foodQuantity.value.toDoubleOrNull(),
                selectUnit.value
            )
        )
    }

    // Confirm is enabled only for a quantity that parses to a non-zero number, so "abc", "" and
    // "0" all disable it.
    val isEnable =
        remember(foodQuantity.value) { mutableStateOf(foodQuantity.value.toDoubleOrNull().isNotNull() && foodQuantity.value.toDoubleOrNull() != 0.0) }

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // The content height is two-thirds of the screen, for example 900dp gives 600dp.
    val boxHeight = (screenHeight.value * 2 / 3).dp

    // The toast stays up until its close callback clears the flag.
    if (swappedShow.value) {
        CVToast(
            type = CVToast.Type.Info,
            show = true,
            message = "Item swapped successfully.",
            duration = 3000,
            leftExtraIcon = painterResource(id = CommonR.drawable.icon_log_success),
            rightCloseIcon = painterResource(id = R.drawable.icon_log_close),
            onClose = {
                swappedShow.value = false
            }
        )
    }

    // With the platform default width off, the content can span the full window width.
    Dialog(
        onDismissRequest = onCloseAction,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .onClick {
                    onCloseAction()
                },
            contentAlignment = Alignment.TopStart // 控制对话框的位置（这里设为顶部）
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                contentColor = Color.White,
            ) {
                showFoodDetailDialogContent(
                    boxHeight,
                    onCloseAction,
                    type,
                    viewModel,
                    food,
                    foodItem,
                    expandState,
                    foodQuantity,
                    selectUnit,
                    similarFood,
                    foodIngredient,
                    confirmAction,
                    isEnable
                )
            }
        }
    }

    if (expandState.value) {
        // Null serving sizes give an empty list, and a null unit gives an empty string.
        val list = foodItem.value.servingSizes ?: arrayListOf()
        val unit = selectUnit.value ?: ""
        showFoodSelectDialog(list, unit, {
            expandState.value = false
        }, {
            // Changing the unit starts a new calculation through the effect keyed on selectUnit.
            selectUnit.value = it
            expandState.value = false
        })
    }

    DisposableEffect(Unit) {
        onDispose {
            viewModel.similarIngredientData.value
            viewModel.swepIngredientState.value
            viewModel.foodIngredientState.value
            viewModel.loadState.value
        }
    }
}
