package com.dallefen.mindfulnesslibrary.ui.nutrition

@Suppress("LambdaName")
class SearchListRoute2ItemType(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    // Items share no content type; the list is only indexed.
    override fun invoke(i: Int): Any? {
        // An out-of-range i still throws here.
        items[i]
        return null
    }
}
