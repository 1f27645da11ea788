package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVInputField
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.UserTask
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Check-in task (type 1): one button with the task's button name; once the task is complete it
 * reads "completed" and no longer reacts.
 */
@Composable
fun TodayTaskItemButton(itemData: UserTask?, onClick: () -> Unit) {
    val complete = itemData?.isComplete() == true
    CVButton(
        hierarchy = CVButton.Hierarchy.PrimaryBrand,
        size = CVButton.Size.sm,
        text = if (complete) {
            cvStringResource(R.string.hubview_wellness_task_widget_button_completed)
        } else {
            itemData?.buttonName ?: ""
        },
        modifier = Modifier.fillMaxWidth().height(40.dp),
        status = if (complete) CVButton.Status.DISABLE else CVButton.Status.DEFAULT,
        onClick = { if (!complete) onClick() },
    )
}

/**
 * Selector task (type 2): shows the chosen option (or the task's description as placeholder); a
 * tap opens the option list through [onClick].
 */
@Composable
fun TodayTaskItemSelector(
    itemData: UserTask?,
    userInput: String,
    onValueChange: (String) -> Unit,
    onClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth().onClick { onClick() }) {
        CVInputField(
            inputType = CVInputField.InputType.Icon,
            text = userInput,
            placeHolder = itemData?.description ?: "",
            readOnly = true,
            isComplete = itemData?.isComplete() == true,
            colClick = onClick,
            onValueChange = onValueChange,
        )
    }
}

/**
 * Input task (type 3): a text field for the answer; the keyboard's action sends it through
 * [onSend] until the task is complete.
 */
@Composable
fun TodayTaskItemInput(
    itemData: UserTask?,
    userInput: String,
    onValueChange: (String) -> Unit,
    onSend: () -> Unit,
) {
    val complete = itemData?.isComplete() == true
    CVInputField(
        inputType = CVInputField.InputType.Text,
        text = userInput,
        placeHolder = itemData?.description ?: "",
        enabled = !complete,
        isComplete = complete,
        onValueChange = onValueChange,
        keyboardActions = { if (!complete && userInput.isNotEmpty()) onSend() },
    )
}
