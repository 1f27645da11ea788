package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

// SelectTypeCallback: stores the given type as the selected type.
internal class SelectTypeCallback(
    private val selectedType: String,
    private val selectType: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // selectedType is fixed at construction, so each option needs its own callback instance.
        selectType.value = selectedType
    }
}
