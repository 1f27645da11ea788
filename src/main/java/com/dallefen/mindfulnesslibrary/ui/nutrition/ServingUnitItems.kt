/*
 * Adds one lazy-list row per serving size and passes the list and the shared selected-unit state
 * to the row content.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.dallefen.mindfulnesslibrary.passio.PassioServingSize

internal class ServingUnitItems(
    private val servingSizes: List<PassioServingSize>,
    private val selectUnitState: MutableState<String>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val list = servingSizes
        val state = selectUnitState
        // With a null key, rows are keyed by position. Every row gets a null content type because
        // NoItemKey ignores the item. For example, three sizes give rows 0 to 2, all sharing one
        // type.
        lazyListScope.items(
            count = list.size,
            key = null,
            contentType = ItemContentTypeAt(NoItemKey, list),
            itemContent =
                composableLambdaInstance(
                    -632812321,
                    true,
                    ServingUnitItemContent(list, state),
                ),
        )
    }
}
