/*
 * Invoking this object with a LazyListScope appends one header item to that list. The item holds a
 * title and a label on one line. The title takes up the leftover width, so the label sits at the
 * right edge.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Adds a single fixed item to the sleep summary list.
internal object SleepSummaryTimeAsleepHeader : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            // The padding is applied before fillMaxWidth, so the row spans the list's width minus
            // 20 dp on each side, which gives the weighted title room to grow.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // As the only weighted child, the title is measured after the label and gets all
                // the remaining width, which pushes the label to the right.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "Time Asleep",
                    fontSize = 24.sp,
                    lineHeight = 34.sp
                )
                // This label has no weight, so it is sized to its own text, and CenterVertically
                // lines it up with the taller title.
                Text(
                    text = "Realtime",
                    fontSize = 18.sp,
                )
            }
        }
    }
}
