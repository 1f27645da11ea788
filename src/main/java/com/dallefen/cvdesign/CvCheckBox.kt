/*
 * Draws two checkbox controls whose checked state is owned by the caller. Neither control stores a
 * value, so the caller must feed the value passed to onCheckedChange back in as checked.
 * CVCheckbox shows one of four drawables from its type, and CVCircleCheckbox paints a 24dp circle
 * with theme colours and a tick. A disabled control never invokes the callback.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.R
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * 通用 Checkbox，支持 enabled 状态
 *
 * enabled = true 时，点击回调 onCheckedChange
 * enabled = false 时，不回调，显示 Disabled 态图标
 */
@Composable
fun CVCheckbox(
    type: CVCheckbox.Type,
    size: CVCheckbox.Size,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val isCheckbox = type == CVCheckbox.Type.Checkbox

    // Checked and enabled gives checkedIcon and checked and disabled gives disableCheckedIcon.
    // Unchecked gives normalIcon or disableNormalIcon in the same way.
    val icon = if (checked) {
        if (enabled) type.checkedIcon else type.disableCheckedIcon
    } else {
        if (enabled) type.normalIcon else type.disableNormalIcon
    }

    // Clickable is attached even when disabled, so taps are received but dropped by the enabled
    // test. The callback gets the negated value, so checked = false reports true.
    Image(
        painter = painterResource(id = icon),
        contentDescription = "",
        modifier = modifier
            .size(size.size)
            .clickable(onClick = {
                if (enabled) onCheckedChange?.invoke(!checked)
            }),
    )
}

@Composable
fun CVCircleCheckbox(
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // When enabled and checked, border and fill share the brand colour, which makes a solid disc.
    // When disabled, the colours ignore checked.
    Box(modifier = Modifier
        .size(24.dp)
        .border(1.dp,
            if(enabled) {
                if(checked) {
                    CommonTheme.color.borderColorBorderBrandSolid
                } else {
                    CommonTheme.color.borderColorBorderPrimary
                }
            } else {
                CommonTheme.color.borderColorBorderDisabled
            }, CircleShape
        )
        .background(
            if(enabled) {
                if(checked) {
                    CommonTheme.color.borderColorBorderBrandSolid
                } else {
                    CommonTheme.color.backgroundColorBgPrimary
                }
            } else {
                CommonTheme.color.backgroundColorBgDisabledSubtle
            },
            CircleShape
        )
        .then(
            if(onCheckedChange != null) {
                Modifier.clickable{
                    if (enabled) onCheckedChange(!checked)
                }
            } else {
                Modifier
            }
        )
        , contentAlignment = Alignment.Center
    ) {
        // The tick appears whenever checked, even when disabled. FillBounds stretches it to
        // exactly 11 by 8 dp, and the Box centres it.
        if(checked) {
           Image(
            painter = painterResource(R.drawable.duihao),
            contentDescription = "",
            modifier = Modifier
                .width(11.dp)
                .height(8.dp),
            contentScale = ContentScale.FillBounds
            )
        }
    }
}
