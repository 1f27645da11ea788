package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.passio.PassioServingSize

@Composable
fun showSelectDialog(
    list: List<PassioServingSize>,
    current: String,
    onCloseAction: () -> Unit,
    confirmAction: (String) -> Unit
) {
    val context = LocalContext.current
    // Unkeyed remember keeps the pick across recompositions, so a later change to current does not
    // reset it once the sheet is shown.
    var selectUnit by remember { mutableStateOf(current) }
    // Keyed on onCloseAction so the lambda stays the same until the callback changes.
    CVBottomSheet(
        "",
        remember(onCloseAction) { { onCloseAction() } },
        true,
        true,
        true
    ) {
        // Tapping the area around the sheet content closes the dialog.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onClick(remember(onCloseAction) { { onCloseAction() } })
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                color = CommonTheme.color.backgroundColorBgPrimary
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Tapping a row only records its unitName. With an empty list just the confirm
                    // row shows.
                    list.forEach { servingSize ->
                        Text(
                            text = servingSize.unitName,
                            modifier = Modifier
                                .fillMaxWidth()
                                .onClick { selectUnit = servingSize.unitName }
                        )
                    }
                    // Confirms the pending unit, which is still current when nothing was tapped.
                    // The sheet is not closed here, so confirmAction must close it.
                    Text(
                        text = stringResource(android.R.string.ok),
                        modifier = Modifier
                            .fillMaxWidth()
                            .onClick { confirmAction(selectUnit) }
                    )
                }
            }
        }
    }
}
