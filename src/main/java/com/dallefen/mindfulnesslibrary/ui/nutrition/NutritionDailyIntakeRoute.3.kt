package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.ralravio.cvresource.compose.cvStringResource
import kotlin.random.Random

/**
 * Bottom sheet for editing one ingredient's quantity, unit and meal type. Each change to quantity
 * or unit asks the view model to recalculate nutrition. Save passes the current values to
 * confirmAction as a SaveFoodRequest and does not close the sheet itself.
 */
@Composable
fun showDailyIntakeFoodDialog(
    viewModel: NutritionViewModel,
    foodIngredient: Ingredient,
    type: Int,
    onCloseAction: () -> Unit,
    confirmAction: (SaveFoodRequest) -> Unit,
) {
    val context = LocalContext.current
    // These strings are both the chip labels and the codes stored in selectType and sent as the
    // meal type. Their order is the display order.
    val eatTypeList = arrayListOf(
        "breakfast",
        "lunch",
        "dinner",
        "snacks"
    )
    val foodIngredientState by viewModel.foodCalculateState.collectAsState()

    var init by remember { mutableStateOf(false) }
    var isExpanded by remember { mutableStateOf(false) }
    // Keyed on foodIngredient, so passing a different ingredient resets foodItem to it.
    var foodItem by remember(foodIngredient) { mutableStateOf(foodIngredient) }

    // A missing quantity starts as 0.0. That keeps save disabled until the user enters a nonzero
    // amount.
    var foodQuantity by remember {
        mutableStateOf(NumberUtils.formatIntOrOrigin(foodItem.quantity ?: 0.0))
    }

    var selectUnit by remember { mutableStateOf(foodItem.unitName) }
    var selectType by remember { mutableStateOf(foodIngredient.foodTypeCode ?: "") }
    // Save is allowed only when the quantity text parses to a nonzero number. For example, "" and
    // "0.0" disable it, while "0.5" enables it. The value is recomputed on every change to
    // foodQuantity.
    val isEnable by remember(foodQuantity) {
        mutableStateOf(isNotNull(foodQuantity.toDoubleOrNull()) && foodQuantity.toDoubleOrNull() != 0.0)
    }
    var textName by remember { mutableStateOf("0") }

    // Only Success changes the numbers. Loading, error or cleared states leave the last values on
    // screen. The effect reruns only when the collected state changes, so an identical result
    // emitted twice is applied once.
    LaunchedEffect(key1 = foodIngredientState) {
        when (foodIngredientState) {
            is IngredientStateUiState.Success -> {
                val result = (foodIngredientState as IngredientStateUiState.Success).data
                // These writes change fields on the remembered object without giving it a new
                // reference, so on their own they do not recompose the dialog. The copy() on the
                // next step assigns a new instance, which does.
                foodItem.kcal = result.kcal
                foodItem.protein = result.protein
                foodItem.carbs = result.carbs
                foodItem.fat = result.fat

                foodItem = foodItem.copy()
                textName = "1" + Random.nextInt(1, 1000)

            }

            else -> {

            }
        }
    }

    // Update page, get calculated nutrition values
    LaunchedEffect(key1 = foodQuantity, key2 = selectUnit) {
        // The first run of this effect happens when the dialog opens, and it only sets init. Later
        // changes to quantity or unit then request a new calculation. The values shown at first
        // are the ingredient's own values, so opening the dialog sends no request.
        if (init) {
            // If the text does not parse, for example an empty field, the calculation uses a
            // quantity of 1.0. Save sends 0.0 in that case, but the save button is disabled then,
            // so that value is not submitted through the button.
            val foodRequest = NutritionCalculate(
                quantity = foodQuantity.toDoubleOrNull() ?: 1.0,
                unitName = selectUnit
            )
            // A null id is passed as an empty string.
            viewModel.calculateDailyFoodDetail(foodIngredient.id ?: "", foodRequest)
        }
        // This must come after the check above. Setting init first would make the opening run send
        // a calculation as well.
        init = true
    }

    // Caps the scrollable content at two thirds of the screen height. For example, an 840dp screen
    // gives 560dp.
    val boxHeight = LocalConfiguration.current.screenHeightDp.dp * 2 / 3
    CVBottomSheet(
        title = cvStringResource(R.string.nutrition_detailpage_title_editfood),
        onClose = { onCloseAction() },
        titleVisible = true,
        showPadding = true,
        isCancelable = true
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .onClick {
                onCloseAction()
            }) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                contentColor = Color.White
            ) {
                // The outer column holds the scrollable body. Its height is limited by heightIn to
                // between 40dp and boxHeight.
                Column {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(40.dp, boxHeight)
                            .padding(
                                start = CommonTheme.spacing.spacing4Xl,
                                end = CommonTheme.spacing.spacing4Xl,
                            )
                            .verticalScroll(rememberScrollState()),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {

                            // Servings and unit
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Servings
                                CVTextField(
                                    value = foodQuantity,
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(56.dp),
                                    maxLines = 1,
                                    singleLine = true,
                                    hintTxt = stringResource(id = R.string.mindfuless_detailpage_item_serving_txt),
                                    onValueChange = {
                                        if (it.trim().length < 5 && it.isValidDecimalInput()) {
                                            // The length check runs on the trimmed text, so at
                                            // most 4 characters are kept. For example, "12.5" is
                                            // accepted and "100.5" is rejected. Rejected input
                                            // leaves the previous value in the field.
                                            foodQuantity = it.trim()
                                        }
                                    },
                                    keyboardOptions = KeyboardOptions(
                                        capitalization = KeyboardCapitalization.None,
                                        autoCorrect = false,
                                        keyboardType = KeyboardType.Number,
                                        imeAction = ImeAction.Done
                                    )
                                )
                                // Keeps the quantity field and the unit box apart. Both use weight
                                // 1f, so they share the row width equally.
                                Spacer(modifier = Modifier.width(CommonTheme.spacing.spacingLg))

                                // unit
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(56.dp), contentAlignment = Alignment.BottomCenter
                                ) {
                                    CVTextField(
                                        value = selectUnit ?: "",
                                        modifier = Modifier.fillMaxWidth(),
                                        enabled = false,
                                        maxLines = 1,
                                        keyboardOptions = KeyboardOptions(
                                            capitalization = KeyboardCapitalization.None,
                                            autoCorrect = false,
                                            keyboardType = KeyboardType.Text,
                                            imeAction = ImeAction.Done
                                        ),
                                        singleLine = true,
                                        hintTxt = stringResource(id = R.string.mindfuless_detailpage_item_unit_txt),
                                    )

                                    // The unit field is disabled, so this arrow row opens the
                                    // picker instead of the field itself.
                                    Row(
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .align(alignment = Alignment.CenterEnd)
                                            .wrapContentHeight()
                                            .padding(CommonTheme.spacing.spacingMid)
                                            .onClick {
                                                isExpanded = true
                                            },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Icon(
                                            painter = painterResource(Common.drawable.ic_arrow_down),
                                            contentDescription = null,
                                            tint = CommonTheme.colors.colorTextSecondary,
                                            modifier = Modifier.size(12.dp)
                                        )
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingLg))

                            // Meal type
                            if (!(type == 1 && foodIngredient.foodTypeCode.isNullOrEmpty())) {
                                CVOutlinedChipSelector(
                                    title = stringResource(id = R.string.mindfuless_detailpage_item_common_type_txt),
                                    modifier = Modifier.fillMaxWidth(),
                                    items = eatTypeList,
                                    currentSelectedItem = selectType,
                                    highlightColor = CVResource.bgColor.resId,
                                    onClick = {
                                        selectType = it
                                    }
                                )
                                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingLg))
                            }

                            // Calories, carbs, protein, fat
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // mapOf keeps insertion order, so the columns appear as carbs,
                                // protein, fat after calories. The keys are translated labels, so
                                // two labels with the same text would merge into one column. A
                                // value is null when that nutrient is missing.
                                val foodTypeMap = mapOf(
                                    Pair(
                                        stringResource(id = R.string.mindfuless_detailpage_carbs_txt),
                                        foodItem.carbs?.let { NumberUtils.formatIntOrOrigin(it) }),
                                    Pair(
                                        stringResource(id = R.string.mindfuless_detailpage_protein_txt),
                                        foodItem.protein?.let { NumberUtils.formatIntOrOrigin(it) }),
                                    Pair(
                                        stringResource(id = R.string.mindfuless_detailpage_fat_txt),
                                        foodItem.fat?.let { NumberUtils.formatIntOrOrigin(it) })
                                )
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentHeight()
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(
                                                color = Color(0xFFEDEDED),
                                                shape = RoundedCornerShape(
                                                    topStart = CommonTheme.spacing.radiusRadiusSm,
                                                    topEnd = CommonTheme.spacing.radiusRadiusSm
                                                )
                                            ),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        CVText(
                                            modifier = Modifier.fillMaxWidth(),
                                            stringResource(id = R.string.mindfuless_detailpage_calories_txt),
                                            fontSize = CommonTheme.typography.fontSizeXs,
                                            fontWeight = CommonTheme.typography.bold,
                                            textAlign = TextAlign.Center,
                                            color = CVResource.titleColor.resId
                                        )
                                    }
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(
                                                color = Color(0xFFD0DBFF),
                                                shape = RoundedCornerShape(
                                                    bottomStart = CommonTheme.spacing.radiusRadiusSm,
                                                    bottomEnd = CommonTheme.spacing.radiusRadiusSm
                                                )
                                            ),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // kcal is shown with toString, not formatIntOrOrigin like
                                        // the other three values.
                                        CVText(
                                            modifier = Modifier.fillMaxWidth(),
                                            foodItem.kcal?.toString() ?: "",
                                            fontSize = CommonTheme.typography.fontSizeXl,
                                            fontWeight = CommonTheme.typography.bold,
                                            textAlign = TextAlign.Center,
                                            color = CVResource.subTitleBlueColor.resId
                                        )
                                    }
                                }

                                // Each entry adds a spacer before its column, so the four columns
                                // are separated evenly and none is added after the last one.
                                foodTypeMap.forEach { (key, value) ->
                                    Spacer(modifier = Modifier.width(CommonTheme.spacing.spacingLg))
                                    Column(
                                        modifier = Modifier
                                            .weight(1f)
                                            .wrapContentHeight()
                                    ) {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(
                                                    color = Color(0xFFEDEDED),
                                                    shape = RoundedCornerShape(
                                                        topStart = CommonTheme.spacing.radiusRadiusSm,
                                                        topEnd = CommonTheme.spacing.radiusRadiusSm
                                                    )
                                                ),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            CVText(
                                                modifier = Modifier.fillMaxWidth(),
                                                key,
                                                fontSize = CommonTheme.typography.fontSizeXs,
                                                fontWeight = CommonTheme.typography.bold,
                                                textAlign = TextAlign.Center,
                                                color = CVResource.titleColor.resId
                                            )
                                        }
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(
                                                    color = Color(0xFFD0DBFF),
                                                    shape = RoundedCornerShape(
                                                        bottomStart = CommonTheme.spacing.radiusRadiusSm,
                                                        bottomEnd = CommonTheme.spacing.radiusRadiusSm
                                                    )
                                                ),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // The unit string is appended directly after the
                                            // formatted number, with no space.
                                            val gramText = if (value.isNotNullComp) {
                                                "$value${stringResource(id = R.string.mindfuless_detailpage_item_energy_unit_txt)}"
                                            } else {
                                                ""
                                            }
                                            CVText(
                                                modifier = Modifier.fillMaxWidth(),
                                                gramText,
                                                fontSize = CommonTheme.typography.fontSizeXl,
                                                fontWeight = CommonTheme.typography.bold,
                                                textAlign = TextAlign.Center,
                                                color = CVResource.subTitleBlueColor.resId
                                            )
                                        }
                                    }
                                }

                            }
                            Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingLg))

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CVButton(
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(52.dp),
                                    enabled = isEnable,
                                    title = stringResource(id = R.string.mindfuless_detailpage_info_label_save_txt),
                                    containerColor = CVResource.mainColor.resId
                                ) {
                                    // Missing nutrient values are sent as 0. A missing ingredient
                                    // id is sent as an empty itemKey. type is set to the chosen
                                    // meal code only when type is 1; otherwise it is empty.
                                    val params = SaveFoodRequest(
                                        name = foodItem.itemName,
                                        energy = foodItem.kcal?.toFloat() ?: 0f,
                                        protein = foodItem.protein ?: 0.0,
                                        carbs = foodItem.carbs ?: 0.0,
                                        fat = foodItem.fat ?: 0.0,
                                        unit = selectUnit,
                                        quantity = foodQuantity.toDoubleOrNull() ?: 0.0,
                                        itemKey = foodIngredient.id ?: "",
                                        type = if (type == 1) selectType else ""
                                    )

                                    confirmAction.invoke(params)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The unit picker is shown while isExpanded is true. Dismissing it only closes it. Picking a
    // unit also changes selectUnit, which triggers a new nutrition calculation.
    if (isExpanded) {
        // With no serving sizes the picker receives an empty list.
        val foodUnit = foodItem.servingSizes ?: arrayListOf()
        val currentUnit = selectUnit ?: ""
        showFoodSelectDialog(foodUnit, currentUnit, {
            isExpanded = false
        }, {
            // Storing the unit before closing means the calculation effect sees the new unit on
            // the next composition.
            selectUnit = it
            isExpanded = false
        })
    }

    // foodCalculateState lives in the view model, which outlasts this dialog. Clearing it when the
    // dialog leaves composition stops the next dialog from applying an old Success result to a
    // different ingredient as soon as it opens.
    DisposableEffect(key1 = Unit) {
        onDispose {
            // The key names the view model state to reset and must match the name the view model
            // uses for foodCalculateState.
            viewModel.clear("foodCalculateState")
        }
    }
}
