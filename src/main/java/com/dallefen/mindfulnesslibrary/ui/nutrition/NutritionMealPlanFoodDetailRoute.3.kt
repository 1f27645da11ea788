package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.DisplayNutrition

// This part holds small helpers that read and write Compose state values used by the food detail screen.
private fun readNutritionFlag25(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing through this helper goes through the Compose snapshot system, so any composition that
 * read this state is scheduled to recompose.
 */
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

/**
 * A read made during composition subscribes that scope to later changes of the text.
 */
private fun readNutritionText45(state: MutableState<String>): String = state.value

private fun readNutritionText48(state: MutableState<String>): String = state.value

private fun readNutritionFlag51(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag52(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

/**
 * The stored detail is nullable, so callers must handle a null result.
 */
private fun readNutritionDetail54(state: MutableState<DisplayNutrition?>): DisplayNutrition? = state.value

private fun readNutritionFlag57(state: MutableState<Boolean>): Boolean = state.value

private fun writeNutritionFlag58(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun readNutritionCount60(state: MutableState<Int>): Int = state.value

/**
 * No range check is made, so any Int, including zero or a negative value, is stored as given.
 */
private fun writeNutritionCount61(
    state: MutableState<Int>,
    value: Int
) {
    state.value = value
}
