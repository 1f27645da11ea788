/*
 * Fills a lazy list with one clickable text row per Option and bolds the row whose name equals the
 * current value of selectUnit. Clicking a row writes that option's name into selectUnit through
 * SelectOptionAction, so the bold row moves on the next recomposition.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dallefen.mindfulnesslibrary.network.entity.Option

internal class SelectDialogListContent(
    private val list: List<Option>,
    private val selectUnit: MutableState<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Rows are keyed by position. An Option with a null name shows as empty text and is never
        // bold, because null never equals the non-null selection.
        lazyColumn.items(
            count = list.size,
            key = null,
            contentType = { null },
            itemContent = { index ->
                val option = list[index]
                Text(
                    text = option.name ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = SelectOptionAction(option, selectUnit)),
                    fontWeight = if (option.name == selectUnit.value) FontWeight.Bold else FontWeight.Normal,
                )
            }
        )
    }
}
