/*
 * Two Compose previews wrapped in CommonTheme: the first stacks two CommonRadioButtonItem rows at
 * the top-start of a Column, each bound to its own remembered flag, and the second renders
 * SetGoalScreen with SharedViewModel.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel

@Preview(showSystemUi = true, name = "RadioButtonItemPreview")
@Composable
fun RadioButtonItemPreview() {
    // Each row has its own flag, so selecting one never clears the other; remember keeps the value
    // across recompositions.
    var isSelected by remember { mutableStateOf(false) }
    var isSelected1 by remember { mutableStateOf(false) }
    CommonTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // onClick negates the flag instead of setting it to true, so a second click on a
            // selected row deselects it again.
            CommonRadioButtonItem(
                content = {
                    Text(text = "CommonRadioButtonItem title")
                },
                isSelected = isSelected,
                onClick = { isSelected = !isSelected }
            )
            CommonRadioButtonItem(
                content = {
                    Text(text = "CommonRadioButtonItem with subtitle")
                },
                isSelected = isSelected1,
                onClick = { isSelected1 = !isSelected1 }
            )
        }
    }
}

@Preview(showSystemUi = true, name = "SetGoalScreenPreview")
@Composable
fun SetGoalScreenPreview() {
    CommonTheme {
        // SharedViewModel is passed as written, not as a newly constructed instance.
        SetGoalScreen(sharedViewModel = SharedViewModel)
    }
}
