package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailBean

/**
 * Key provider for the face scan detail list: maps a position to the key of its item.
 */
internal class FaceScanDetailsItemKey(
    private val key: (index: Int, item: FaceScanDetailBean) -> Any,
    private val items: List<FaceScanDetailBean>
) : (Int) -> Any {
    /**
     * The position must lie inside items, or the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
