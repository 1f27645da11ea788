/*
 * Draws a 250dp rounded panel holding a centred image and three mystery cards, and shows a card
 * dialog once a card is tapped. The only state is the tapped card's url: a tap stores it, a
 * non-empty value shows MysteryOpenCardDialog, and dismissing resets it to empty, which hides the
 * dialog. Any field missing from result becomes an empty string.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.MysteryResult

@Composable
fun MysteryWidgetScreen(result: MysteryResult? = null) {
    // Kept across recompositions; an empty string means no dialog is open.
    var clickCardUrl = remember { mutableStateOf("") }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp)
            .background(color = CommonTheme.color.backgroundColorBgPrimarySolid, shape = RoundedCornerShape(16.dp))
    ) {
        // With unbounded wrapContentHeight the content can measure taller than the 250dp panel
        // instead of being squeezed to fit.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(unbounded = true)
                .padding(top = 80.dp)
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
            ) {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(id = R.drawable.mystery_hello_bg),
                        contentDescription = ""
                    )
                }

                // The selected card's url opens the dialog below
                MysteryCards(
                    Modifier.offset(y = (-22).dp),
                    listOf(
                        result?.mystery?.card1 ?: "",
                        result?.mystery?.card2 ?: "",
                        result?.mystery?.card3 ?: ""
                    )) {
                        // A non-empty url here recomposes the screen and opens the dialog below.
                        clickCardUrl.value = it
                    }
            }
        }
    }

    if (clickCardUrl.value.isNotEmpty()) {
        // The icon comes from the first user task, or is empty when there are no tasks.
        MysteryOpenCardDialog(cardUrl = clickCardUrl.value, result?.userTasks?.firstOrNull()?.icon ?: "", onDismiss = { clickCardUrl.value ="" }, mysteryData = result)
    }

}


@Preview(showBackground = true)
@Composable
fun MysteryWidgetScreenPreview() {
    CommonTheme {
        // No result, so the preview shows three empty cards.
        MysteryWidgetScreen()
    }

}
