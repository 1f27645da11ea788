/*
 * Binds a type, which may be null, to a callback so that invoking the action calls onTypeClick
 * with that type.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp

private class HydrationTypeClickAction(
    private val onTypeClick: (HydrationTypeResp?) -> Unit,
    private val type: HydrationTypeResp?,
) : (() -> Unit) {
    override fun invoke() {
        onTypeClick(type)
    }
}
