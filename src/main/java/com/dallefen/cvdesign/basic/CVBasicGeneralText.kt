package com.dallefen.cvdesign.basic

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * How a CVBasicGeneralText is drawn: its style and colour. Color.Unspecified keeps the colour of
 * the surrounding content.
 */
class CVBasicGeneralTextProperties(
    val textStyle: TextStyle = TextStyle.Label1,
    val contentColor: Color = Color.Unspecified,
) {
    enum class TextStyle {
        Label1
    }

    fun build(): CVBasicGeneralTextProperties = this
}

/**
 * The atomic text of the design system.
 */
@Composable
fun CVBasicGeneralText(
    text: String,
    modifier: Modifier = Modifier,
    textProperties: CVBasicGeneralTextProperties = CVBasicGeneralTextProperties(),
) {
    val style = when (textProperties.textStyle) {
        CVBasicGeneralTextProperties.TextStyle.Label1 -> CommonTheme.typography.textSmMedium
    }
    Text(text = text, modifier = modifier, color = textProperties.contentColor, style = style)
}
