package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Draws one row per entry in list, in list order, and highlights each row whose name equals
 * selectType. The caller owns the selection and must feed the new value back through selectType
 * after onSelectType, or the highlight never moves. If selectType matches no entry, every row is
 * drawn unselected. Duplicate entries each get a row.
 */
@Composable
 fun MealTypeSelector(
    list: ArrayList<String>,
    selectType: String,
    onSelectType: (String) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top ,
        horizontalAlignment = Alignment.Start
    ) {
        // The 24dp top gap is part of this composable, so callers should not add their own spacing
        // above the title.
        VerticalSpacer(24.dp)
        Text(
            text = cvStringResource(R.string.nutrition_detailpage_logfood_popup_which_meal),
            style = CommonTheme.typography.text2XsSemiBold,
            color = CommonTheme.color.textColorTextTertiary
        )
        VerticalSpacer(6.dp)
        list.forEach { typename ->
            if (selectType == typename) {
                // The outer brand-tinted pill shows around the inner pill as a 4dp ring, because
                // the inner box is padded by 4dp before its own background is drawn.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = CommonTheme.color.utilityBrand100,
                            shape = RoundedCornerShape(
                                CommonTheme.spacing.radiusRadiusFull
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(4.dp)
                            .background(
                                color = CommonTheme.color.backgroundColorBgBrandPrimary,
                                shape = RoundedCornerShape(
                                    CommonTheme.spacing.radiusRadiusFull
                                )
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Together with the 4dp padding on the enclosing box, this 12dp keeps the
                        // selected row's content 16dp from the outer edge (4 + 12 = 16), the same
                        // inset as an unselected row, so rows don't shift when selection changes.
                        Row(
                            modifier = Modifier.padding(12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Any name outside the four known meal types falls back to the snacks
                            // icon, so new or misspelled type codes still render an icon.
                            Icon(
                                painter = painterResource(
                                    id = when (typename) {
                                        "breakfast" -> R.drawable.icon_nutrition_breakfast
                                        "snacks" -> R.drawable.icon_nutrition_snacks
                                        "lunch" -> R.drawable.icon_nutrition_lunch
                                        "dinner" -> R.drawable.icon_nutrition_dinner
                                        else -> R.drawable.icon_nutrition_snacks
                                    }
                                ),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp),
                                tint = CommonTheme.color.foregroundColorFgWhite
                            )
                            HorizontalSpacer(8.dp)
                            Text(
                                text = NutritionUtil.typeCodeGetNmae(typename),
                                style = CommonTheme.typography.textSmSemiBold,
                                color = CommonTheme.color.textColorTextPrimaryOnBrand
                            )
                            // The weighted empty box takes up the leftover width, which pushes the
                            // radio circle to the row's end.
                            Box(modifier = Modifier.weight(1f))
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .border(
                                        width = 1.dp,
                                        color = CommonTheme.color.foregroundColorFgWhiteAlt,
                                        shape = CircleShape
                                    )
                                    .clip(CircleShape)
                                    .background(color = Color.Transparent, shape = CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                // The 14dp dot inside the 20dp ring leaves a 3dp gap on each side
                                // ((20 - 14) / 2 = 3).
                                Box(
                                    modifier = Modifier
                                        .size(14.dp)
                                        .background(
                                            color = CommonTheme.color.foregroundColorFgWhiteAlt,
                                            shape = CircleShape
                                        )
                                )
                            }
                        }
                    }
                }
            } else {
                // Only unselected rows get a click handler, so tapping the already-selected row
                // does nothing and never re-sends the current type.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = CommonTheme.color.backgroundColorBgSecondary,
                            shape = RoundedCornerShape(
                                CommonTheme.spacing.radiusRadiusFull
                            )
                        )
                        .onClick { onSelectType.invoke(typename) },
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same icon mapping and snacks fallback as the selected row, but tinted
                        // for a light background.
                        Icon(
                            painter = painterResource(
                                id = when (typename) {
                                    "breakfast" -> R.drawable.icon_nutrition_breakfast
                                    "snacks" -> R.drawable.icon_nutrition_snacks
                                    "lunch" -> R.drawable.icon_nutrition_lunch
                                    "dinner" -> R.drawable.icon_nutrition_dinner
                                    else -> R.drawable.icon_nutrition_snacks
                                }
                            ),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                            tint = CommonTheme.color.foregroundColorFgSecondary
                        )
                        HorizontalSpacer(8.dp)
                        Text(
                            text = NutritionUtil.typeCodeGetNmae(typename),
                            style = CommonTheme.typography.textSmSemiBold,
                            color = CommonTheme.color.textColorTextPrimary
                        )
                        Box(modifier = Modifier.weight(1f))
                        // An unselected row shows only the empty 20dp ring with no inner dot.
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .border(
                                    width = 1.dp,
                                    color = CommonTheme.color.borderColorBorderPrimary,
                                    shape = CircleShape
                                )
                                .clip(CircleShape)
                                .background(color = Color.Transparent, shape = CircleShape)
                        )
                    }
                }
            }
            // This gap follows every row, including the last one, so the list always ends with 4dp
            // of space.
            VerticalSpacer(4.dp)
        }
    }
}
