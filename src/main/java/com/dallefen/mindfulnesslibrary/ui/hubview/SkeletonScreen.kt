/*
 * A fixed skeleton placeholder with no parameters or data: a column of three full-width, 100 dp
 * tall shimmering boxes.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

@Composable
fun SkeletonScreen() {
    Column {
        repeat(3) {
            // Each box gets a fixed red background and shimmer turned on with a default
            // ShimmerConfig.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(Color.Red)
                    .shimmer(true, ShimmerConfig())
            ) {
                // The same fixed sample text appears inside each box.
                Text("TestTestTest")
            }
        }
    }
}
