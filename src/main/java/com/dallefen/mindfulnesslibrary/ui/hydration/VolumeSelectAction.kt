/*
 * Binds one volume option to a selection callback, producing a no-argument click action that
 * always reports that volume.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import com.dallefen.mindfulnesslibrary.network.entity.HydrationVolumeResp

private class VolumeSelectAction(
    private val onVolumeSelected: (HydrationVolumeResp) -> Unit,
    private val volume: HydrationVolumeResp
) : () -> Unit {
    override fun invoke() {
        onVolumeSelected(volume)
    }
}
