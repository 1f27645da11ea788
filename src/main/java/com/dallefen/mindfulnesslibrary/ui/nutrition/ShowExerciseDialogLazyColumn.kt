/*
 * Fills a lazy list with one entry per string in list, and ShowExerciseDialogItemContent builds
 * each row with access to the shared selectUnit state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class ShowExerciseDialogLazyColumn(
    private val list: List<String>,
    private val selectUnit: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // The key is null, so entries are identified by position, and every entry's content type
        // comes out null.
        lazyColumn.items(
            count = list.size,
            key = null,
            contentType = ShowExerciseDialogContentType(ShowExerciseDialogNoContentType, list),
            itemContent = ShowExerciseDialogItemContent(list, selectUnit),
        )
    }
}
