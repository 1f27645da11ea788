package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailBean

/**
 * Content type provider for the face scan detail list; every item has no content type.
 */
internal class FaceScanDetailsItemContentType(
    private val items: List<FaceScanDetailBean>
) : (Int) -> Any? {
    /**
     * Every item has a null content type. An index outside items still throws before returning.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
