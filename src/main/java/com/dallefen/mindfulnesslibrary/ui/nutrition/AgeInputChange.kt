package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

/**
 * Updates the age and age verified values whenever the user
 * enters something new in the age field.
 *
 * Note: The input is only accepted if it is composed only of digits.
 */
internal class AgeInputChange(
    private val age: MutableState<String>,
    private val ageVerified: MutableState<Boolean>
) :
    Function1<String, Unit> {
    override fun invoke(newText: String) {
        // only store the input if each character in it is a digit
        var numeral = true
        // Character.isDigit also accepts non-ASCII digits. An empty string passes, so clearing the
        // field works.
        newText.forEach { if (!Character.isDigit(it)) numeral = false }
        if (numeral) age.value = newText

        // Based on the stored text, not newText, which may have been rejected.
        ageVerified.value =
            // an empty field also counts as verified
            isValidAge(age.value) || age.value.isEmpty()
    }
}
