package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton

@Composable
fun SetGoalStepOne(
    data: List<SetGoalStepOneData>,
    checkCode: String = "",
    onCheckCode: (String) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SetGoalStepOneRadioGroup(data = data, checkCode = checkCode, onCheck = onCheckCode)
    }
}

@Composable
fun BottomActionButtons(
    showBackButton: Boolean = true,
    showContinueButton: Boolean = true,
    isBackEnabled: Boolean = true,
    isContinueEnabled: Boolean = true,
    backText: String = "Back",
    continueText: String = "Continue",
    onBackClick: () -> Unit = {},
    onContinueClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Click handler used for disabled buttons
    val emptyClick: () -> Unit = {}
    // The white gradient rises from alpha 10 to 230 (of 255) top to bottom, so whatever lies
    // behind the row shows faintly at the top and is mostly covered near the buttons.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(255, 255, 255, 10),
                        Color(255, 255, 255, 30),
                        Color(255, 255, 255, 230),
                    )
                )
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (showBackButton) {
            CVButton(
                hierarchy = CVButton.Hierarchy.SecondaryGray,
                size = CVButton.Size.sm,
                text = backText,
                status = if (isBackEnabled) {
                    CVButton.Status.DEFAULT
                } else {
                    CVButton.Status.DISABLE
                },
                onClick = if (isBackEnabled) {
                    onBackClick
                } else {
                    emptyClick
                },
                modifier = Modifier
                    .animateContentSize()
                    .weight(1f)
                    .padding(start = 16.dp, end = 4.dp, top = 16.dp, bottom = 40.dp)
                    .height(48.dp),
            )
        }
        if (showContinueButton) {
            CVButton(
                hierarchy = CVButton.Hierarchy.PrimaryBrand,
                size = CVButton.Size.sm,
                text = continueText,
                status = if (isContinueEnabled) {
                    CVButton.Status.DEFAULT
                } else {
                    CVButton.Status.DISABLE
                },
                onClick = if (isContinueEnabled) {
                    onContinueClick
                } else {
                    emptyClick
                },
                modifier = Modifier
                    .weight(1f)
                    .animateContentSize()
                    .padding(
                        start = if (showBackButton) {
                            4.dp
                        } else {
                            16.dp
                        },
                        end = 16.dp,
                        top = 16.dp,
                        bottom = 40.dp
                    )
                    .height(48.dp),
            )
        }
    }
}
