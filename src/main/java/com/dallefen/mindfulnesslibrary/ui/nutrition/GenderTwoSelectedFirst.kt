package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

/**
 * Selects gender option 2 in the gender buttons.
 */
internal class GenderTwoSelectedFirst(private val gender: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        // Submission sends this as "1", one less than the stored 2.
        gender.value = 2
    }
}
