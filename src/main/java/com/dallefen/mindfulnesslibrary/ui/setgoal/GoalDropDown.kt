/*
 * Declares the goal drop-down's item models and a composable that shows the chosen goal's name
 * above a menu of the pillar's goals. The goals come from the view model's goalPillar flow. Only
 * its Success state supplies any; every other state leaves the menu empty. The choice lives in
 * remembered local state that starts at null, so the label is blank until something is picked, and
 * it is never read back from the view model. Tapping the label calls requestShow and then opens
 * the menu; picking an item stores it, closes the menu and reports it.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState
import org.koin.androidx.compose.koinViewModel

/** One goal offered in the goal drop-down. */
data class GoalSelectorItem(val code: String, val name: String, val icon: String = "")

/** The goals a pillar offers, as the drop-down lists them. */
data class GoalViewData(val goals: List<GoalSelectorItem> = emptyList())

/**
 * The selected goal's name; tapping it asks to show the list ([requestShow]) and opens the pillar's
 * goals. Picking one reports it through [onChangeSelectGoal].
 */
@Composable
fun GoalDropDown(
    modifier: Modifier = Modifier,
    requestShow: () -> Unit,
    onChangeSelectGoal: (GoalSelectorItem?) -> Unit,
    vm: SetGoalViewModel = koinViewModel(),
) {
    /**
     * Collecting the flow as state recomposes the drop-down whenever the pillar state changes.
     */
    val uiState by vm.goalPillar.collectAsState()
    /**
     * A missing selectGoal or goal list gives an empty list. Null code, name or icon become "" so
     * each item can be built.
     */
    val goals = (uiState as? GoalPillarViewUiState.Success)?.data?.selectGoal?.goals.orEmpty()
        .map { GoalSelectorItem(it.code ?: "", it.name ?: "", it.icon ?: "") }
    var expanded by remember { mutableStateOf(false) }
    /**
     * The selection survives recomposition but resets to null when the composable leaves
     * composition.
     */
    var selected by remember { mutableStateOf<GoalSelectorItem?>(null) }
    Box(modifier = modifier) {
        Text(
            text = selected?.name ?: "",
            style = CommonTheme.typography.textSmSemiBold,
            modifier = Modifier.onClick {
                // requestShow runs before the menu opens, on every tap, even when there are no
                // goals to list.
                requestShow()
                expanded = true
            }.minimumInteractiveComponentSize()
        )
        // Dismissing the menu, by tapping outside or pressing back, only closes it: the selection
        // and the callback are left untouched.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Items keep the server's order. A pick always passes a non-null item, even though the
            // callback's type accepts null.
            goals.forEach { item ->
                DropdownMenuItem(
                    text = { Text(item.name) },
                    onClick = {
                        selected = item
                        expanded = false
                        onChangeSelectGoal(item)
                    }
                )
            }
        }
    }
}
