/*
 * Draws a horizontally scrolling strip of badge chips, one per ProviderGroup, and reports taps
 * back to the caller. Selection is not stored here. The caller passes the current name in checked
 * and must update it from onChecked for the highlight to move. A chip is highlighted whenever its
 * name equals checked, so duplicate names would highlight several chips.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.ProviderGroup

@Composable
fun ProviderGroup(data: List<ProviderGroup>, checked: String, onChecked: (ProviderGroup) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
        // Keying by index ties each chip's composition to its position rather than to the group
        // itself.
        data.forEachIndexed { index, it ->
            key(index) {
            // Only unselected chips get onClick, because the selected branch's modifier chain has
            // none, so tapping the highlighted chip does nothing. Both branches use the same
            // radius and padding, so a chip keeps its size when the selection changes.
            Text(
                modifier = (if (it.name == checked) Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                    .background(CommonTheme.color.backgroundColorBgBrandSolid)
                    .border(1.dp, CommonTheme.color.borderColorBorderBrandSolid, RoundedCornerShape(
                        CommonTheme.spacing.badgeRadiusDefault)
                    )
                    .padding(
                        horizontal = 12.dp,
                        vertical = 4.dp
                    )
                else
                    Modifier.clip(
                        RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                    )
                        .background(color = CommonTheme.color.backgroundColorBgBrandPrimary)
                        .border(
                            1.dp,
                            CommonTheme.color.borderColorBorderBrand,
                            shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                        )
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .onClick {
                            // data[index] is the same element as it. A null title is shown as an
                            // empty label.
                            onChecked(data[index])
                        }),
                text = data[index].title ?: "",
                style = if (it.name == checked) CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextWhite)
                    else CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextBrandSecondary),

            )
                // With three groups the row is chip, 6dp, chip, 6dp, chip, 16dp. The trailing 16dp
                // leaves space after the last chip when the row is scrolled to its end.
                if (index != data.size-1) {
                    Spacer(Modifier.width(6.dp))
                } else {
                    Spacer(Modifier.width(16.dp))
                }
            }
        }
    }
}
