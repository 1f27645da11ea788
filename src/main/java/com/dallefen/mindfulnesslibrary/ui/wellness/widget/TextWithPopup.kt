/*
 * Shows a help icon centered in a full-size box, and tapping it toggles a remembered flag that
 * adds or removes a popup. The popup is anchored at the top center and draws the given text
 * through BubbleContent as white text in a gray rounded box.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import com.dallefen.cvdesign.R
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun IconWithPopup(bubbleContent:String) {
    // remember keeps the flag across recompositions, but it starts at false again whenever this
    // composable re-enters composition.
    var showPopup by remember {
        mutableStateOf(false)
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // 问号图标
        Icon(
            painter = painterResource(id = R.drawable.ic_help_icon), contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .padding(4.dp)
                .clickable {
                    // Toggling rather than setting to true means a second tap on the icon hides
                    // the bubble again.
                    showPopup = !showPopup
                },
            tint = CommonTheme.color.foregroundColorFgTertiary
        )

        // 如果showPopup为true，则显示空气泡
        if (showPopup) {
            // 弹出窗口和空气泡
            Popup(alignment = Alignment.TopCenter) {
                // The popup is placed relative to the surrounding full-size Box, so TopCenter puts
                // it at that box's top, not next to the icon.
                BubbleContent(bubbleContent)
            }
        }
    }
}

// 空气泡内容
@Composable
fun BubbleContent(content:String) {
    // 空气泡UI，你可以根据需求自定义样式
    Box(
        modifier = Modifier
            .background(
                color = Color.Gray,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
            )
            .padding(8.dp)
            .clickable {
            }, contentAlignment = Alignment.TopStart
    ) {
        // Long text wraps inside the box, within its 8dp inner padding.
        Text(text = content, color = Color.White)
    }
}
