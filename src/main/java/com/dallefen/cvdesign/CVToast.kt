/*
 * Defines the colour sets for four toast kinds and a composable toast that dismisses itself. Each
 * kind is a singleton under a sealed class, and its getters are composable because they read
 * CommonTheme at call time. The composable starts one timer effect when it enters composition.
 * That effect drives a remembered Animatable from 1 to 0 and then invokes the latest onClose. The
 * progress bar reads that same Animatable, and the close icon calls the same callback.
 */
package com.dallefen.cvdesign

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object CVToast {
    /**
     * The private constructor limits the kinds to the four nested objects; the Transparent getters
     * are only defaults, and every shown kind overrides all four of them.
     */
    sealed class Type private constructor() {
        open val progressColor: Color
            @Composable get() = Color.Transparent
        open val backgroundColor: Color
            @Composable get() = Color.Transparent
        open val contentColor: Color
            @Composable get() = Color.Transparent
        open val iconColor: Color
            @Composable get() = Color.Transparent

        object Info : Type() {
            override val progressColor: Color
                @Composable get() = CommonTheme.color.utilityInfo500
            override val backgroundColor: Color
                @Composable get() = CommonTheme.color.backgroundColorBgPrimary
            override val contentColor: Color
                @Composable get() = CommonTheme.color.textColorTextInfoAlt
            override val iconColor: Color
                @Composable get() = CommonTheme.color.utilityInfo500
        }
        object Success : Type() {
            override val progressColor: Color
                @Composable get() = CommonTheme.color.utilitySuccess500
            override val backgroundColor: Color
                @Composable get() = CommonTheme.color.backgroundColorBgSuccessPrimary
            override val contentColor: Color
                @Composable get() = CommonTheme.color.textColorTextSuccessAlt
            override val iconColor: Color
                @Composable get() = CommonTheme.color.utilitySuccess500
        }
        object Warning : Type() {
            override val progressColor: Color
                @Composable get() = CommonTheme.color.utilityWarning500
            override val backgroundColor: Color
                @Composable get() = CommonTheme.color.backgroundColorBgWarningPrimary
            override val contentColor: Color
                @Composable get() = CommonTheme.color.textColorTextWarningAlt
            override val iconColor: Color
                @Composable get() = CommonTheme.color.utilityWarning500
        }
        object Error : Type() {
            override val progressColor: Color
                @Composable get() = CommonTheme.color.utilityError500
            override val backgroundColor: Color
                @Composable get() = CommonTheme.color.backgroundColorBgErrorPrimary
            override val contentColor: Color
                @Composable get() = CommonTheme.color.textColorTextErrorAlt
            override val iconColor: Color
                /**
                 * Unlike its progressColor, the error kind tints its icon with the 600 shade
                 * rather than 500.
                 */
                @Composable get() = CommonTheme.color.utilityError600
        }
    }
}

/**
 * A toast bar in the colours of type: icon, text and, when showClose, a close icon, above a bar
 * that runs down over duration milliseconds. When the time is up, or the close icon is tapped,
 * onClose is called; the caller then removes the toast.
 */
@Composable
fun CVToast(
    type: CVToast.Type,
    showClose: Boolean = false,
    text: String,
    duration: Long = 3000L,
    icon: Painter? = null,
    closeIcon: Painter? = null,
    onClose: () -> Unit = {},
) {
    // The timer effect starts only once, so it would otherwise keep the onClose from the first
    // composition; this state always holds the newest lambda passed in.
    val currentOnClose by rememberUpdatedState(onClose)
    // Remembered so that recomposition keeps the running value; 1 draws a full bar and 0 an empty
    // one.
    val remaining = remember { Animatable(1f) }
    // Keyed on Unit, the timer runs once per entry into composition; a different duration passed
    // on a later recomposition does not restart it.
    LaunchedEffect(Unit) {
        // Suspends until the bar is empty; with the default 3000 ms and linear easing, the value
        // is 0.5 at 1500 ms. If the toast leaves composition first, the coroutine is cancelled and
        // onClose below does not run.
        remaining.animateTo(0f, tween(durationMillis = duration.toInt(), easing = LinearEasing))
        currentOnClose()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.spacing.spacingSpacingXl)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
            .background(type.backgroundColor)
    ) {
        Row(
            modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingLg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                // The icon is fixed at 20 dp, and a null description marks it as decorative for
                // accessibility.
                Icon(painter = icon, contentDescription = null, tint = type.iconColor, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(CommonTheme.spacing.spacingSpacingMd))
            }
            // weight(1f) gives the text all the width left after the icons, which keeps the close
            // icon at the end of the row.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = type.contentColor,
                style = CommonTheme.typography.textSmMedium,
            )
            // The close icon appears only when showClose is true and a painter was given; either
            // one alone shows nothing.
            if (showClose && closeIcon != null) {
                Spacer(Modifier.width(CommonTheme.spacing.spacingSpacingMd))
                // Taps call the same current onClose that the timer calls at the end.
                Icon(
                    painter = closeIcon,
                    contentDescription = null,
                    tint = type.contentColor,
                    modifier = Modifier.size(20.dp).clickableNoEffect { currentOnClose() },
                )
            }
        }
        // Passing the value through a lambda lets the bar read the Animatable as it changes; the
        // transparent track means only the remaining part is visible.
        LinearProgressIndicator(
            progress = { remaining.value },
            modifier = Modifier.fillMaxWidth().height(2.dp),
            color = type.progressColor,
            trackColor = Color.Transparent,
        )
    }
}
