package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import kotlin.text.Regex

/**
 * Updates the height and height verified values whenever the user
 * enters something new in the height field.
 *
 * Note that the input is only accepted if it is a number. If it
 * is not a number, it's simply discarded, not stored.
 */
internal class HeightInputChange(
    private val height: MutableState<String>,
    private val heightVerified: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // only store the input if it is a number with at most one decimal
        var numeral = false
        // Matches "", "175", "175.", ".5" and "175.5" but not "175.55" or "17a". A rejected entry
        // leaves the previous text in place.
        val regex = Regex("^(\\d*(\\.\\d{0,1})?)?\$")
        if (regex.matches(it)) numeral = true
        if (numeral) height.value = it

        // Checks the stored text, so after a rejected keystroke the old value is checked again.
        val heightIsValid = isValidHeight(height.value)
        setHeightVerified(
            heightVerified,
            // an empty field also counts as verified
            heightIsValid || height.value.isEmpty()
        )
    }

    private fun setHeightVerified(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
