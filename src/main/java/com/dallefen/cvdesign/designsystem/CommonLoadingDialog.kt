/*
 * Builds Compose loading UIs: a full-size screen with a centered 32dp AghLoadingIndicator on the
 * theme's primary background, and three modal dialogs built on Dialog. One dialog wraps that
 * screen. One shows a white rounded 64dp card with the indicator and a percentage. One shows the
 * card without text and sends back presses to a callback. None of the dialogs hides itself;
 * callers show or remove each one by composing it or not.
 */
package com.dallefen.cvdesign.designsystem

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * 加载页面
 */
@Composable
fun CommonLoadingLayout() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgPrimary),
        contentAlignment = Alignment.Center
    ) {
        AghLoadingIndicator(
            modifier = Modifier.size(32.dp)
        )
    }
}

/**
 * 加载对话框
 */
@Composable
fun CommonLoadingDialog(
    dismissOnBackPress: Boolean = false
) {
    // One flag enables both back and outside-tap dismissal, but onDismissRequest is empty, so a
    // dismiss request changes nothing and the dialog stays until the caller stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnBackPress
        )
    ) {
        // The full-size layout is reused as content, so this dialog shows the themed background
        // rather than a small card.
        CommonLoadingLayout()
    }
}

/**
 * 加载中进度对话框，例如上传中
 *
 * @param dismissOnBackPress 是否可以取消
 * @param progress 进度设置
 */
@Composable
fun CommonLoadingProgressDialog(
    dismissOnBackPress: Boolean = false,
    progress: Int = 0
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnBackPress
        )
    ) {
        // A fixed 64dp card stacks the 32dp indicator and the text, both centered.
        Column(
            modifier = Modifier
                .size(64.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AghLoadingIndicator(
                modifier = Modifier.size(32.dp)
            )
            // The value is printed without clamping, e.g. progress = 45 shows 45% and 150 shows
            // 150%.
            Text("$progress%")
        }
    }
}

/**
 * 返回页面的加载对话框
 */
@Composable
fun BackPageLoadingDialog(
    onBackPress: () -> Unit = {}
) {
    // Dismissal by back or outside tap is always disabled here; back presses go to onBackPress.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
                ),
            contentAlignment = Alignment.Center
        ) {
            AghLoadingIndicator(
                modifier = Modifier.size(32.dp)
            )
        }
        // Back presses in the dialog reach this handler; with the default empty onBackPress they
        // are consumed and nothing happens.
        BackHandler(enabled = true, onBack = { onBackPress() })
    }
}
