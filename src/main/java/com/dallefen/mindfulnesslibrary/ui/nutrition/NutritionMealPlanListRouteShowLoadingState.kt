/*
 * Holds a boolean flag that starts false and survives recomposition and saved-state restore
 * through rememberSaveable.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
private fun nutritionMealPlanListRouteShowLoadingState() = rememberSaveable {
    mutableStateOf(false)
}
