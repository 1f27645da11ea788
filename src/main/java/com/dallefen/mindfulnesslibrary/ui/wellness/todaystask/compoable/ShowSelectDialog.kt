/*
 * Shows a full-width modal dialog with a sheet at the bottom that lists options, so the user can
 * pick one and then confirm or close. The pending choice lives in a remembered selectUnit state
 * that starts from current. List rows update it, and only the check button passes it to
 * confirmAction. Both close buttons, a dismiss request and a tap outside the sheet call
 * onCloseAction. The caller must stop composing this function to hide the dialog.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.Option

@Composable
fun showSelectDialog(
    list: List<Option>,
    current: String,
    onCloseAction: () -> Unit,
    confirmAction: (String) -> Unit,
) {
    val context = LocalContext.current
    // Remembered without keys, so a later change to current does not reset a choice already made
    // while the dialog stays composed.
    val selectUnit = remember {
        mutableStateOf(current)
    }

    // Setting usePlatformDefaultWidth to false lets the content span the whole window width
    // instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = { onCloseAction() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // Tapping the area around the sheet closes the dialog
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .onClick { onCloseAction() },
            contentAlignment = Alignment.TopStart,
        ) {
            // Aligned to the bottom of the full-size Box, so the sheet sits at the bottom of the
            // screen and the space above it is the tap-to-close area.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                contentColor = Color.White,
                border = null,
                elevation = 0.dp
            ) {
                // Remembered per callback, so both close buttons reuse the same wrapper across
                // recompositions while onCloseAction is unchanged.
                val onCloseActionContent = remember(onCloseAction) { SelectDialogCloseAction(onCloseAction) }
                val listContent = SelectDialogListContent(list, selectUnit)
                // The wrapper reads selectUnit only when clicked, so confirm sends the latest
                // pick. For example, with current "A", tapping row "B" and then the check sends
                // "B".
                val confirmActionContent = remember(confirmAction, selectUnit) {
                    SelectDialogConfirmAction(confirmAction, selectUnit)
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        // Swallows taps on the sheet so they don't close the dialog
                        .onClick { SelectDialogNoopAction() },
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        IconButton(onClick = onCloseActionContent) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    }
                    // A weight with fill set to false lets a long list shrink into the space left
                    // between the two button rows, while a short list keeps its natural height.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false),
                        content = listContent,
                    )
                    // The bottom row puts a second close button at the start and confirm at the
                    // end.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        IconButton(onClick = onCloseActionContent) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                        IconButton(onClick = confirmActionContent) {
                            Icon(imageVector = Icons.Default.Check, contentDescription = null)
                        }
                    }
                }
            }
        }
    }
}
