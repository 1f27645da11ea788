package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

/**
 * Shows the food search sheet anchored to the bottom of a full-screen dialog. A back press, a
 * dismiss request or a tap on the dim area all call onCloseAction.
 */
@Composable
fun SearchFoodIngredients(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: NutritionViewModel,
    onCloseAction: () -> Unit, confirmAction: (DoubleSearchBean) -> Unit,
) {
    // On a 720dp-high screen this gives 480.dp for the content.
    val configuration = LocalConfiguration.current
    // The sheet takes two thirds of the screen height
    val boxHeight = configuration.screenHeightDp.dp * 2 / 3
    // Without the platform default width the dialog spans the whole screen, so the outer Box can
    // catch outside taps and bottom-align the sheet.
    Dialog(
        onDismissRequest = remember(onCloseAction) { { onCloseAction() } },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Tapping outside the sheet closes the dialog
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .onClick(
                    onClick = remember(onCloseAction) { { onCloseAction() } }
                )
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                contentColor = Color.White
            ) {
                // Positional arguments follow named ones here, so each must stay at its own
                // parameter position.
                SearchFoodIngredientsContent(
                    modifier = Modifier,
                    boxHeight = boxHeight,
                    onCloseAction = onCloseAction,
                    composeNavigator,
                    scaffoldState = scaffoldState,
                    viewModel, confirmAction
                )
            }
        }
    }
}
