package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionMealPlanFoodDetailActivity
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

// One meal type section: header with total kcal, the food list and the "log selected" button.
@Composable
fun MealPlanTypeItem(
    launcher: ActivityResultLauncher<Intent>?,
    typeCode: String,
    enable: Boolean,
    data: List<FoodData?>?,
    dayIndex: Int,
    groupCode: String = "",
    viewModel: NutritionViewModel,
    onLogged: (List<FoodData>, String) -> Unit,
) {
    val context = LocalContext.current
    val mealPlan = NutritionUtil.mealPlan
    var logCount by remember { mutableStateOf(0) }
    // The log button shows only while some food of this type is still unlogged
    val showLogButton = enable && (data == null || getFoodLogCount(data) != data.size)
    // Foods selected for logging; on the plan's current day all unlogged foods start selected
    val currentLogCount = remember {
        // remember has no keys, so this seed runs only once for the composition. Later changes to
        // data or dayIndex do not re-seed the selection; only the LaunchedEffect below prunes it.
        mutableStateListOf<FoodData>().apply {
            if (mealPlan != null) {
                // Preselection happens only when the plan's day equals dayIndex; every other day
                // starts with nothing selected. A food whose logged is null is not preselected.
                if (mealPlan.day == dayIndex && data != null) {
                    data.forEach { food ->
                        if (food != null && food.logged == false) {
                            add(food)
                        }
                    }
                }
            }
        }
    }
    // When the data changes, keep only selected foods that are still unlogged
    LaunchedEffect(data) {
        // With an empty selection there is nothing to prune, so the list is left as it is.
        if (currentLogCount.isNotEmpty()) {
            val list = mutableStateListOf<FoodData>()
            // Entries are matched by mealPlanFoodId and replaced with the instance from the new
            // data. Foods that are gone from the data, or no longer have logged == false, are
            // dropped from the selection.
            currentLogCount.map { food ->
                val item = data?.firstOrNull { it?.mealPlanFoodId == food.mealPlanFoodId }
                if (item != null && item.logged == false) {
                    list.add(item)
                }
            }
            // The new list is built first and swapped in afterwards because the loop iterates over
            // currentLogCount itself, and changing it during that loop would fail.
            currentLogCount.clear()
            currentLogCount.addAll(list)
        }
    }
    // A single flag drives the button's background, icon tint, text colour and click enablement.
    val canLog = currentLogCount.isNotEmpty()
    val totalKcal = getTotalKcal(data)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
    ) {
        Column(modifier = Modifier) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Any typeCode other than the three listed uses the snacks icon.
                val icon = when (typeCode) {
                    "breakfast" -> R.drawable.icon_nutrition_breakfast
                    "lunch" -> R.drawable.icon_nutrition_lunch
                    "dinner" -> R.drawable.icon_nutrition_dinner
                    else -> R.drawable.icon_nutrition_snacks
                }
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp)
                )
                HorizontalSpacer(6.dp)
                Text(
                    text = NutritionUtil.typeCodeGetNmae(typeCode),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                // This weighted empty box pushes the kcal text to the right edge.
                Box(modifier = Modifier.weight(1f))
                Text(
                    text = cvStringResource(R.string.nutrition_detailpage_total_kcal) + ": " +
                            roundDoubleToString(totalKcal),
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textXsBold
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CommonTheme.color.backgroundColorBgTertiary)
                    .height(1.dp)
            )
            data?.forEachIndexed { _, food ->
                if (food != null) {
                    // The toggle lambda is remembered against the stable list, so every row gets
                    // the same instance across recompositions. The last argument tells the row
                    // whether this is the plan's current day.
                    FoodLogItem(
                        food,
                        showLogButton,
                        remember(currentLogCount) {
                            { isChecked: Boolean, item: FoodData ->
                                if (isChecked) {
                                    currentLogCount.add(item)
                                } else {
                                    // This removes only the first element equal to item.
                                    currentLogCount.remove(item)
                                }
                            }
                        },
                        typeCode,
                        mealPlan?.day == dayIndex
                    ) {
                        // FoodData is passed as an intent extra, so it has to be Parcelable or
                        // Serializable. When launcher is null, the tap does nothing.
                        val intent = Intent(context, NutritionMealPlanFoodDetailActivity::class.java)
                        intent.putExtra("show_meal_plan_type", typeCode)
                        intent.putExtra("show_meal_plan_label", food)
                        intent.putExtra("show_meal_plan_day", dayIndex)
                        intent.putExtra("groupCode", groupCode)
                        launcher?.launch(intent)
                    }
                }
            }
            // When data is null the button still shows, but it stays disabled because nothing can
            // have been selected.
            if (showLogButton) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                    ) {
                        // onLogged receives the live snapshot list itself, not a copy, so a
                        // receiver that keeps it will see later selection changes. Clicks are
                        // ignored while canLog is false.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                                .background(
                                    if (canLog) {
                                        CommonTheme.color.backgroundColorBgBrandSolid
                                    } else {
                                        CommonTheme.color.backgroundColorBgDisabled
                                    },
                                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                                )
                                .onClick(
                                    canLog,
                                    onClick = remember(onLogged, currentLogCount, typeCode) {
                                        { onLogged(currentLogCount, typeCode) }
                                    },
                                ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_nutrition_add),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp),
                                tint = if (canLog) {
                                    CommonTheme.color.foregroundColorFgWhiteAlt
                                } else {
                                    CommonTheme.color.foregroundColorFgDisabledSubtle
                                }
                            )
                            HorizontalSpacer(8.dp)
                            // The count shown is the current size of the selection, so it updates
                            // as rows are checked or unchecked.
                            Text(
                                text = cvStringResource(
                                    R.string.nutrition_dailyintakepage_log_selected,
                                    NutritionUtil.typeCodeGetNmae(typeCode),
                                    currentLogCount.size
                                ),
                                color = if (canLog) {
                                    CommonTheme.color.textColorTextPrimaryOnBrand
                                } else {
                                    CommonTheme.color.textColorTextPlaceholderSubtitle
                                },
                                style = CommonTheme.typography.textMdSemiBold
                            )
                        }
                    }
                }
            }
        }
    }
}
