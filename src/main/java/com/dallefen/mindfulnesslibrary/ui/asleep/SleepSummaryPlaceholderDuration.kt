/*
 * Invoking this object with a LazyListScope appends one item to that list, and the item always
 * shows the same hard-coded duration text.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Adds a single fixed item to the sleep summary list.
internal object SleepSummaryPlaceholderDuration : (LazyListScope) -> Unit {
    /**
     * Because the object is a function value, callers can pass it wherever a (LazyListScope) ->
     * Unit is expected, or call it directly with a scope.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            Row(modifier = Modifier.padding(horizontal = 20.dp)) {
                // The 20 dp bottom padding separates the figure from the item that follows it in
                // the list.
                Text(modifier = Modifier.padding(bottom = 20.dp), text = "42 mins", fontSize = 34.sp, lineHeight = 40.sp)
            }
        }
    }
}
