/*
 * Builds the meal-plan food detail screen and its dialogs on top of one shared NutritionViewModel.
 * The screen starts fetches for the food and for similar foods. It collects the view model's state
 * flows and copies each success into local Compose state. It composes the detail content only once
 * a FoodDetailData has arrived. Ingredient rows, the similar-food list and the similar-ingredient
 * list open bottom-anchored dialogs for editing quantity and serving unit, swapping or deleting,
 * and their callbacks go back into view-model calls. Results return through the same flows, so the
 * screen and its dialogs all react to one shared set of states until onDispose4FoodDetail runs on
 * leaving composition.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import com.ralravio.cvresource.compose.cvStringResource
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.DisplayNutrition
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import com.dallefen.mindfulnesslibrary.passio.PassioIngredient
import kotlin.text.toDoubleOrNull
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.healthdemo.utils.roundDoubleToString
import androidx.compose.runtime.setValue
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.lib_common.R as CommonR
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import androidx.compose.ui.unit.times
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.mindfulnesslibrary.network.entity.ServiceSize
import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.R as CVDesignR

// Resolves the nutrition view model and passes everything on to the detail screen.
@Composable
fun NutritionMealPlanFoodDetailRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    foodItem: FoodData,
    typeCode: String,
    dayIndex: Int,
    viewModel: NutritionViewModel = koinViewModel()
){
    // The same viewModel instance reaches the screen and every dialog below, so they all read and
    // write one set of flows.
    NutritionMealPlanFoodDetailScreen(composeNavigator, scaffoldState, foodItem, typeCode, dayIndex, viewModel)
}

/**
 * Owns the screen-level state: a loading flag, a pending success toast, the latest FoodDetailData
 * and the similar-food list. Three flows can write foodDetailData: the first fetch, the reload
 * after a swap and the search result. Whichever of them emits a Success last decides what is
 * shown. Until one succeeds, only the loading dialog and the toast can appear.
 */
@Composable
fun NutritionMealPlanFoodDetailScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    foodItem: FoodData,
    typeCode: String,
    dayIndex: Int,
    viewModel: NutritionViewModel,
) {
    // Raised by Loading from the fetch and search flows and lowered by any other state from them,
    // so the blocking dialog covers only the time one of those requests is in flight.
    val isLoading = remember {
        mutableStateOf(false)
    }
    // First is whether the toast shows and second picks its text; the pair returns to (false, 0)
    // when the toast is closed.
    val showSuccess = remember {
        mutableStateOf(Pair(false, 0))
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so only
    // the latest value is seen on return, not every state emitted in between.
    val addRsp by viewModel.saveFoodstate.collectAsStateWithLifecycle()
    val fetchRsp by viewModel.foodDataState.collectAsStateWithLifecycle()
    // Separate flow for the detail reloaded after a swap; it changes the shown data without
    // touching the loading dialog.
    val fetchRsp4Swap by viewModel.tempFoodDataState.collectAsStateWithLifecycle()
    val similarFoodData by viewModel.similarFoodData.collectAsStateWithLifecycle()
    val searchRsp by viewModel.searchState.collectAsStateWithLifecycle()


    // Null until a fetch, swap reload or search succeeds; the detail content further down is
    // composed only when this holds a value.
    val foodDetailData = remember {
        mutableStateOf<FoodDetailData?>(null)
    }

    // Starts as an empty list so the detail content can render before the similar-food request
    // returns.
    val similarFoodData4Display = remember {
        mutableStateOf(SimilarFoodData(ArrayList()))
    }


    // Shown while the first fetch or the search is loading; once data exists, the content branch
    // below stays composed alongside it.
    if (isLoading.value) {
        CommonLoadingDialog()
    }

    // Example: a search Success whose data.from is 3 sets (true, 3) and shows the delete message;
    // any code outside 1 to 4 falls back to the swap message.
    if (showSuccess.value.first) {

        val text = when (showSuccess.value.second) {
            1 -> cvStringResource(R.string.nutrition_detailpage_Ingredient_add_success)
            2 -> cvStringResource(R.string.nutrition_detailpage_Ingredient_save_success)
            3 -> cvStringResource(R.string.nutrition_detailpage_Ingredient_delete_success)
            4 -> cvStringResource(R.string.nutrition_detailpage_Ingredient_swapped_success)
            else -> cvStringResource(R.string.nutrition_detailpage_Ingredient_swapped_success)
        }
        // The toast exists only while the flag holds; onClose resets the pair, so a later Success
        // with the same code can show it again.
        CVToast(type = CVToast.Type.Info,
            showClose = true,
            text = text,
            duration = 3000L,
            icon = painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            closeIcon = painterResource(R.drawable.icon_log_close),
            onClose = {
                showSuccess.value = Pair(false, 0)
            })
    }

    // Keyed on the state value, so the block runs again on each emission that differs from the
    // previous one and reacts only to the latest.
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
                // Copying the fetched detail into local state is what lets the content branch
                // below compose.
                foodDetailData.value = rsp.data

            }

            else -> {
                isLoading.value = false
            }
        }
    }

    // Only Success has an effect here, replacing the shown detail; Loading and Error leave both
    // the data and the loading dialog as they are.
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

    // Same handling as the first fetch, plus the success toast, whose text is chosen by
    // rsp.data.from.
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
                showSuccess.value = Pair(true, rsp.data.from)


            }

            else -> {
                isLoading.value = false
            }
        }
    }
    // Only a Success replaces the displayed list; any other state keeps the list last shown.
    LaunchedEffect(similarFoodData) {
        when (val rsp = similarFoodData) {
            is SimilarFoodDataStateUiState.Success -> {
                similarFoodData4Display.value = rsp.data
            }

            else -> {

            }
        }
    }

    // Runs once per entry into composition: the detail is fetched by mealPlanFoodId and similar
    // foods by name, with an empty name when foodName is null.
    LaunchedEffect(Unit) {
        viewModel.getFoodData(foodItem.mealPlanFoodId.toString())
        viewModel.getSimilarFood(foodItem.foodName ?: "")
    }

    // The whole detail UI hangs on this non-null value; while it is null only the loading dialog
    // and the toast can appear.
    foodDetailData.value?.let { foodDetail ->

        val saveRsp = addRsp
        // A detail without ingredients yields an empty list, so the content always receives a
        // list.
        val ingrededentList =
            foodDetail.detail?.ingredients ?: ArrayList<Ingredient>(arrayListOf())
        val similarFood = similarFoodData4Display.value

        // saveFoodItem saves the detail currently held for this meal-plan food; addIngredient
        // forwards each ingredient request under the same mealPlanFoodId.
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


    // The Unit key makes this run only once, when the screen leaves composition, handing cleanup
    // of the detail states to the view model.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.onDispose4FoodDetail()
        }
    }
}

// This part holds small helpers that read and write Compose state values used by the food detail screen.
private fun readNutritionFlag25(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag26(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readNutritionFlag28(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag29(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readNutritionFlag33(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag34(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readNutritionFlag36(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag37(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readNutritionFlag39(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag40(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readNutritionFlag42(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag43(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readNutritionText45(state: MutableState<String>): String = state.value

private fun readNutritionText48(state: MutableState<String>): String = state.value

private fun readNutritionFlag51(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag52(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readNutritionDetail54(state: MutableState<DisplayNutrition?>): DisplayNutrition? = state.value

private fun readNutritionFlag57(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag58(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readNutritionCount60(state: MutableState<Int>): Int = state.value

private fun writeNutritionCount61(
    state: MutableState<Int>,
    value: Int
) {
    state.value = value
}

/**
 * Card listing the current ingredients, with a total kcal header and an add button. Edits and
 * deletes from each row go straight to the view model under this food's mealPlanFoodId, or an
 * empty string when it is null. The add button only calls showSearch(true), so opening the search
 * is left to the caller.
 */
@Composable
fun ShowFoodIngredients(viewModel: NutritionViewModel,
                        foodItem: FoodDetailData,
                        totalKcal: String,
                        foodIngredients:MutableList<Ingredient>,
                        update:(MutableList<PassioIngredient>)->Unit ,
                        showSearch:(Boolean)->Unit){
    val context= LocalContext.current


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
            )
    ) {
        Column(
            modifier = Modifier,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_nutrition_ingredients),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp)
                )
                HorizontalSpacer(6.dp)
                Text(
                    text = "Ingredients",
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                // A weighted empty Box pushes the total kcal text to the end of the row.
                Box(modifier = Modifier.weight(1f))
                // totalKcal is shown as passed in; no sum over the ingredients is computed here.
                Text(
                    text = "${cvStringResource(R.string.nutrition_detailpage_total_kcal)}: ${totalKcal}",
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textXsBold
                )

            }

            // A 1dp divider separates the header from the ingredient rows.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = CommonTheme.color.backgroundColorBgTertiary)
                    .height(1.dp)
            )


            // One row per ingredient, in list order.
            foodIngredients.forEach {
                // The row reports three strings that this lambda names unit, quality and kcal. The
                // second string is parsed as the quantity (null when it doesn't parse), and the
                // first is sent as the unit. Delete sends the ingredient id, or an empty string
                // when it has none.
                IngredientsFoodLogItem(viewModel,it, foodItem,addFoodLog = { unit: String, quality: String, kcal: String,it: Ingredient ->
                    viewModel.saveIngredient(foodItem.mealPlanFoodId?.toString() ?: "", IngredientReq(it.id,it.name,quality.toDoubleOrNull(),unit))
                },
                    deleteFoodLog= { it: Ingredient ->
                    viewModel.deleteIngredient(foodItem.mealPlanFoodId?.toString() ?: "", it.id?:"")
                })
            }


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl), // 大圆角
                ) {
                    // With canLog fixed at true, the brand colour is always the one used.
                    val canLog = true
                    val bgColor = if (canLog)
                        CommonTheme.color.backgroundColorBgBrandSolid
                    else
                        CommonTheme.color.backgroundColorBgDisabled

                    // The whole 40dp bar is the tap target that asks for the ingredient search.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(
                                color = bgColor,
                                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                            )
                            .onClick { showSearch(true) },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_nutrition_add),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                            tint = CommonTheme.color.foregroundColorFgWhiteAlt
                        )
                        HorizontalSpacer(8.dp)
                        Text(
                            text = cvStringResource(R.string.nutrition_mealplan_button_add_ingredients),
                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                            style = CommonTheme.typography.textMdSemiBold
                        )
                    }
                }

            }
        }

    }


}

// Draws one ingredient row with its kcal and serving, plus edit and delete actions and their dialogs.
@Composable
private fun IngredientsFoodLogItem(
    model: NutritionViewModel,
    ingredient: Ingredient,
    data: FoodDetailData,
    addFoodLog: (weight:String,segue:String,kcal: String, ingredient: Ingredient) -> Unit,
    deleteFoodLog: (ingredient: Ingredient) -> Unit
) {
    // Keyed on the ingredient, so a reloaded ingredient resets the shown quantity. A missing
    // quantity is formatted from 0.0 through roundDoubleToString.
    val weight = remember(ingredient) { mutableStateOf<String>((ingredient.quantity?:0.0).roundDoubleToString()) }
    // Keyed only on servingName, so a changed unit resets this label while changes to other fields
    // leave it alone.
    val segue = remember(ingredient.servingName) { mutableStateOf<String>(ingredient.servingName ?: "") }
    // Not keyed, so whether each dialog is open survives a change of the ingredient shown in this
    // row.
    val isShowEditLog = remember { mutableStateOf<Boolean>(false) }
    val isShowDeleteLog = remember { mutableStateOf<Boolean>(false) }
    Column(
        modifier  = Modifier.fillMaxWidth().onClick {
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier  = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), contentAlignment = Alignment.TopStart) {
            Row( verticalAlignment = Alignment.CenterVertically) {
                Column(
                    modifier  = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(verticalAlignment = Alignment.Top){
                        Text("${ingredient.name ?:" "}", color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textSmBold)
                    }
                    // Shows kcal_2, the kcal unit text, then the shown quantity and serving name,
                    // for example 120, the unit, 1.5 and a cup serving.
                    val kcalText = "${ingredient.kcal_2} ${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)} / ${weight.value} ${segue.value}"
                    VerticalSpacer(2.dp)
                    Row(verticalAlignment = Alignment.CenterVertically){
                        Icon(
                            painter = painterResource(R.drawable.icon_nutrition_fire),
                            contentDescription = "",
                            tint = CommonTheme.color.utilityError400
                        )
                        Text(
                            kcalText,
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.textXsRegular
                        )
                    }
                }
                Image(
                    painterResource(R.drawable.icon_nutrition_pen),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp).onClick {
                        isShowEditLog.value = true
                    },
                )
                HorizontalSpacer(12.dp)
                Image(
                    painterResource(R.drawable.icon_nutrition_trash),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp).onClick {
                        isShowDeleteLog.value = true
                    })
            }
        }

        Box(modifier  = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgTertiary).height(1.dp))
    }
    // Opens the edit dialog with type 0. Closing and confirming both hide it, and confirming also
    // passes its three strings with this row's ingredient to addFoodLog.
    if (isShowEditLog.value) {
        showFoodDetailDialog(model, ingredient, data, 0, {
            isShowEditLog.value = false
        }, { weight, segue,kcal ->
            isShowEditLog.value = false
            addFoodLog(weight, segue, kcal, ingredient)
        })
    }
    // Delete first reports the ingredient and then hides the dialog; cancel only hides it.
    if (isShowDeleteLog.value) {
        DeleteFoodDetailDialog(
            {
                deleteFoodLog(ingredient)
                isShowDeleteLog.value = false
            },
            {
                isShowDeleteLog.value = false
            }
        )
    }
}

// Similar-food section: a list of alternative ingredients, each tappable to open a swap dialog.
@Composable
fun ShowSimilarFood(
    viewModel: NutritionViewModel,
    foodData: FoodDetailData,
    similarFood: SimilarFoodData,
    swapItem: (SwepItem) -> Unit
) {
    // Pairs the visible flag with the chosen ingredient. Closing keeps the ingredient in second
    // because the confirmation step below still reads it.
    var showDialog by remember { mutableStateOf(Pair(false, Ingredient())) }
    // Holds the swap request built by the quantity dialog until the user confirms it.
    var showSwepDialog by remember { mutableStateOf(Pair(false, SwepItem())) }
    Column(modifier = Modifier.fillMaxWidth()) {
        VerticalSpacer(32.dp)
        Text(
            "Don\u2019t like this item? Swap for something else...",
            color = CommonTheme.color.textColorTextSecondary,
            style = CommonTheme.typography.textXsRegular
        )
        VerticalSpacer(6.dp)
        Column(modifier = Modifier.fillMaxWidth()) {
            similarFood.list.forEachIndexed { index, ingredient ->
                Column(modifier = Modifier) {
                    // Only the outer corners of the grouped list are rounded
                    val shape = if (similarFood.list.isEmpty() || similarFood.list.size == 1) {
                        RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    } else {
                        // With three items, index 0 gets only top corners, index 2 only bottom
                        // corners and index 1 none; a single item gets all four.
                        when (index) {
                            0 -> RoundedCornerShape(
                                CommonTheme.spacing.radiusRadius2Xl,
                                CommonTheme.spacing.radiusRadius2Xl,
                                0.dp,
                                0.dp
                            )

                            similarFood.list.size - 1 -> RoundedCornerShape(
                                0.dp,
                                0.dp,
                                CommonTheme.spacing.radiusRadius2Xl,
                                CommonTheme.spacing.radiusRadius2Xl
                            )

                            else -> RoundedCornerShape(0.dp)
                        }
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CommonTheme.color.backgroundColorBgSecondary, shape)
                            .onClick {
                                showDialog = Pair(true, ingredient)
                            }
                            .padding(bottom = if (index == similarFood.list.size - 1) 0.dp else 1.dp)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 12.dp)
                        ) {
                            Row(
                                modifier = Modifier,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        ingredient.name ?: "",
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textSmBold
                                    )
                                    // kcal is rounded up through roundToCeiling, while quantity
                                    // and serving name print as stored.
                                    Text(
                                        "${ingredient.kcal?.let { kcal -> kcal.toDouble().roundToCeiling() }} kcal / ${ingredient.quantity} ${ingredient.servingName}",
                                        color = CommonTheme.color.textColorTextTertiary,
                                        style = CommonTheme.typography.textXsRegular
                                    )
                                }
                                Icon(
                                    painterResource(R.drawable.icon_nutrition_shuffle),
                                    "",
                                    modifier = Modifier.size(24.dp),
                                    tint = CommonTheme.color.foregroundColorFgSecondary
                                )
                            }
                        }
                    }
                    // An extra 1dp divider is drawn only under the first row.
                    if (index == 0) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(CommonTheme.color.backgroundColorBgTertiary)
                                .height(1.dp)
                        )
                    }
                }
            }
        }
    }
    // Step one of the swap is the quantity dialog, type 1, for the tapped ingredient. Its confirm
    // builds a SwepItem from the ingredient's code, foodId and type, the second string parsed to a
    // number and the first string. It then closes itself and opens the confirmation.
    if (showDialog.first) {
        showSwepFoodDialog(
            viewModel,
            showDialog.second,
            foodData,
            1,
            {
                showDialog = Pair(false, showDialog.second)
            }
        ) { unit, quality, _ ->
            val second = showDialog.second
            val item = SwepItem(
                second.code ?: "",
                second.foodId ?: "",
                quality.toDoubleOrNull(),
                unit,
                second.type ?: ""
            )
            showSwepDialog = Pair(true, item)
            showDialog = Pair(false, showDialog.second)
        }
    }
    // Step two is SwepFoodDialog type 0, which asks to replace the whole food. Apply hands the
    // stored SwepItem to swapItem and closes. The ingredient comes from showDialog.second, which
    // still holds the tapped item.
    if (showSwepDialog.first) {
        SwepFoodDialog(
            0,
            foodData,
            showDialog.second,
            {
                swapItem(showSwepDialog.second)
                showSwepDialog = Pair(false, showSwepDialog.second)
            }
        ) {
            showSwepDialog = Pair(false, showSwepDialog.second)
        }
    }
}

/**
 * Same list layout as ShowSimilarFood, but a tap goes straight to a type 1 confirmation with no
 * quantity step, and apply returns the tapped Ingredient itself.
 */
@Composable
internal fun ShowSimilarIngredient(
    viewModel: NutritionViewModel,
    foodData: FoodDetailData,
    similarFood: SimilarFoodData,
    swapItem:(item: Ingredient )->Unit
) {
    // Whether the swap dialog is shown, and for which ingredient
    var showDialog by remember { mutableStateOf(Pair(false, Ingredient())) }

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)) {

        Text(
            text = "Don’t like this item? Swap for something else...",
            style = CommonTheme.typography.textXsRegular,
            color = CommonTheme.color.textColorTextSecondary
        )

        VerticalSpacer(height = 6.dp)

        // List
        Column(modifier = Modifier.fillMaxWidth()) {
            similarFood.list.forEachIndexed { index, ingredient ->

                Column {
                    // Same corner rule as ShowSimilarFood, written as the inverse test: more than
                    // one item gives grouped corners, otherwise all four are rounded.
                    val shape = if (similarFood.list.isNotEmpty() && similarFood.list.size!=1){
                        when (index) {
                            0 -> {
                                RoundedCornerShape(
                                    topStart = CommonTheme.spacing.radiusRadius2Xl,
                                    topEnd = CommonTheme.spacing.radiusRadius2Xl,
                                    bottomStart = 0.dp,
                                    bottomEnd = 0.dp
                                )
                            }

                            similarFood.list.size - 1 -> {
                                RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomStart = CommonTheme.spacing.radiusRadius2Xl,
                                    bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                                )
                            }

                            else -> {
                                RoundedCornerShape(0.dp)
                            }
                        }
                    }else{
                        RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = CommonTheme.color.backgroundColorBgSecondary, shape = shape)
                            .onClick {
                                showDialog = Pair(true, ingredient)
                            }
                            .padding(bottom = if(index == similarFood.list.size -1) 0.dp else 1.dp)

                    ) {
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                                    Text(
                                        text = ingredient.name?:"",
                                        style = CommonTheme.typography.textSmBold,
                                        color = CommonTheme.color.textColorTextPrimary
                                    )
                                    // A null kcal skips both the conversion and the rounding.
                                    Text(
                                        text = "${ingredient.kcal?.toDouble()?.roundToCeiling()} kcal / ${ingredient.quantity} ${ingredient.servingName}",
                                        style = CommonTheme.typography.textXsRegular,
                                        color = CommonTheme.color.textColorTextTertiary
                                    )
                                }

                                Icon(
                                    painter = painterResource(id = R.drawable.icon_nutrition_shuffle),
                                    tint = CommonTheme.color.foregroundColorFgSecondary,
                                    contentDescription ="",
                                    modifier = Modifier.size(24.dp)
                                )
                            }

                        }
                    }

                    if(index == 0){
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .background(color = CommonTheme.color.backgroundColorBgTertiary)
                            .height(1.dp))
                    }
                }
            }
        }
    }


    // Apply passes showDialog.second; that is the same tapped ingredient SwepFoodDialog was given,
    // and closing keeps it in the pair.
    if(showDialog.first) {
        SwepFoodDialog(
            1,
            foodItem = foodData,
            ingredient = showDialog.second,
            onApply = {
                swapItem(showDialog.second)
                showDialog = Pair(false, showDialog.second) },
            onDismiss = {
                showDialog = Pair(false, showDialog.second)
            }
        )
    }
}

/**
 * Bottom-anchored dialog for editing one ingredient's quantity and serving unit. Each change of
 * quantity or unit asks the view model to recalculate. A newly emitted Success from
 * foodIngredientState replaces the shown ingredient, and a new swap Success or Empty shows a
 * toast. The unit picker opens over it through expandState, and the layout is delegated to
 * showFoodDetailDialogContent with all the state holders.
 */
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
    // States already held when this dialog opens belong to an earlier dialog and are ignored.
    val staleSwepState = remember { swepIngredientState.value }
    val staleIngredientState = remember { foodIngredientState.value }
    // Keyed on the passed ingredient, so a new one replaces whatever recalculated copy was being
    // shown.
    val foodItem = remember(foodIngredient) {
        mutableStateOf(foodIngredient)
    } // current Ingredient
    // Not keyed: quantity and unit are read from foodItem only at first composition and afterwards
    // follow the user's input.
    val foodQuantity =
        remember { mutableStateOf(NumberUtils.formatIntOrOrigin(foodItem.value.quantity ?: 0.0)) }
    val selectUnit = remember { mutableStateOf(foodItem.value.servingName) }
    // Starts empty and fills only from a similarIngredientData Success.
    val similarFood = remember { mutableStateOf(SimilarFoodData(arrayListOf())) }
    val expandState = remember { mutableStateOf(false) }
    LaunchedEffect(swepIngredientState.value) {
        // Compares by identity rather than equality, so only a state object emitted after opening
        // counts, even one equal to the stale snapshot.
        if (swepIngredientState.value !== staleSwepState && (swepIngredientState.value is UiState.Success || swepIngredientState.value is UiState.Empty)) {
            swappedShow.value = true
        }
    }
    LaunchedEffect(similarIngredientData.value) {
        when (val state = similarIngredientData.value) {
            is SimilarFoodDataStateUiState.Success -> {
                similarFood.value = state.data
            }

            else -> {}
        }
    }
    // Requested once when the dialog opens, by ingredient name or an empty string.
    LaunchedEffect(Unit) {
        viewModel.getSimilarIngredient(foodIngredient.name ?: "")
    }

    LaunchedEffect(foodIngredientState.value) {
        when (val state = foodIngredientState.value) {
            is IngredientStateUiState.Success -> {
                // A Success already present on open is skipped by identity; later ones replace the
                // shown ingredient with the recalculated one.
                if (state !== staleIngredientState) foodItem.value = state.data
            }

            else -> {}
        }
    }

    // Runs on open with the initial values and again on every quantity or unit change. The request
    // carries foodItem's current id and name. The quantity text is parsed as a number, for example
    // "2.5" becomes 2.5, and an empty string is sent as null.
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

    // Recomputed when the text changes: "2.5" enables confirm, while "", "abc", "0" and "0.0"
    // disable it.
    val isEnable =
        remember(foodQuantity.value) { mutableStateOf(foodQuantity.value.toDoubleOrNull().isNotNull() && foodQuantity.value.toDoubleOrNull() != 0.0) }

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // Two thirds of the screen height, for example 840dp gives 560dp, handed to the content as its
    // height.
    val boxHeight = (screenHeight.value * 2 / 3).dp

    // The swap toast is composed outside the Dialog window and hides itself through onClose.
    if (swappedShow.value) {
        CVToast(
            type = CVToast.Type.Info,
            showClose = true,
            text = "Item swapped successfully.",
            duration = 3000,
            icon = painterResource(id = CommonR.drawable.icon_log_success),
            closeIcon = painterResource(id = R.drawable.icon_log_close),
            onClose = {
                swappedShow.value = false
            }
        )
    }

    // usePlatformDefaultWidth = false lets the content span the full width. The full-size Box then
    // acts as a backdrop whose tap closes the dialog, and the Surface is pinned to the bottom.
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

    // Picker over the servingSizes of the currently shown ingredient. Picking a unit writes
    // selectUnit, which also triggers the recalculation effect above, and then closes the picker.
    if (expandState.value) {
        val list = foodItem.value.servingSizes ?: arrayListOf()
        val unit = selectUnit.value ?: ""
        showFoodSelectDialog(list, unit, {
            expandState.value = false
        }, {
            selectUnit.value = it
            expandState.value = false
        })
    }

    DisposableEffect(Unit) {
        onDispose {
            viewModel.similarIngredientData.value
            viewModel.swepIngredientState.value
            viewModel.foodIngredientState.value
        }
    }
}

/**
 * Quantity and unit dialog used before a swap. Unlike showFoodDetailDialog, it scales nutrients
 * locally instead of asking the view model. It fetches similar ingredients on open and resets that
 * flow to Idle on close. The layout goes to showSwepFoodDialogContent, which gets tempFood for
 * display and confirmAction for the chosen values.
 */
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
    val foodQuantity = remember {
        //默认显示当前食物的数量
        mutableStateOf(NumberUtils.formatIntOrOrigin(tempFood.value.quantity ?: 0.0))
    }
    val selectUnit = remember {
        //默认选中配置的单位
        mutableStateOf(tempFood.value.servingName)
    }

    LaunchedEffect(Unit) {
        //获取相似食物
        viewModel.getSimilarIngredient(foodIngredient.name ?: "")
    }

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
        // tempFood is what the content shows, while foodIngredient stays the base for the next
        // calculation.
        tempFood.value = updatedFood
    }

    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // For example, a 900dp screen gives 600dp.
    val height = (2 * screenHeight) / 3
    //保证适配一下旧的布局，约束在3分之二的样式高度，不会超过,而且一定要是嵌入到dialog布局才行。不然布局无法适配
    Dialog(
        onDismissRequest = onCloseAction,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The full-size Box is the tap-to-close backdrop; the Surface's BottomCenter align
        // overrides the Box's TopStart content alignment.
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
    if (isExpand.value) {
        //显示食物的单位选择
        showFoodSelectDialog(
            tempFood.value.servingSizes ?: arrayListOf(),
            selectUnit.value ?: "", {
                isExpand.value = false
            }, {
                // A new unit reruns the scaling effect, though only the quantity enters the
                // factor.
                selectUnit.value = it
                isExpand.value = false
            }
        )
    }
    DisposableEffect(key1 = Unit) {
        onDispose {
            //关闭时清空相似食物
            viewModel.apply {
                // Resetting to Idle means the next dialog's similar-ingredient effect finds no
                // Success left over from this one.
                this._similarIngredientData.value = SimilarFoodDataStateUiState.Idle
            }
        }
    }
}

/**
 * Bottom sheet for picking a serving unit by name. Taps only move the local selection, and the
 * choice leaves the sheet only through OK, which passes selectValue to confirmAction. Dismissing
 * the sheet or tapping the outer box calls onCloseAction. Up to four units are laid out inline,
 * and more go into a 300dp scrolling list.
 */
@Composable
fun showFoodSelectDialog(list: List<ServiceSize>, current: String, onCloseAction: () -> Unit, confirmAction: (s: String) -> Unit) {
    val context = LocalContext.current
    // Starts from the caller's current unit; it is not keyed, so a new current value while the
    // sheet is open doesn't reset it.
    var selectValue by remember { mutableStateOf(current) }

    CVBottomSheet("", { onCloseAction() }, true, true, true) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .onClick { onCloseAction() }) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                contentColor = Color.White
            ) {
                // BoxWithConstraints exposes maxHeight for choosing the bottom gap.
                BoxWithConstraints(
                    modifier = Modifier.padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The gap under OK is 24dp when the available height is at most 700dp and 50dp
                    // otherwise.
                    val padding = if (maxHeight <= 700.dp) 24.dp else 50.dp
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // For example, four units render as plain rows and five switch to the
                        // LazyColumn; both branches draw identical rows.
                        if (list.size <= 4) {
                            list.forEachIndexed { index: Int, it: ServiceSize ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .onClick { selectValue = (it.servingName ?: "") }
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .padding(horizontal = 24.dp,  vertical = 18.dp)
                                            .weight(1f)
                                            .align(Alignment.CenterVertically)
                                    ) {
                                        Text(text = (it.servingName ?: ""), style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W500, color = Color(0xFF323336)))
                                    }
                                    Box(
                                        modifier = Modifier
                                            .size(40.dp)
                                            .padding(horizontal = 8.dp, vertical = 8.dp)
                                            .align(Alignment.CenterVertically)
                                    ) {
                                        // The match is by servingName, so sizes sharing a name all
                                        // show as selected, and a null name matches an empty
                                        // current value.
                                        if (selectValue == (it.servingName ?: "")) {
                                            Image(
                                                modifier = Modifier.fillMaxSize(),
                                                painter = painterResource(id = R.drawable.vec_diet_sel),
                                                contentDescription = "img"
                                            )
                                        } else {
                                            Image(
                                                modifier = Modifier.fillMaxSize(),
                                                painter = painterResource(id = R.drawable.vec_diet_unsel),
                                                contentDescription = "img"
                                            )
                                        }
                                    }
                                }
                                // Dividers go between rows, never after the last one.
                                if (index != list.size - 1) {
                                    Box(modifier = Modifier.padding(horizontal = 24.dp)) {
                                        Divider(
                                            color = Color(0xFFDDDDDD),
                                            thickness = 1.dp
                                        )
                                    }
                                }
                            }
                        } else {
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(300.dp)
                            ) {
                                // The key lambda returns the position, so items are keyed by
                                // index.
                                itemsIndexed(list, { p, i -> p }) { index, it ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .onClick { selectValue = (it.servingName ?: "") }
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .padding(horizontal = 24.dp,  vertical = 18.dp)
                                                .weight(1f)
                                                .align(Alignment.CenterVertically)
                                        ) {
                                            Text(text = (it.servingName ?: ""), style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W500, color = Color(0xFF323336)))
                                        }
                                        Box(
                                            modifier = Modifier
                                                .size(40.dp)
                                                .padding(horizontal = 8.dp, vertical = 8.dp)
                                                .align(Alignment.CenterVertically)
                                        ) {
                                            if (selectValue == (it.servingName ?: "")) {
                                                Image(
                                                    modifier = Modifier.fillMaxSize(),
                                                    painter = painterResource(id = R.drawable.vec_diet_sel),
                                                    contentDescription = "img"
                                                )
                                            } else {
                                                Image(
                                                    modifier = Modifier.fillMaxSize(),
                                                    painter = painterResource(id = R.drawable.vec_diet_unsel),
                                                    contentDescription = "img"
                                                )
                                            }
                                        }
                                    }
                                    if (index != list.size - 1) {
                                        Box(modifier = Modifier.padding(horizontal = 24.dp)) {
                                            Divider(
                                                color = Color(0xFFDDDDDD),
                                                thickness = 1.dp
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        // wrapContentWidth followed by width(350dp) gives a fixed 350dp button,
                        // centred in the column.
                        Box(modifier = Modifier
                            .wrapContentWidth()
                            .width(350.dp)
                            .height(50.dp)
                            .align(Alignment.CenterHorizontally)
                            .background(
                                color = Color(0xFF3280E6),
                                shape = RoundedCornerShape(25.dp)
                            )
                            .onClick {
                                // Sends the local selection even when it is unchanged from
                                // current.
                                confirmAction.invoke(selectValue)
                            }) {
                            Text(modifier = Modifier.align(Alignment.Center), text = "OK", style = CommonTheme.typography.displayXsBold.copy(color = Color.White))
                        }
                        Spacer(modifier = Modifier.height(padding))
                    }
                }
            }
        }
    }


}

/**
 * Full-screen dialog hosting the ingredient search content at two thirds of the screen height. A
 * dismiss request and a tap on the backdrop both call onCloseAction, and confirmAction is handed
 * to the content unchanged.
 */
@Composable
fun SearchFoodIngredients(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: NutritionViewModel,
    onCloseAction: () -> Unit, confirmAction: (DoubleSearchBean) -> Unit,
) {
    val configuration = LocalConfiguration.current
    // The sheet takes two thirds of the screen height
    val boxHeight = configuration.screenHeightDp.dp * 2 / 3
    // remember(onCloseAction) keeps one lambda instance while onCloseAction stays the same, so
    // each recomposition doesn't hand the Dialog a new callback.
    Dialog(
        onDismissRequest = remember(onCloseAction) { { onCloseAction() } },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Tapping outside the sheet closes the dialog
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .onClick(
                    onClick = remember(onCloseAction) { { onCloseAction() } }
                )
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                contentColor = Color.White
            ) {
                // composeNavigator is passed positionally among named arguments, which Kotlin
                // accepts only while it stays in its declared position; reordering the parameters
                // would break this call.
                SearchFoodIngredientsContent(
                    modifier = Modifier,
                    boxHeight = boxHeight,
                    onCloseAction = onCloseAction,
                    composeNavigator,
                    scaffoldState = scaffoldState,
                    viewModel, confirmAction
                )
            }
        }
    }
}

/**
 * Confirmation modal for a swap. Type 0, used when the whole food is swapped, shows a fixed
 * message naming the food and the ingredient. Any other type shows the ingredient-swap resource
 * text. Apply hands back the ingredient this dialog was given, and dismiss only calls onDismiss.
 */
@Composable
fun SwepFoodDialog(
    type: Int,
    foodItem: FoodDetailData,
    ingredient: Ingredient,
    onApply: (ingredient: Ingredient) -> Unit,
    onDismiss: () -> Unit
) {
    val desc = if (type == 0) {
        // The resource is resolved, but the dialog shows the fixed English text below.
        cvStringResource(
            R.string.nutrition_mealplan_popup_mealplan_swap_food_desc,
            *arrayOf(foodItem.foodName ?: "", ingredient.name ?: "")
        )
        "Are you sure you want to swap \u201c${foodItem.foodName}\u201d to \u201c${ingredient.name}\u201d? The original item will be removed from the list."
    } else {
        // Type 1 from ShowSimilarIngredient lands here.
        cvStringResource(
            R.string.nutrition_mealplan_popup_mealplan_swap_ingredient_desc,
        )
    }
    CVModal(
        status = CVModal.Status.DEFAULT,
        title = "",
        message = desc,
        positiveButtonStyle = CVButton.Hierarchy.PrimaryBrand,
        positiveButton = cvStringResource(R.string.nutrition_detailpage_swap_item),
        negativeButton = cvStringResource(CVDesignR.string.cancel),
        onDismiss = onDismiss,
        onApply = { onApply(ingredient) },
    )
}

/**
 * Error-styled confirmation before an ingredient is removed. Apply and dismiss go straight to
 * CVModal, so closing the dialog is left to the caller in both callbacks.
 */
@Composable
fun DeleteFoodDetailDialog(
    onApply: () -> Unit,
    onDismiss: () -> Unit
) {
    val desc = cvStringResource(
        R.string.nutrition_mealplan_ingredient_popup_tips,
    )
    CVModal(
        status = CVModal.Status.ERROR,
        title = "",
        message = desc,
        positiveButtonStyle = CVButton.Hierarchy.ErrorPrimary,
        positiveButton = cvStringResource(R.string.nutrition_mealplan_ingredient_button_delete_ingredient),
        negativeButton = cvStringResource(CVDesignR.string.cancel),
        onDismiss = onDismiss,
        onApply = onApply,
    )
}
