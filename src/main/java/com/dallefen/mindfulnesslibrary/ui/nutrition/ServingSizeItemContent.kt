/*
 * Renders one entry of a serving-size list: the serving name, a check icon when that name equals
 * the shared selected-unit string, and a thin divider beneath. Tapping the entry runs
 * SelectServingUnitAction, which writes into that same state, so composables reading it update and
 * the check mark can move to another entry. The caller passes the whole list plus an index, and
 * the index must lie within the list's bounds or the lookups throw.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.ServiceSize

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ServingSizeItemContent(
    list: List<ServiceSize>,
    selectUnitState: MutableState<String>,
    index: Int,
) {
    // A fresh click action is built on each composition around list[index] and the shared state;
    // it is the only way this entry changes the selection.
    Surface(
        onClick = SelectServingUnitAction(list[index], selectUnitState),
        color = CommonTheme.color.backgroundColorBgPrimary,
        content = {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Row(
                        modifier = Modifier
                            .padding(
                                start = CommonTheme.spacing.spacing4Xl,
                                end = CommonTheme.spacing.spacing6Xl,
                            )
                            .padding(top = CommonTheme.spacing.spacing4Xl),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The template produces the string form of servingName for the Text below.
                        val text = "${list[index].servingName}"
                        Text(
                            text = text,
                            style = CommonTheme.typography.textMdSemiBold,
                            color = CommonTheme.color.textColorTextPrimary,
                        )
                        // The weighted spacer takes all leftover width, pushing the icon or its
                        // placeholder to the row's end.
                        Spacer(
                            modifier = Modifier.weight(1F)
                        )
                        // Selection is decided by plain string equality with the state's current
                        // value, so two entries with the same servingName would both show the
                        // check.
                        if (list[index].servingName == selectUnitState.value) {
                            Icon(
                                imageVector = Icons.Filled.CheckCircle,
                                contentDescription = null,
                                tint = CommonTheme.color.backgroundColorBgBrandSolid,
                            )
                        } else {
                            // An unselected entry puts an empty spacer of spacing2Xl size where
                            // the icon would otherwise sit.
                            Spacer(
                                modifier = Modifier.size(CommonTheme.spacing.spacing2Xl)
                            )
                        }
                    }
                    // Padding comes before height and background, so the top gap stays uncoloured
                    // and only the 1 dp strip below it is filled with the secondary border colour
                    // across the full width.
                    Spacer(
                        modifier = Modifier
                            .padding(top = CommonTheme.spacing.spacing4Xl)
                            .height(1.dp)
                            .fillMaxWidth()
                            .background(CommonTheme.color.borderColorBorderSecondary)
                    )
                }
            }
        }
    )
}
