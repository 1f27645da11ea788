/*
 * Builds gram-suffix strings for display and returns empty text whenever the serving data supplies
 * no weight.
 */
@file:JvmName("FoodDetailDataKt")

package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.mindfulnesslibrary.passio.PassioServingUnit

fun checkWidget(weight: ServiceSize?): String {
    // The suffix appears only when the value is non-null and the serving is named "Serving" in any
    // letter case; a null size gives an empty string.
    return if (weight?.value != null && weight.servingName.equals(
            "Serving",
            true
        )
    ) {

        " ( ${weight.value?.roundDoubleToString()} g )"
    } else {
        ""
    }
}



fun checkWidget2(selectUnit: String, weight: PassioServingUnit?): String {
    // A null unit or a null weight gives an empty string.
    return if (weight?.weight != null ) {

        " ( ${weight.weight!!.value.roundDoubleToString()} g )"
    } else {
        ""
    }
}
