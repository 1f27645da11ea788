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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

@Composable
fun showSwepFoodDialog(
    viewModel: NutritionViewModel,
    foodIngredient: Ingredient,
    food: FoodDetailData,
    type: Int,
    onCloseAction: () -> Unit,
    confirmAction: (food: String, selectVolume: String, selectUnit: String) -> Unit
) {
    val mContext = LocalContext.current
    val isExpand = remember {
        mutableStateOf(false)
    }
    //用来更新数据
    val tempFood = remember(foodIngredient) {
        mutableStateOf(foodIngredient)
    }
    // Computed once per composition, so this keeps its first value even if foodIngredient later
    // changes, unlike tempFood.
    val foodQuantity = remember {
        //默认显示当前食物的数量
        mutableStateOf(NumberUtils.formatIntOrOrigin(tempFood.value.quantity ?: 0.0))
    }
    val selectUnit = remember {
        //默认选中配置的单位
        mutableStateOf(tempFood.value.servingName)
    }

    // Runs once per showing; a null name is sent as an empty string.
    LaunchedEffect(Unit) {
        //获取相似食物
        viewModel.getSimilarIngredient(foodIngredient.name ?: "")
    }

    // Scales from the original foodIngredient each time, not from tempFood, so repeated edits
    // never compound. With kcal 200 at quantity 100, typing "150" gives 200 * (150 / 100) = 300.
    // Input that is not a number counts as 0. Changing the unit also reruns this, but only the
    // quantity enters the ratio.
    LaunchedEffect(foodQuantity.value, selectUnit.value) {
        //根据输入的数量，重新计算营养值
        val updatedFood = foodIngredient.copy().apply {
            kcal = foodIngredient.kcal?.let {
                it * ((foodQuantity.value.toDoubleOrNull() ?: 0.0) / (foodIngredient.quantity ?: 0.0))
            }
            protein = foodIngredient.protein?.let {
                it * ((foodQuantity.value.toDoubleOrNull() ?: 0.0) / (foodIngredient.quantity ?: 0.0))
            }
            carbs = foodIngredient.carbs?.let {
                it * ((foodQuantity.value.toDoubleOrNull() ?: 0.0) / (foodIngredient.quantity ?: 0.0))
            }
            fat = foodIngredient.fat?.let {
                it * ((foodQuantity.value.toDoubleOrNull() ?: 0.0) / (foodIngredient.quantity ?: 0.0))
            }
        }
        tempFood.value = updatedFood
    }

    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Two thirds of the screen height, e.g. 800dp gives about 533dp.
    val height = (2 * screenHeight) / 3
    //保证适配一下旧的布局，约束在3分之二的样式高度，不会超过,而且一定要是嵌入到dialog布局才行。不然布局无法适配
    Dialog(
        onDismissRequest = onCloseAction,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Tapping anywhere on this full-window backdrop closes the dialog.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .onClick(onClick = { onCloseAction() }),
            contentAlignment = Alignment.TopStart  // 将Box内容推到左上角
        ) {
            //最外层 Surface
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(
                    CommonTheme.spacing.radiusRadiusMd
                ),
                contentColor = Color.White
            ) {
                showSwepFoodDialogContent(
                    height,
                    onCloseAction,
                    type,
                    tempFood,
                    isExpand,
                    foodQuantity,
                    selectUnit,
                    confirmAction,
                )
            }
        }
    }
    // Both callbacks collapse the picker; a new unit updates selectUnit, which reruns the nutrient
    // recalculation.
    if (isExpand.value) {
        //显示食物的单位选择
        showFoodSelectDialog(
            tempFood.value.servingSizes ?: arrayListOf(),
            selectUnit.value ?: "", {
                isExpand.value = false
            }, {
                selectUnit.value = it
                isExpand.value = false
            }
        )
    }
    // Clears the similar-food list when the dialog leaves composition, so the next dialog does not
    // start with this food's results.
    DisposableEffect(key1 = Unit) {
        onDispose {
            //关闭时清空相似食物
            viewModel.apply {
                this.simileIngredient.value = arrayListOf()
            }
        }
    }
}
