/*
 * Draws a single radio or checkbox indicator with Compose: a bordered box whose corner radius,
 * border color and background follow the type and checked flag, with an inner dot or tick only
 * when checked. The component keeps no state of its own. The caller passes checked and flips it in
 * onClick, so the box changes only when it is recomposed with a new value. The preview wires four
 * instances to remembered booleans to show this loop for both types.
 */
package com.dallefen.cvdesign.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.R
import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Colors default to theme values, and the size defaults to 20dp through modifier. The state
 * parameter is accepted but not read here. A null onClick leaves the box with no click handling at
 * all.
 */
@Composable
fun CVBasicRadioBox(        //原子组件
    checked: Boolean = false,
    type:String = "Radio",
    state: String = "Default",
    onClick: (() -> Unit)? = null,
    checkColor: Color = CommonTheme.color.foregroundColorFgWhite,
    checkBorderColor: Color = CommonTheme.color.foregroundColorFgWhite,
    unCheckColor: Color = CommonTheme.color.borderColorBorderPrimary,
    unCheckBorderColor: Color = CommonTheme.color.borderColorBorderPrimary,
    checkBackGroundColor: Color = Color.Transparent,
    unCheckBackGroundColor:Color = Color.Transparent,
    modifier: Modifier = Modifier.size(20.dp)
) {
    // Any type other than the two known strings falls back to the full radius, so it looks like a
    // radio outline. When checked it still shows no inner mark, because the content branch below
    // matches only those two exact strings.
    val shape = when(type){
        "Radio" -> CommonTheme.spacing.radiusRadiusFull
        "CheckBox" -> CommonTheme.spacing.radiusRadiusXs
        else -> CommonTheme.spacing.radiusRadiusFull
    }

    // The clickable from the app package is added only when there is a handler, so a display-only
    // box gets a bare Modifier.
    val clickableModifier = if (onClick != null){
        Modifier.clickable { onClick() }
    }else{
        Modifier
    }

    // The caller's modifier comes first, so its size sets the bounds that the border, background
    // and click area then use.
    Box(
        modifier = modifier
            .border(1.dp, if(checked) checkBorderColor else unCheckBorderColor,RoundedCornerShape(shape))
            .background(if (checked) checkBackGroundColor else unCheckBackGroundColor)
            .then(clickableModifier),
        contentAlignment = Alignment.Center,
    ){
        // Unchecked boxes draw only the outline and background, never inner content.
        if (checked){
            // The dot is a fixed 8dp, so on the default 20dp box it leaves 6dp on each side, and
            // on an 18dp box 5dp; a different caller size does not scale it.
            if (type == "Radio"){
                Box(
                    modifier = Modifier.size(8.dp)
                        .clip(CircleShape)
                        .background(checkColor)
                )
            }else if (type == "CheckBox"){
                // The tick gets no size modifier here, so Icon chooses its default size;
                // checkColor only tints it.
                Icon(
                    painter = painterResource(id = R.drawable.duihao),
                    contentDescription = "",
                    tint = checkColor // 设置图标颜色
                )
            }

        }
    }
}

/**
 * Preview only: shows two radios, one of them 18dp, and two checkboxes, starting in mixed checked
 * states.
 */
@Preview(showBackground = true)
@Composable
fun BasicRadioBoxPreview() {
    CommonTheme() {
        // Each instance needs its own remembered flag, since the component only reflects the value
        // it is given.
        var isChecked by remember { mutableStateOf(false) }
        var isChecked2 by remember { mutableStateOf(true) }
        var isChecked3 by remember { mutableStateOf(false) }
        var isChecked4 by remember { mutableStateOf(true) }

        Column{
            // Starts checked, so the yellow 8dp dot shows until it is tapped.
            CVBasicRadioBox(
                checked = isChecked4,
                type = "Radio",
                state = "",
                onClick = {
                    isChecked4 = !isChecked4
                },
                checkBorderColor = CommonTheme.color.colorYellow1,
                unCheckBorderColor = CommonTheme.color.colorYellow1,
                checkColor = CommonTheme.color.colorYellow1,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.height(20.dp))
            CVBasicRadioBox(
                checked = isChecked3,
                type = "Radio",
                state = "",
                onClick = {
                    isChecked3 = !isChecked3
                },
                checkBorderColor = CommonTheme.color.colorYellow1,
                unCheckBorderColor = CommonTheme.color.colorYellow1,
                checkColor = CommonTheme.color.colorYellow1,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Starts checked with a red tick; the blue checkbox below starts unchecked and shows
            // only its border.
            CVBasicRadioBox(
                checked = isChecked2,
                type = "CheckBox",
                state = "",
                onClick = {
                    isChecked2 = !isChecked2
                },
                checkBorderColor = CommonTheme.color.colorRed1,
                unCheckBorderColor = CommonTheme.color.colorRed1,
                checkColor = CommonTheme.color.colorRed1,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.height(20.dp))
            CVBasicRadioBox(
                checked = isChecked,
                type = "CheckBox",
                state = "",
                onClick = {
                    isChecked = !isChecked
                },
                checkBorderColor = CommonTheme.color.colorBlue1,
                unCheckBorderColor = CommonTheme.color.colorBlue1,
                checkColor = CommonTheme.color.colorBlue1,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
