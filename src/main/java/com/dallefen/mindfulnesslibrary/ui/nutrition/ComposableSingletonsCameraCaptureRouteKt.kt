/*
 * Holds fixed composable lambdas for the camera capture screen. The first two draw the same white
 * switch-camera icon and differ only in their content description. The last two draw a capture
 * button with a no-op click handler, and the fourth places that button on a black surface.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dallefen.mindfulnesslibrary.R

object ComposableSingletonsCameraCaptureRouteKt {
internal val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.button_switch_cameras),
            contentDescription = "switch camera",
            tint = Color.White,
        )
}
internal val lambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.button_switch_cameras),
        contentDescription = "切换摄像头",
        tint = Color.White,
    )
}
internal val lambda3: @Composable () -> Unit = {
            CaptureButton(onCameraBtnClick = {}, true)

}
/**
 * The black surface gives the capture button a dark backdrop. Without it, the button sits on
 * whatever surface its caller provides.
 */
internal val lambda4: @Composable () -> Unit = {
    Surface(
        color = Color.Black,
    ) {
        CaptureButton(onCameraBtnClick = {}, true)
    }
}
}
