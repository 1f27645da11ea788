package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
private fun CommonRadioButtonItem(
    radioButtonText: String,
    secondaryText: String,
    selected: Boolean,
    onSelectionChange:() -> Unit,
    paddingTop: Dp = 20.dp
) {
    // Top padding comes before the background and border, so the gap sits outside the gray card.
    // fillMaxWidth(0.9f) makes the card 90% of the available width.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(
                top = paddingTop
            )
            .fillMaxWidth(fraction = 0.9f)
            .getBorderLess(8.dp, Color(0xFF2155CD))
            .selectable(
                selected = selected,
                onClick = {
                    onSelectionChange()
                }
            )
    ) {
        // The row's selectable and this onClick both call onSelectionChange. A tap on the text
        // selects through the row, and a tap on the button is handled by its own onClick, so each
        // tap runs the callback once.
        RadioButton(
            selected = selected,
            onClick = {
                onSelectionChange()
            },
            modifier = Modifier.padding(s12),
            colors = RadioButtonDefaults.colors(
                selectedColor = Color.Blue
            )
        )
        Column(
            modifier = Modifier.padding(s6)
        ) {
            Text(
                text = radioButtonText,
                style = CvDesignSystem.typography.titleMedium.copy(Color.White),
                modifier = Modifier.padding(s6)
            )
            Text(
                text = secondaryText,
                style = CvDesignSystem.typography.labelLarge.copy(Color.White),
                modifier = Modifier.padding(start = s6)
            )
        }
    }
}

// Light gray rounded background with a thin border in the given color.
private fun Modifier.getBorderLess(cornerRadius: Dp, color: Color):Modifier {
    // Both layers use the same corner radius so the border follows the fill's edge. The border is
    // chained after the background, so it is drawn on top.
    return background(shape =  RoundedCornerShape(cornerRadius), color = Color.LightGray)
        .then(other = border(BorderStroke(1.dp, color = color), RoundedCornerShape(cornerRadius)))
}

@ThemePreviews
@Composable
fun CommonRadioButtonItemPreview() {
    CommonTheme {
        // selected = true shows the chosen state in the preview.
        CommonRadioButtonItem(
            radioButtonText = "Title",
            secondaryText = "Its my secondary",
            selected = true,
            onSelectionChange = {}
        )
    }
}
