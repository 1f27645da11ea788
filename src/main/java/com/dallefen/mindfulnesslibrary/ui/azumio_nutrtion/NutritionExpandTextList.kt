/*
 * Adds one lazy-list row per string in data. Each row is a full-width box whose background shape
 * depends on its position, and clicking it passes that row's string to onChange. The row shows the
 * temperature text and then the rest of the string with that prefix removed.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick

/**
 * Because it is a Function1 on LazyListScope, an instance can serve as the content lambda of a
 * lazy list.
 */
private class NutritionExpandTextList(
    private val data: List<String>,
    private val onChange: (String) -> Unit,
    private val temperature: String,
) : Function1<LazyListScope, Unit> {

    @Suppress("NOTHING_TO_INLINE")
    override inline fun invoke(lazyListScope: LazyListScope) {
        // With a null key, rows are keyed by their position. The contentType lambda reads the item
        // but always returns null, so all rows share one content type.
        data.let { data ->
            lazyListScope.items(
                count = data.size,
                key = null,
                contentType = {
                    data[it]
                    null
                }
            ) { index ->
                val item = data[index]
                // The background shape comes from getListItemShape, which receives the row index
                // and the total row count.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            CommonTheme.color.backgroundColorBgPrimary,
                            getListItemShape(index, data.size)
                        )
                        .onClick { onChange(item) }
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp)
                            .height(28.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The trailing space separates the label from the remainder text.
                        Text(
                            text = "$temperature ",
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.textSmRegular,
                        )
                        // removePrefix leaves the string unchanged if it does not start with
                        // temperature. For temperature "Hot" and item "Hot tea", the two texts
                        // read "Hot " and " tea".
                        Text(
                            text = item.removePrefix(temperature),
                            color = CommonTheme.color.textColorTextPlaceholder,
                            style = CommonTheme.typography.textSmRegular,
                        )
                    }
                }
            }
        }
    }
}
