/*
 * Two header composables share a centered full-width column with 24dp top padding; the first
 * stacks a title image over a description image, and the second shows a single title image.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.mindfulnesslibrary.R

/**
 * Header over the card pile before a card is picked: the title art and its description.
 */
@Composable
internal fun MysteryHeaderContent() {
    // The height comes to 24 + 32 + 8 + 20 = 84dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the height is fixed; Fit scales the drawable to 32dp tall while keeping its aspect
        // ratio, and the null description leaves it unannounced to accessibility services.
        Image(
            painter = painterResource(R.drawable.icon_mystery_head_text),
            contentDescription = null,
            modifier = Modifier.height(32.dp),
            contentScale = ContentScale.Fit
        )
        // Padding comes before height, so the 8dp gap sits outside the 20dp image and the block
        // takes 28dp.
        Image(
            painter = painterResource(R.drawable.icon_mystery_head_text_des),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 8.dp)
                .height(20.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Header once today's card has been picked and its task handed out.
 */
@Composable
internal fun MysteryHeaderFinishContent() {
    // The height here is 24 + 32 = 56dp, which is 28dp less than the other header.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.icon_mystery_head_task_text),
            contentDescription = null,
            modifier = Modifier.height(32.dp),
            contentScale = ContentScale.Fit
        )
    }
}
