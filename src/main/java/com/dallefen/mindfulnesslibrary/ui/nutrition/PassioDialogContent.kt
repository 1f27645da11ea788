/*
 * Lays out the tips sheet as one column: a close icon at the end edge, a fixed title and intro,
 * one row per entry of infoList, then an optional continue button. Because infoList.value is read
 * inside the composable, a new list assigned to that holder recomposes the rows in the new order.
 * An empty list leaves only the heading texts and the button. The caller owns both actions, and
 * this code only invokes them.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDesc
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Body of the photo-recognition tips sheet (showPassioDialog): a close icon, the title and intro,
 * one row per tip (icon, title, description) and, when showBtn is true, a button that runs
 * confirmAction.
 */
@Composable
fun PassioDialogContent(
    onCloseAction: () -> Unit,
    infoList: MutableState<List<NutritionDesc>>,
    showBtn: Boolean,
    confirmAction: () -> Unit,
) {
    // An empty click handler is attached to the whole body, padding included, and the children are
    // spaced by the LG step.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onClick { }
            .padding(CommonTheme.spacing.spacingSpacingXl),
        verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSpacingLg)
    ) {
        // Only this icon calls onCloseAction; its 24dp size is the whole tap target, and
        // align(Alignment.End) pushes it to the trailing edge.
        Icon(
            painter = painterResource(R.drawable.icon_nutrition_close_icon),
            contentDescription = "close",
            tint = CommonTheme.color.foregroundColorFgSecondary,
            modifier = Modifier.size(24.dp).align(Alignment.End).onClick { onCloseAction() }
        )
        Text(
            text = cvStringResource(R.string.nutrition_camerapage_popup_tips_title),
            style = CommonTheme.typography.textLgBold,
            color = CommonTheme.color.textColorTextPrimary
        )
        Text(
            text = cvStringResource(R.string.nutrition_camerapage_popup_tips_desc),
            style = CommonTheme.typography.textSmRegular,
            color = CommonTheme.color.textColorTextSecondary
        )
        // Each tip's title also serves as its icon's content description, and the icon takes the
        // brand tint whatever colours the drawable has.
        infoList.value.forEach { info ->
            Row(verticalAlignment = Alignment.Top) {
                Icon(
                    painter = painterResource(info.icon),
                    contentDescription = info.title,
                    tint = CommonTheme.color.foregroundColorFgBrandPrimary,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(info.title, style = CommonTheme.typography.textSmSemiBold, color = CommonTheme.color.textColorTextPrimary)
                    Text(info.desc, style = CommonTheme.typography.textSmRegular, color = CommonTheme.color.textColorTextSecondary)
                }
            }
        }
        // When showBtn is false, confirmAction cannot be reached from this sheet and the close
        // icon is the only action.
        if (showBtn) {
            CVButton(
                hierarchy = CVButton.Hierarchy.PrimaryBrand,
                size = CVButton.Size.lg,
                text = cvStringResource(R.string.common_global_button_continue),
                modifier = Modifier.fillMaxWidth(),
                onClick = confirmAction
            )
        }
    }
}
