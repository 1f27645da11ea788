/*
 * Draws a diagonal corner ribbon: a 150 by 18 dp text strip, rotated 45 degrees and pushed past
 * the top-end corner of the enclosing Box so that it crosses the corner. Both overloads build the
 * same modifier chain. One fills the strip with the theme's primary brand colour and the other
 * with a colour the caller passes in.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun BoxScope.TypeTag(
    isMind: Boolean,
    typeName: String ="Mindfulness",
) {
    Text(
        text = typeName,
        modifier = Modifier
            .size(width = 150.dp, height = 18.dp)
            .offset(x = 50.dp, y = 20.dp)
            .graphicsLayer(
                rotationZ = 45f
            )
            .align(Alignment.TopEnd)
            .background(CommonTheme.color.backgroundColorBgBrandPrimary)
            .padding(horizontal = 10.dp, vertical = 2.dp),
        style = CommonTheme.typography.text2XsRegular.copy(color = CommonTheme.color.textColorTextWhite),
        textAlign = TextAlign.Center
    )
}

@Composable
fun BoxScope.TypeTag(
    typeName: String ="Mindfulness",
    bgColor: Color
) {
    // Uses the same geometry as the theme-coloured overload, and only the fill comes from bgColor.
    Text(
        text = typeName,
        modifier = Modifier
            .size(width = 150.dp, height = 18.dp)
            .offset(x = 50.dp, y = 20.dp)
            .graphicsLayer(
                rotationZ = 45f
            )
            .align(Alignment.TopEnd)
            .background(bgColor)
            .padding(horizontal = 10.dp, vertical = 2.dp),
        style = CommonTheme.typography.text2XsRegular.copy(color = CommonTheme.color.textColorTextWhite),
        textAlign = TextAlign.Center
    )
}
