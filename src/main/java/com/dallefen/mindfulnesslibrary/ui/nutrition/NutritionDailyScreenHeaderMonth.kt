/*
 * Builds a fresh string state that holds today's date as an abbreviated month and four-digit year,
 * using the default time zone and locale.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal object NutritionDailyScreenHeaderMonth : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(
            LocalDate.now().format(DateTimeFormatter.ofPattern("MMM, yyyy")),
        )
    }
}
