package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan

/**
 * Reading value inside a composable subscribes that scope, so it recomposes when the text changes.
 */
private fun readText11(state: MutableState<String>): String = state.value

private fun readFlag14(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag15(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag17(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag18(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag20(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag21(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag23(state: MutableState<Boolean>): Boolean = state.value

/**
 * Internal, unlike the other flag setters, so code elsewhere in this module can change this flag;
 * every reader of the same state sees the write.
 */
internal fun writeFlag24(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag25(state: MutableState<Boolean>): Boolean = state.value

/**
 * Also internal, so this flag can be set from outside this file.
 */
internal fun writeFlag26(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readDetail29(state: MutableState<NutritionDailyDetail>): NutritionDailyDetail = state.value

private fun readPlan32(state: MutableState<NutritionMealPlan>): NutritionMealPlan = state.value

private fun readText35(state: MutableState<String>): String = state.value

private fun readFlag41(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag42(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag44(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag45(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
