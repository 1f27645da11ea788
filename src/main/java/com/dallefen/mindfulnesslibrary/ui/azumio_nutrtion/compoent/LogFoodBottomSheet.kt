/*
 * Shows a bottom sheet for logging or editing one food item. It keeps the chosen quantity and
 * serving size as local state and asks the view model to recalculate nutrition whenever either
 * changes. The view model's detail state is drawn as a loading indicator or as the nutrition
 * content. Edits from the content screen flow back into local state, which triggers the
 * calculation again, and saving is passed to confirmAction. A unit picker opens over the sheet
 * only when a successful result supplies serving sizes, and the view model state is reset when the
 * sheet leaves composition.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.toCvDouble
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.network.entity.ServingSize
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.DetailSelectUnitDialog
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.AzumioNutritionDetailUiState
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

/**
 * A type of 1 selects the log food title and any other value selects the edit title; isLoading and
 * editID are passed to the content screen unchanged.
 */
@Composable
fun LogFoodBottomSheet(
    displayName: String,
    refCode: String,
    initialQuantity: String,
    servingWeight: String,
    servingUnit: String,
    type: Int = 1,
    isLoading: Boolean = false,
    editID: String = "",
    onCloseAction: () -> Unit,
    confirmAction: (reqData: SaveFoodRequest) -> Unit,
    viewModel: AzumioNutritionViewModel = koinViewModel(),
) {
    val detailState = viewModel.foodCalculateDetailState.collectAsState()
    var quantity by remember { mutableStateOf(initialQuantity) }
    var expandState by remember { mutableStateOf(false) }
    // Seeded once from servingUnit and the servingWeight parsed with Locale.ROOT; because remember
    // has no keys, later changes to these parameters are not picked up.
    var reqCurrentSelect = remember {
        mutableStateOf<ServingSize?>(
            ServingSize(servingUnit, servingWeight.toCvDouble(Locale.ROOT))
        )
    }
    
    // Recalculate nutrition whenever the quantity or the selected serving size changes
    LaunchedEffect(quantity, reqCurrentSelect.value) {
        // An empty quantity, for example after the user clears the field, skips the request, so
        // the previous result stays on screen.
        if (quantity.isNotEmpty()) {
            viewModel.getFoodCalculate(displayName, refCode, quantity, reqCurrentSelect.value?.servingWeight.toString())
        }
    }

    // Keyed on Unit, so it is registered once; resetting on dispose keeps a reopened sheet from
    // starting with the previous food's result.
    DisposableEffect(Unit) { onDispose { viewModel.resetState() } }

    var title =
        if (type == 1) cvStringResource(R.string.nutrition_detailpage_title_logfood) else cvStringResource(R.string.nutrition_detailpage_title_editfood)

    CVBottomSheet(
        titleText = title,
        dismissBottomSheet = { onCloseAction() },
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.65F)
                .background(CommonTheme.color.backgroundColorBgTertiary),
            contentAlignment = Alignment.TopStart
        ) {
            // Any state other than Success or Loading leaves the box empty.
            when (detailState.value) {
                is AzumioNutritionDetailUiState.Success -> {
                    // Quantity and serving values go in as strings; onQuantityChange updates
                    // quantity, which restarts the LaunchedEffect above with the new value.
                    DialogNutritionContentScreen(
                        data = (detailState.value as AzumioNutritionDetailUiState.Success).data,
                        type,
                        displayName,
                        quantity.toString(),
                        reqCurrentSelect.value?.servingWeight.toString(),
                        reqCurrentSelect.value?.unit ?: "",
                        refCode,
                        isLoading,
                        editID,
                        onQuantityChange = {
                            quantity = it
                        },
                        onShowExpand = {
                            expandState = true
                        },
                        saveFood = {
                            confirmAction(it)
                        }
                    )
                }

                is AzumioNutritionDetailUiState.Loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CommonLoadingDialog()
                    }
                }

                else -> {}
            }
        }
    }

    // The picker is drawn outside the sheet and needs a Success state; if the state is Loading,
    // the flag stays set and the picker appears once data arrives.
    if (expandState) {
        val data = (detailState.value as? AzumioNutritionDetailUiState.Success)?.data
        if (data != null) {
            DetailSelectUnitDialog(
                data.servingSizes,
                reqCurrentSelect.value,
                {
                    expandState = false
                },
                {
                    // Choosing a serving closes the picker and changes the LaunchedEffect key, so
                    // nutrition is recalculated with the new serving weight.
                    reqCurrentSelect.value = it
                    expandState = false
                }
            )
        }
    }
}
