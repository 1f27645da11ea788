/*
 * Fills a lazy list with one ServingSizeItemContent per serving size, all sharing the one
 * selected-unit state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.ServiceSize

internal class ServingSizeListScope(
    private val list: List<ServiceSize>,
    private val selectUnitState: MutableState<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        // No key is given, so entries are tracked by position, and the content type comes from
        // NullContentTypeFunction, which yields null for every entry.
        listScope.items(
            key = null,
            contentType = ItemContentTypeByIndex(NullContentTypeFunction, list),
            count = list.size,
            itemContent = { index -> ServingSizeItemContent(list, selectUnitState, index) },
        )
    }
}
