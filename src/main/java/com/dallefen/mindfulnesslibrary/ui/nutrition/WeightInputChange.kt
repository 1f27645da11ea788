package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import kotlin.text.Regex

/**
 * Updates the weight and weight verified values whenever the user
 * enters something new in the weight field.
 *
 * Note that the input is only accepted if it is a number. If it
 * is not a number, it's simply discarded, not stored.
 */
internal class WeightInputChange(
    private val weight: MutableState<String>,
    private val weightVerified: MutableState<Boolean>
) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // only store the input if it is a number with at most one decimal
        var numeral = false
        // Same rule as height: "70.5" is kept, while "70.55" or "7a" is dropped and the old text
        // remains.
        val regex = Regex("^(\\d*(\\.\\d{0,1})?)?\$")
        if (regex.matches(it)) numeral = true
        if (numeral) weight.value = it

        // the weight is checked with the same rule as the height
        val weightIsValid = isValidHeight(weight.value)
        // Uses the stored value, so a dropped entry leaves the flag based on the old text.
        weightVerified.value =
            // an empty field also counts as verified
            weightIsValid || weight.value.isEmpty()
    }
}
