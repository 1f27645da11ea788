package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodData

/**
 * One food row: an optional selection check, the name and energy line, and at the end either an
 * edit pen or an "added" badge, depending on the logged state.
 */
@Composable
private fun FoodLogItem(
    food: FoodData,
    isEnable: Boolean,
    onChange: (Boolean, FoodData) -> Unit,
    typeCode: String,
    needSelect: Boolean,
    search: () -> Unit,
) {
    // Keyed on needSelect, so a new value from the caller resets the local check state; otherwise
    // taps persist across recompositions.
    var select by remember(needSelect) { mutableStateOf(needSelect) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onClick {
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart,) {
            Row(modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,) {
                val checkIcon = if(select) com.dallefen.cvdesign.R.drawable.cv_date_checked else com.dallefen.cvdesign.R.drawable.cv_date_today_unselected
                // logged is nullable, so null matches neither this branch nor the badge branch
                // below, and such a row shows neither the check icon nor the pen nor the badge.
                if (food.logged == false) {
                    Image(
                        painter = painterResource(checkIcon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .onClick {
                                // Flip first so onChange receives the new state, not the previous
                                // one.
                                select = !select
                                onChange(select,food)
                            },
                    )
                    HorizontalSpacer(12.dp)
                }

                // Weight 1f takes all leftover width, pushing the pen or badge to the row's end.
                Column(modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,) {

                        // A null name falls back to a single space, so the Text still lays out one
                        // line.
                        Text(
                            text = food.foodName ?: " ",
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.textSmBold
                        )
                    }
                    val calCal = food.kcal?.roundToCeiling()
                    val calCalQuantity = food.quantity?.roundDoubleToString()
                    // With unitName "g", this reads "<kcal> kcal / <quantity> g", built from the
                    // two rounded values above.
                    val foodInfo = "${calCal} kcal / ${calCalQuantity} ${food.unitName}"

                    VerticalSpacer(2.dp)
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.icon_nutrition_fire),
                            contentDescription = "",
                            tint = CommonTheme.color.utilityError400,
                        )
                        Text(
                            text = foodInfo,
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.textXsRegular
                        )
                    }


                }

                // The pen opens search only while editing is enabled and the food is not yet
                // logged.
                if (isEnable && food.logged == false) {
                    val editIcon = painterResource(R.drawable.icon_nutrition_pen)
                    Image(
                        painter = editIcon,
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .onClick {
                                search()
                            },
                    )

                }

                // Only true shows the badge, so it never appears alongside the check icon.
                if(food.logged==true){
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        Surface(
                            shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault),
                            border =  BorderStroke(1.dp, CommonTheme.color.borderColorBorderDisabled),
                            color = CommonTheme.color.backgroundColorBgDisabled,
                        ) {
                            Text(
                                text =  "Added to your daily log",
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                style = CommonTheme.typography.statusXsSemibold,
                                color = CommonTheme.color.primary,
                            )
                        }

                    }

                }
            }
        }

        // 1dp divider under every row.
        Box(modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgTertiary) .height(1.dp))

    }

}
