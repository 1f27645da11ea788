package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

/**
 * Selects gender option 1 in the gender buttons.
 */
internal class GenderOneSelectedFirst(private val gender: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        // Submission sends this as "0", one less than the stored 1.
        gender.value = 1
    }
}
