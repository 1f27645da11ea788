package com.dallefen.cvdesign

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Draws the badge as an OutlinedButton. Passing an icon with no text makes an icon-only badge.
 * With neither text nor icon, iconOnly stays false, so an empty text badge at the normal height is
 * drawn.
 */
@Composable
fun CVBadge(
    color : CVBadge.Color,
    size : CVBadge.Size,
    modifier : Modifier = Modifier,
    text : String? = null,
    solid : Boolean = true,
    border : Boolean = false,
    icon : Painter? = null,
    iconAlign : CVBadge.IConAlign = CVBadge.IConAlign.LEFT,
    onclick : () -> Unit = {},
){
    // text 없이 icon 만 있으면 iconOnly 를 의미한다.
    val iconOnly = text == null && icon != null
    // Icon-only badges have no text to separate from the icon. Their spacer is still emitted, but
    // at zero width.
    val iconPadding = when{
        iconOnly -> 0.dp
        else -> CommonTheme.spacing.spacingSpacingXs
    }
    // A 1dp stroke is always set. It is coloured only when border is true and solid is false, so
    // solid badges never show a border.
    OutlinedButton(
        onClick = { onclick() },
        modifier = modifier.budgetIconSize(iconOnly = iconOnly, size = size),
        shape = RoundedCornerShape(if(iconOnly)size.onlyRadius else size.radius),
        border = BorderStroke(1.dp,if(border && !solid) color.borderColor else Color.Transparent),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if(solid) color.solidBackgroundColor else color.backgroundColor,
            contentColor = if(solid) color.solidTextColor else color.textColor,
        ),
        contentPadding = PaddingValues(
            horizontal = when{
                // Padding is zero for icon-only badges because budgetIconSize already fixes their
                // square size. Badges with both icon and text use their own horizontal padding.
                iconOnly -> 0.dp
                icon != null -> size.hasIconPaddingHorizontal
                else -> size.paddingHorizontal
            },
            vertical = when{
                iconOnly -> 0.dp
                else -> size.paddingVertical
            }
        )
    ){
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ){
            // Only one side gets the icon. The icon is always 18dp, whatever the Size.
            if(iconAlign == CVBadge.IConAlign.LEFT && icon != null ){
                Icon( // 아이콘을 불러온다.
                    icon,
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    tint = color.iconColor
                )
                HorizontalSpacer(iconPadding) // 아이콘과 텍스트 사이에 거리를 넣어준다.
            }
            // This is skipped only for icon-only badges. A null text with no icon still reaches
            // here and shows "".
            if(!iconOnly) {
                Text(
                    text = text ?: "",
                    color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
                    style = size.textStyle,
                    fontSize = 12.sp
                )
            }
            if(iconAlign == CVBadge.IConAlign.RIGHT && icon != null){
                HorizontalSpacer(iconPadding) // 아이콘과 텍스트 사이에 거리를 넣어준다.
                Icon( // 아이콘을 불러온다.
                    icon,
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    tint = color.iconColor
                )
            }
        }
    }
}

/**
 * Each row shows one Size with three badges: text with a right icon, then icon-only aligned left,
 * then icon-only aligned right. The last two look the same because there is no text to place the
 * icon against.
 */
@Preview(showBackground = true)
@Composable
fun CVBadgePreview() {
    CommonTheme(){
        Column{
            Row{
                CVBadge(
                    color = CVBadge.Color.PRIMARY,
                    size = CVBadge.Size.SMALL,
                    text = "카테고리",
                    solid = true,
                    border = false,
                    modifier = Modifier.padding(spacingDefault),
                    icon = R.drawable.logo_cv_400.toPainter(),
                    iconAlign = CVBadge.IConAlign.RIGHT,
                )
                CVBadge(
                    color = CVBadge.Color.PRIMARY,
                    size = CVBadge.Size.SMALL,
                    text = null,
                    solid = true,
                    border = false,
                    icon = R.drawable.logo_cv_400.toPainter(),
                    modifier = Modifier.padding(spacingDefault),
                    iconAlign = CVBadge.IConAlign.LEFT,
                )
                CVBadge(
                    color = CVBadge.Color.PRIMARY,
                    size = CVBadge.Size.SMALL,
                    text = null,
                    solid = true,
                    border = false,
                    icon = R.drawable.logo_cv_400.toPainter(),
                    modifier = Modifier.padding(spacingDefault),
                    iconAlign = CVBadge.IConAlign.RIGHT,
                )
            }

            Row{
                CVBadge(
                    color = CVBadge.Color.PRIMARY,
                    size = CVBadge.Size.MEDIUM,
                    text = "카테고리",
                    solid = true,
                    border = false,
                    modifier = Modifier.padding(spacingDefault),
                    icon = R.drawable.logo_cv_400.toPainter(),
                    iconAlign = CVBadge.IConAlign.RIGHT,

                )
                CVBadge(
                    color = CVBadge.Color.PRIMARY,
                    size = CVBadge.Size.MEDIUM,
                    text = null,
                    solid = true,
                    border = false,
                    icon = R.drawable.logo_cv_400.toPainter(),
                    modifier = Modifier.padding(spacingDefault),
                    iconAlign = CVBadge.IConAlign.LEFT,
                )
                CVBadge(
                    color = CVBadge.Color.PRIMARY,
                    size = CVBadge.Size.MEDIUM,
                    text = null,
                    solid = true,
                    border = false,
                    icon = R.drawable.logo_cv_400.toPainter(),
                    modifier = Modifier.padding(spacingDefault),
                    iconAlign = CVBadge.IConAlign.RIGHT,
                )
            }

            Row{
                CVBadge(
                    color = CVBadge.Color.PRIMARY,
                    size = CVBadge.Size.LARGE,
                    text = "카테고리",
                    solid = true,
                    border = false,
                    modifier = Modifier.padding(spacingDefault),
                    icon = R.drawable.logo_cv_400.toPainter(),
                    iconAlign = CVBadge.IConAlign.RIGHT,

                )
                CVBadge(
                    color = CVBadge.Color.PRIMARY,
                    size = CVBadge.Size.LARGE,
                    text = null,
                    solid = true,
                    border = false,
                    icon = R.drawable.logo_cv_400.toPainter(),
                    modifier = Modifier.padding(spacingDefault),
                    iconAlign = CVBadge.IConAlign.LEFT,
                )
                CVBadge(
                    color = CVBadge.Color.PRIMARY,
                    size = CVBadge.Size.LARGE,
                    text = null,
                    solid = true,
                    border = false,
                    icon = R.drawable.logo_cv_400.toPainter(),
                    modifier = Modifier.padding(spacingDefault),
                    iconAlign = CVBadge.IConAlign.RIGHT,
                )
            }
        }
    }
}

/**
 * Icon-only badges get a fixed square of iconOnlySize on both sides. Other badges fix only the
 * height and let the width follow their content. This is chained after the caller's modifier, so
 * padding passed by the caller sits outside this size.
 */
private fun Modifier.budgetIconSize(iconOnly: Boolean, size: CVBadge.Size): Modifier
= composed { if (iconOnly) size(size.iconOnlySize) else height(size.height) }
