/*
 * Builds the lazy list of serving size rows: the row count and per-index content types come from
 * the same list, and ServingSizeItem renders each row with the shared selection state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.dallefen.mindfulnesslibrary.network.entity.ServingSize

/** LazyList content builder for the serving size dialog: one row per serving size. */
private class ServingSizeListContent(
    private val list: List<ServingSize>,
    private val state: MutableState<ServingSize>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // With key null, rows are keyed by position; ItemContentTypeLookup over DefaultContentType
        // returns null for every index.
        scope.items(
            count = list.size,
            key = null,
            contentType = ItemContentTypeLookup(DefaultContentType, list),
            itemContent = composableLambdaInstance(-632812321, true, ServingSizeItem(list, state))
        )
    }
}
