/*
 * Draws square icon tiles in Compose with a rounded background, an optional border and centered
 * content. Three public KYIconLight overloads turn either a color and size spec or raw colors into
 * arguments for one private renderer. The renderer draws an optional custom composable and an
 * optional tinted painter. Taps go through a debounced click modifier that drops repeats arriving
 * too soon after the last accepted tap. A separate KYIcon draws a plain tinted drawable, and the
 * preview shows an empty theme.
 */
package com.dallefen.cvdesign

import android.annotation.SuppressLint
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun KYIconLight(
    color: KYIconLight.Color,
    size: KYIconLight.Size,
    icon: Painter = painterResource(R.drawable.info_black),
    iconComposable: (@Composable () -> Unit)? = null,
    borderWidth: Dp? = null,
    borderColor: Color? = null,
    onClick: (() -> Unit)? = null
) {
    // When color is White, the caller's borderWidth and borderColor are ignored, and a 1.dp border
    // in the spec's own borderColor is always drawn. Other colors pass the caller's border through
    // as given.
    KYBasicIconLight(
        backgroundColor = color.backgroundColor,
        iconColor = color.iconColor,
        radius = size.radius,
        size = size.size,
        iconHeight = size.iconHeight,
        iconWidth = size.iconWidth,
        painter = icon,
        borderWidth = if (color == KYIconLight.Color.White) 1.dp else borderWidth,
        borderColor = if (color == KYIconLight.Color.White) color.borderColor else borderColor,
        iconComposable = iconComposable, onClick = onClick
    )
}

/**
 * The painter is null here, so the transparent iconColor never shows. The tile's content comes
 * only from iconComposable, or the tile is empty.
 */
@Composable
fun KYIconLight(
    bgColor: Color,
    size: KYIconLight.Size,
    borderWidth: Dp? = null,
    borderColor: Color? = null,
    iconComposable: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    KYBasicIconLight(
        backgroundColor = bgColor,
        iconColor = Color.Transparent,
        radius = size.radius,
        size = size.size,
        iconHeight = size.iconHeight,
        iconWidth = size.iconWidth,
        painter = null,
        borderWidth = borderWidth,
        borderColor = borderColor,
        iconComposable = iconComposable,
        onClick = onClick
    )
}

/**
 * The border is passed through unchanged, so no border is drawn unless borderWidth is given.
 */
@Composable
fun KYIconLight(
    bgColor: Color,
    iconColor: Color,
    size: KYIconLight.Size,
    icon: Painter = painterResource(id = R.drawable.info_black),
    borderWidth: Dp? = null,
    borderColor: Color? = null,
    iconComposable: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    KYBasicIconLight(
        backgroundColor = bgColor,
        iconColor = iconColor,
        radius = size.radius,
        size = size.size,
        iconHeight = size.iconHeight,
        iconWidth = size.iconWidth,
        painter = icon,
        borderWidth = borderWidth,
        borderColor = borderColor,
        iconComposable = iconComposable,
        onClick = onClick
    )
}

@Composable
private fun KYBasicIconLight(
    backgroundColor: Color,
    iconColor: Color,
    radius: Dp,
    size: Dp,
    iconHeight: Dp,
    iconWidth: Dp,
    painter: Painter? = null,
    borderWidth: Dp? = null,
    borderColor: Color? = null,
    iconComposable: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // The clickable modifier is added after size and before background, so the tap area is the
    // whole size by size square, including the corners outside the rounded shape.
    Box(
        modifier = Modifier
            .size(size = size)
            .then(
                // Only clickable when a click handler is given
                if (onClick != null) {
                    Modifier.clickAntiShake { onClick() }
                } else {
                    Modifier
                }
            )
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(radius)
            ).then(
                if (borderWidth != null) {
                    // With a width but no color, the border falls back to transparent and draws
                    // nothing visible.
                    Modifier.border(
                        width = borderWidth,
                        color = borderColor ?: Color.Transparent,
                        shape = RoundedCornerShape(radius)
                    )
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // If both iconComposable and painter are given, both are drawn, and the painter sits on
        // top because later Box children stack above earlier ones.
        iconComposable?.invoke()
        painter?.let {
            // The icon's width and height come from the size spec independently of the tile size,
            // so a non-square icon box stretches the painter.
            Icon(
                painter = painter,
                contentDescription = "Icon",
                modifier = Modifier
                    .width(width = iconWidth)
                    .height(height = iconHeight),
                tint = iconColor
            )
        }
    }
}

/**
 * Clickable modifier that ignores clicks arriving within [interval] milliseconds of the last accepted one.
 */
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.clickAntiShake(
    interval: Long = 1000L,
    onClick: () -> Unit,
): Modifier = composed {
    // The value is remembered inside composed, so each modified element keeps its own timestamp.
    // Because it starts at 0, the first tap always passes.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    val indication = LocalIndication.current
    // Remembering the interaction source keeps press state across recompositions.
    val interSource = remember { MutableInteractionSource() }
    
    
    // Only accepted taps move the window. For example, with an interval of 1000, a tap accepted at
    // 5000 makes a tap at 5600 get dropped. The timestamp stays at 5000, so a tap at 6000 is
    // accepted.
    val debouncedClickHandler = {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= interval) {
            lastClickTime = currentTime
            onClick()
        }
    }
    
    this.then(
        Modifier.clickable(
            interactionSource = interSource,
            indication = indication,
            onClick = debouncedClickHandler
        )
    )
}

// ==================== Preview ====================
@Preview(showBackground = true)
@Composable
fun KYIconPreview() {
    // The theme block has no content, so the preview renders an empty background.
    CommonTheme {
        
    }
}

/**
 * A plain drawable icon: the resource at iconSize, tinted with iconTint.
 */
@Composable
fun KYIcon(
    @androidx.annotation.DrawableRes resId: Int,
    iconSize: Dp = 24.dp,
    iconTint: Color = CommonTheme.color.foregroundColorFgPrimary,
    modifier: Modifier = Modifier,
) {
    // The null contentDescription marks the icon as decorative for accessibility. The size is
    // appended after the caller's modifier.
    androidx.compose.material3.Icon(
        painter = painterResource(resId),
        contentDescription = null,
        modifier = modifier.size(iconSize),
        tint = iconTint,
    )
}
