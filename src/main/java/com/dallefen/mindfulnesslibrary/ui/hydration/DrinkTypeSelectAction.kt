/*
 * Binds one drink type to a selection callback, producing a no-argument click action that always
 * reports that type.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp

private class DrinkTypeSelectAction(
    private val onTypeSelected: (HydrationTypeResp) -> Unit,
    private val type: HydrationTypeResp
) : () -> Unit {
    override fun invoke() {
        onTypeSelected(type)
    }
}
