/*
 * Turns the screen's current Compose state into a save request when invoked. The fixed food item
 * and scan type are combined with the selected unit name, displayed nutrition, quantity text and
 * meal type to build a SaveFoodRequest holding one Food, tagged "passio" and dated with the
 * current save day, which is handed to confirmAction. The states are only read, never written, so
 * the request reflects whatever they hold at the moment of the call.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.toCvDouble
import com.dallefen.mindfulnesslibrary.network.entity.DisplayNutrition
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

// ConfirmSaveAction: builds a save request for the current food item and passes it to confirmAction.
internal class ConfirmSaveAction(
    private val foodItem: PassioFoodItem,
    private val scanType: String,
    private val outUnitBean: UnitBean?,
    private val confirmAction: (SaveFoodRequest) -> Unit,
    private val selectUnit: MutableState<String>,
    private val uploadNutrition: MutableState<DisplayNutrition>,
    private val foodQuantity: MutableState<String>,
    private val selectType: MutableState<String>,
) : Function0<Unit> {
    /**
     * Every value is read fresh on each invocation, so calling it twice after the user edits a
     * field sends two different requests.
     */
    override fun invoke() {
        val outputFormat =
            DateTimeFormatter.ofPattern(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.ROOT
            ).withZone(ZoneId.of("UTC"))
        // The first serving unit whose unitName equals the selected text wins when names repeat.
        // If no unit matches, selectedUnit is null and weightValue falls back to 0.0 while
        // unitName still carries the selected text.
        val selectedUnit =
            foodItem.amount.servingUnits.find { it.unitName == selectUnit.value }
        val itm = foodItem
        // Nutrients come from uploadNutrition and quantity from foodQuantity. If the first
        // ingredient's barcode chain is null, an empty code is sent. name falls back to
        // itm.name when details is empty. Without outUnitBean, id is null and unit_id is
        // "synonym".
        confirmAction(
            SaveFoodRequest(
                selectType.value,
                arrayListOf(
                    Food(
                        id = outUnitBean?.id,
                        carbs = uploadNutrition.value.carbs.toCvDouble(),
                        fat = uploadNutrition.value.fat.toCvDouble(),
                        code = itm.ingredients?.getOrNull(0)?.metadata?.barcode?.toString().orEmpty(),
                        foodId = itm.id,
                        kcal = uploadNutrition.value.calories.toCvDouble(),
                        name = itm.details.ifEmpty { itm.name },
                        protein = uploadNutrition.value.protein.toCvDouble(),
                        quantity = foodQuantity.value.toCvDouble(Locale.ROOT),
                        scanType = scanType,
                        type = if (outUnitBean != null) outUnitBean.type else "synonym",
                        unitName = selectUnit.value,
                        weightValue = selectedUnit?.weight?.value ?: 0.0,
                        refCode = itm.refCode
                    )
                ),
                TimeUtils.getCurrentSaveDay(),
                "passio"
            )
        )
    }
}
