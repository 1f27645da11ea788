package com.dallefen.cvdesign.designsystem

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.theme.BG_A80_BALCK

/**
 * Where an AnyPopDialog places its content: sliding up at the bottom, or scaling in at the centre.
 */
enum class DirectionState {
    BOTTOM,
    CENTER
}

/**
 * defaultBackgroundVisibility dims the screen behind the dialog.
 */
data class AnyPopDialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val direction: DirectionState = DirectionState.BOTTOM,
    val defaultBackgroundVisibility: Boolean = true,
)

/**
 * A full-screen dialog window holding content at the bottom or the centre. The content animates in
 * when shown. Back press and a tap outside the content (each when its property allows it), or
 * visibility turning true (a close asked for by the caller), animate it out; once it is gone
 * onDismiss is called, and the caller removes the dialog from composition.
 */
@Composable
fun AnyPopDialog(
    modifier: Modifier = Modifier,
    visibility: Boolean = false,
    properties: AnyPopDialogProperties = AnyPopDialogProperties(),
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val shown = remember { MutableTransitionState(false) }
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    LaunchedEffect(visibility) {
        shown.targetState = !visibility
    }
    // Dismiss once the exit animation has finished (and only after the dialog has been shown).
    LaunchedEffect(shown) {
        var wasShown = false
        snapshotFlow { shown.currentState to shown.isIdle }.collect { (current, idle) ->
            if (current) {
                wasShown = true
            } else if (idle && wasShown && !shown.targetState) {
                wasShown = false
                currentOnDismiss()
            }
        }
    }
    Dialog(
        onDismissRequest = { shown.targetState = false },
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0f)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(if (properties.defaultBackgroundVisibility) Modifier.background(BG_A80_BALCK) else Modifier)
                .clickableNoEffect {
                    if (properties.dismissOnClickOutside) shown.targetState = false
                },
            contentAlignment = if (properties.direction == DirectionState.BOTTOM) Alignment.BottomCenter else Alignment.Center,
        ) {
            AnimatedVisibility(
                visibleState = shown,
                enter = if (properties.direction == DirectionState.BOTTOM) slideInVertically { it } else fadeIn() + scaleIn(initialScale = 0.9f),
                exit = if (properties.direction == DirectionState.BOTTOM) slideOutVertically { it } else fadeOut() + scaleOut(targetScale = 0.9f),
            ) {
                // Taps on the content itself are consumed here and never count as outside taps.
                Box(modifier = modifier.clickableNoEffect { }) {
                    content()
                }
            }
        }
    }
}
