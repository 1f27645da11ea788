package com.dallefen.cvdesign

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun MyTextFieldPlaceholder(placeHolder: String) {

    val style = CommonTheme.typography.textXsRegular
    // The color's own alpha is replaced by LocalContentAlpha, so the placeholder follows the
    // surrounding emphasis.
    val textColor = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
    Text(text = placeHolder, color = textColor, style = style)
}

@Composable
fun MyTextFieldTrailing(
    hasTrailing: Boolean,
    trailingIsText: Boolean,
    trailingText: String,
    dropDownClick: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When hasTrailing is false the Row stays empty, and trailingText and dropDownClick are
        // ignored.
        if (hasTrailing) {
            // Text takes no clicks, so dropDownClick fires only from the icon branch, which shows
            // ic_back rotated by -90 degrees.
            if (trailingIsText)
                Text(
                    text = trailingText,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textXsRegular,
                )
            else
                Icon(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "",
                    modifier = Modifier
                        .rotate(-90f)
                        .clickable { dropDownClick() },
                    tint = CommonTheme.color.textColorTextSecondary,
                )
            // The 8dp gap follows either trailing form and appears only when hasTrailing is true.
            HorizontalSpacer(8.dp)
        }
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyTextFieldBorder(
    isError: Boolean,
    interactionSource: MutableInteractionSource,
    colors: TextFieldColors,
    ) {
    // The border is always drawn as enabled, and both thicknesses are 1dp, so focus changes only
    // the color.
    TextFieldDefaults.BorderBox(
        enabled = true,
        isError = isError,
        interactionSource = interactionSource,
        colors = colors,
        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
        unfocusedBorderThickness = 1.dp,
        focusedBorderThickness = 1.dp,
    )
}
