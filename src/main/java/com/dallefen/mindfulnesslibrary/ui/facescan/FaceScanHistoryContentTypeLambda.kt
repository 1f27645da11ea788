package com.dallefen.mindfulnesslibrary.ui.facescan

class FaceScanHistoryContentTypeLambda(
    private val items: List<Any?>,
) : Function1<Int, Any?> {

    // Items have no specific content type; the item is only read.
    override fun invoke(index: Int): Any? {
        // This still throws when the index is outside items.
        items[index]
        return null
    }
}
