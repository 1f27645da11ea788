/*
 * Applies a volume choice to shared Compose state by storing the volume's code.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.HydrationVolumeResp

private class VolumeSelectedHandler(
    private val selectedVolumeCode: MutableState<String?>,
    private val customHydration: MutableState<Int>
) : (HydrationVolumeResp) -> Unit {
    override fun invoke(volume: HydrationVolumeResp) {
        selectedVolumeCode.value = volume.code
        if (volume.isCustomHydrationVolume()) {
            // Choosing the custom volume, even again, overwrites any earlier custom amount; other
            // volumes leave it unchanged.
            customHydration.value = 950
        }
    }
}
