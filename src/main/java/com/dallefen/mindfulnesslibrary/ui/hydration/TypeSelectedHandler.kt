/*
 * Applies a drink type choice to shared Compose state by storing the type's code.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp

private class TypeSelectedHandler(
    private val selectedTypeCode: MutableState<String?>,
    private val selectedVolumeCode: MutableState<String?>
) : (HydrationTypeResp) -> Unit {
    override fun invoke(type: HydrationTypeResp) {
        selectedTypeCode.value = type.code
        // Any previously picked volume is cleared on every type selection, even when the same type
        // is picked again.
        selectedVolumeCode.value = null
    }
}
