/*
 * Draws a small themed checkbox in Compose. KYBasicCheckBox picks its border, background and icon
 * from the checked flag, and KYCheckBox shows it with every default. The caller holds the checked
 * state. A click only runs onClick, so the box never flips itself and the caller must pass a new
 * checked value.
 */
package com.dallefen.cvdesign.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.R
import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun KYCheckbox(

) {

}

@Composable
fun KYCheckBox() {
    // With all defaults the box is unchecked, not clickable and 20dp square, with a transparent
    // background, so only the 1dp border shows.
    KYBasicCheckBox()
}

/**
 * Each colour, icon and radius defaults to a CommonTheme value unless the caller passes one. shape
 * is a corner radius in Dp, which is wrapped into RoundedCornerShape below.
 */
@Composable
fun KYBasicCheckBox(
    checked: Boolean = false,
    onClick: (() -> Unit)? = null,

    checkBorderColor: Color = CommonTheme.color.borderColorBrandPrimary,
    checkBgColor: Color = CommonTheme.color.backgroundColorBgPrimary,
    checkIconColor: Color = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
    checkIconResource: Painter = painterResource(R.drawable.duihao),
    unCheckBorderColor: Color = CommonTheme.color.borderColorBorderPrimary,
    unCheckBgColor: Color = Color.Transparent,
    unCheckIconColor: Color = CommonTheme.color.borderColorBorderPrimary,
    unCheckIconResource: Painter? = null,

    shape: Dp = CommonTheme.spacing.radiusRadiusXs,

    indeterminate: Boolean = false,


    modifier: Modifier = Modifier.size(20.dp)
) {
    // The border and the background use the same rounded shape. When onClick is null, then() adds
    // a plain Modifier, so no click handling is attached.
    Box (
        modifier = modifier
            .border(
                width = 1.dp,
                color = if(checked) checkBorderColor else unCheckBorderColor,
                shape = RoundedCornerShape(shape)
            )
            .background(
                color = if(checked) checkBgColor else unCheckBgColor,
                shape = RoundedCornerShape(shape)
            )
            .then(onClick?.let { Modifier.clickable { it() } } ?: Modifier),
        contentAlignment = Alignment.Center
    ) {
        if (checked) {
            Icon(
                painter = checkIconResource,
                contentDescription = "",
                tint = checkIconColor,
            )
        }else{
            // unCheckIconResource is null by default, so an unchecked box shows no icon unless a
            // painter is given.
            if (unCheckIconResource != null) {
                Icon(
                    painter = unCheckIconResource,
                    contentDescription = "",
                    tint = unCheckIconColor,
                )
            }
        }
    }
}



@Preview(showBackground = true)
@Composable
fun KYBasicCheckBoxPreview() {
    // The defaults read CommonTheme values, so the preview wraps the box in CommonTheme.
    CommonTheme {
        KYCheckBox()
    }
}
