package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

/** Default content type for items(): null for every item. */
object DefaultContentType : (Any?) -> Void? {
    /**
     * Every item gets the same null content type, so all rows share one reuse pool.
     */
    override fun invoke(item: Any?): Void? = null
}
