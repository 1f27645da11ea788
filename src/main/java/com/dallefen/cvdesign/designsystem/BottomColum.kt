/*
 * Shows caller content in a bottom-anchored panel over a full-screen backdrop, driven by the
 * boxState of an AghBottomColumState. The remember helpers keep one state per call site across
 * recompositions, typed as Any, String or LocalDate. A transition on boxState fades the backdrop
 * color and slides the panel in and out. Taps outside the content and the back key both call
 * changeBoxState.
 */
package com.dallefen.cvdesign.designsystem

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import com.dallefen.cvdesign.designsystem.theme.BG_A80_BALCK

import java.time.LocalDate

/**
 * remember has no keys, so the same state instance survives recomposition but is recreated if this
 * call leaves composition.
 */
@Composable
fun rememberBottomColumState() = remember {
    AghBottomColumState<Any>()
}

@Composable
fun rememberStatusBottomColumState() = remember {
    AghBottomColumState<String>()
}

@Composable
fun rememberCalendarBottomColumState() = remember {
    AghBottomColumState<LocalDate>()
}

@Composable
fun BottomColum(
    aghInternationColumState: AghBottomColumState<*>,
    content: @Composable () -> Unit
) {
    // Follows boxState on every recomposition, so when it changes, color animates instead of
    // jumping.
    val transition = updateTransition(
        targetState = aghInternationColumState.boxState,
        label = "expandTransition"
    )

    // Runs for 500 ms at a constant rate, from transparent when collapsed to BG_A80_BALCK when
    // expanded.
    val color by transition.animateColor(
        transitionSpec = { tween(500, easing = LinearEasing) },
        label = "color"
    ) { state ->
        when (state) {
            BoxState.Collapsed -> Color.Transparent
            BoxState.Expanded -> BG_A80_BALCK
        }
    }

    // 기본 박스
    Box(
        modifier = Modifier
            .background(color)
            .fillMaxSize()
    ) {
        Column(modifier = Modifier) {
            // Leaves a 40 dp strip at the top that the panel never covers.
            Spacer(modifier = Modifier.height(40.dp))
            // Slides in from one full height below and leaves the same way, and the content is
            // removed once the exit slide ends.
            AnimatedVisibility(
                visible = aghInternationColumState.boxState == BoxState.Expanded,
                enter = slideInVertically { fullHeight -> fullHeight },
                exit = slideOutVertically { fullHeight -> fullHeight }
            ) {
                // Fills the area below the spacer, so a tap anywhere outside the content calls
                // changeBoxState.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickableNoEffect { aghInternationColumState.changeBoxState() }
                ) {
                    // 내용 영역의 클릭이 바깥 박스로 전달되지 않도록 소비
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .clickableNoEffect { }
                    ) {
                        content()
                    }
                }
            }
        }

        // 백버튼 핸들링
        if (aghInternationColumState.boxState == BoxState.Expanded) {
            BackHandler {
                aghInternationColumState.changeBoxState()
            }
        }
    }
}
