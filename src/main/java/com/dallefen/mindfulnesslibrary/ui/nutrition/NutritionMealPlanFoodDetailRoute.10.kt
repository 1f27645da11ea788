package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ServiceSize

@Composable
fun showFoodSelectDialog(list: List<ServiceSize>, current: String, onCloseAction: () -> Unit, confirmAction: (s: String) -> Unit) {
    val context = LocalContext.current
    // Seeded once from current; remember has no key, so a new current passed while the sheet is
    // open does not reset the pending choice. Taps only change this local value, and nothing is
    // reported until OK.
    var selectValue by remember { mutableStateOf(current) }

    CVBottomSheet("", { onCloseAction() }, true, true, true) {
        // A tap that reaches this full-width box closes the sheet without confirming, and any
        // choice made so far is dropped.
        Box(modifier = Modifier
            .fillMaxWidth()
            .onClick { onCloseAction() }) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                contentColor = Color.White
            ) {
                BoxWithConstraints(
                    modifier = Modifier.padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Bottom gap under the OK button is 24dp when the available height is at most
                    // 700dp and 50dp otherwise. At exactly 700dp the smaller 24dp gap applies.
                    val padding = if (maxHeight <= 700.dp) 24.dp else 50.dp
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // Up to four sizes are laid out directly and the sheet grows to fit. More
                        // than four go into a LazyColumn capped at 300dp that scrolls. Both
                        // branches draw the same row, so a change to one must be copied to the
                        // other.
                        if (list.size <= 4) {
                            list.forEachIndexed { index: Int, it: ServiceSize ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .onClick { selectValue = it.serving_size }
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .padding(horizontal = 24.dp,  vertical = 18.dp)
                                            .weight(1f)
                                            .align(Alignment.CenterVertically)
                                    ) {
                                        Text(text = it.serving_size, style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W500, color = Color(0xFF323336)))
                                    }
                                    Box(
                                        modifier = Modifier
                                            .size(40.dp)
                                            .padding(horizontal = 8.dp, vertical = 8.dp)
                                            .align(Alignment.CenterVertically)
                                    ) {
                                        // Selection is matched by serving_size text, not by index,
                                        // so two entries with the same serving_size show as
                                        // selected together.
                                        if (selectValue == it.serving_size) {
                                            Image(
                                                modifier = Modifier.fillMaxSize(),
                                                painter = painterResource(id = R.drawable.vec_diet_sel),
                                                contentDescription = "img"
                                            )
                                        } else {
                                            Image(
                                                modifier = Modifier.fillMaxSize(),
                                                painter = painterResource(id = R.drawable.vec_diet_unsel),
                                                contentDescription = "img"
                                            )
                                        }
                                    }
                                }
                                // A divider separates rows but is left off after the last one.
                                // With a single size no divider is drawn.
                                if (index != list.size - 1) {
                                    Box(modifier = Modifier.padding(horizontal = 24.dp)) {
                                        Divider(
                                            color = Color(0xFFDDDDDD),
                                            thickness = 1.dp
                                        )
                                    }
                                }
                            }
                        } else {
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(300.dp)
                            ) {
                                // Items are keyed by their position in list, so keys stay unique
                                // even when serving_size values repeat.
                                itemsIndexed(list, { p, i -> p }) { index, it ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .onClick { selectValue = it.serving_size }
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .padding(horizontal = 24.dp,  vertical = 18.dp)
                                                .weight(1f)
                                                .align(Alignment.CenterVertically)
                                        ) {
                                            Text(text = it.serving_size, style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W500, color = Color(0xFF323336)))
                                        }
                                        Box(
                                            modifier = Modifier
                                                .size(40.dp)
                                                .padding(horizontal = 8.dp, vertical = 8.dp)
                                                .align(Alignment.CenterVertically)
                                        ) {
                                            // Same rule as the short list: matching serving_size
                                            // text decides the tick, so duplicates light up
                                            // together.
                                            if (selectValue == it.serving_size) {
                                                Image(
                                                    modifier = Modifier.fillMaxSize(),
                                                    painter = painterResource(id = R.drawable.vec_diet_sel),
                                                    contentDescription = "img"
                                                )
                                            } else {
                                                Image(
                                                    modifier = Modifier.fillMaxSize(),
                                                    painter = painterResource(id = R.drawable.vec_diet_unsel),
                                                    contentDescription = "img"
                                                )
                                            }
                                        }
                                    }
                                    // Same rule as the short list: no divider after the final row
                                    // of the scrolling list.
                                    if (index != list.size - 1) {
                                        Box(modifier = Modifier.padding(horizontal = 24.dp)) {
                                            Divider(
                                                color = Color(0xFFDDDDDD),
                                                thickness = 1.dp
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Fixed 12dp gap between the last size row and the OK button in both
                        // branches.
                        Spacer(modifier = Modifier.height(12.dp))
                        Box(modifier = Modifier
                            .wrapContentWidth()
                            .width(350.dp)
                            .height(50.dp)
                            .align(Alignment.CenterHorizontally)
                            .background(
                                color = Color(0xFF3280E6),
                                shape = RoundedCornerShape(25.dp)
                            )
                            .onClick {
                                // Sends the pending value, which is still current if no row was
                                // tapped. This click does not call onCloseAction, so closing the
                                // sheet after a confirm is left to confirmAction.
                                confirmAction.invoke(selectValue)
                            }) {
                            Text(modifier = Modifier.align(Alignment.Center), text = "OK", style = CommonTheme.typography.h3.copy(color = Color.White))
                        }
                        Spacer(modifier = Modifier.height(padding))
                    }
                }
            }
        }
    }


}
