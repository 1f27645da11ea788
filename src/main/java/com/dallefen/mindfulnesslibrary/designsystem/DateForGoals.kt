/*
 * Renders a horizontally scrolling strip of goal-day cells, each a 44 dp pill showing a name above
 * a status icon. DateForGoals.Type picks the icon and, for Lock, forces disabled colours; a cell
 * is highlighted when its item code equals the list's checkCode. Both list composables map
 * DateForGaolsItem entries onto the single-cell DateForGoals and drop clicks on locked items,
 * forwarding the item code rather than the name the cell passes. DateForGoalsListGray also exposes
 * the colour parameters and puts 8 dp gaps between cells.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R

/**
 * This object shares its name with the cell composable, so the states are written
 * DateForGoals.Type.
 */
object DateForGoals {
    /**
     * Four singleton states, compared with == in an if/else chain, so a further subclass would
     * draw no icon in the cell.
     */
    sealed class Type {
        object Lock : Type()
        object Complete : Type()
        object Underway : Type()
        object Close : Type()
    }
}

/**
 * Every item whose code equals checkCode is highlighted: duplicate codes highlight several cells,
 * and no match highlights none. Colours come from the DateForGoals defaults.
 */
@Composable
fun DateForGoalsList(
    data: List<DateForGaolsItem>,
    checkCode: String,
    onItemClick: (String) -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // No spacer is added between cells here, unlike DateForGoalsListGray; an empty list yields
        // an empty row.
        data.forEachIndexed { _, item ->
            DateForGoals(
                contextStr = item.name,
                type = item.type,
                check = item.code == checkCode,
                onItemClick = {
                    if (item.type != DateForGoals.Type.Lock) {
                        // The cell passes its name to this lambda, but the lambda ignores it and
                        // forwards item.code, and only for items that are not Lock; a Lock cell
                        // still takes the tap but reports nothing.
                        onItemClick(item.code)
                    }
                }
            )
        }
    }
}

/**
 * 目标中 灰色
 */
@Composable
fun DateForGoalsListGray(
    data: List<DateForGaolsItem>,
    checkCode: String,
    type: Int = 0,
    bgCheck : Color = CommonTheme.color.backgroundColorBgBrandPrimary,//背景
    bgUnCheck : Color = CommonTheme.color.backgroundColorBgPrimary,
    textColorCheck : Color = CommonTheme.color.textColorTextPrimaryOnBrand,//文字颜色
    textColorUnCheck: Color = CommonTheme.color.textColorTextSecondary,
    closeIconUnCheckColor: Color = CommonTheme.color.foregroundColorFgDisabledSubtle,//missed图片颜色
    completeIconUnCheckColor: Color = CommonTheme.color.backgroundColorBgBrandPrimary,//completed图片颜色
    underwayIconUnCheckColor: Color = CommonTheme.color.backgroundColorBgBrandPrimary,//today图片颜色
    onItemClick: (String) -> Unit = {}
) {
    // Same mapping as DateForGoalsList, but centred, with the colour parameters passed to every
    // cell; completeIconCheckColor is not among them, so a selected Complete icon uses the cell's
    // default.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        data.forEachIndexed { index, item ->
            DateForGoals(
                contextStr = item.name,
                type = item.type,
                check = item.code == checkCode,
                bgCheck = bgCheck,
                bgUnCheck = bgUnCheck,
                textColorCheck = textColorCheck,
                textColorUnCheck = textColorUnCheck,
                closeIconUnCheckColor = closeIconUnCheckColor,
                completeIconUnCheckColor = completeIconUnCheckColor,
                underwayIconUnCheckColor = underwayIconUnCheckColor,
                onItemClick = {
                    if (item.type != DateForGoals.Type.Lock) {
                        onItemClick(item.code)
                    }
                }
            )
            // The gap goes only between neighbours: for 12 items, indices 0 to 10 each get a
            // spacer, giving 11 gaps and none after the last.
            if (index != data.size - 1) {
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

/**
 * Selection and lock are independent: Lock overrides background, text and icon colour whatever
 * check is, while the other types use the check/uncheck colour pairs.
 */
@Composable
fun DateForGoals(
    contextStr: String = "Day 1",//名字
    type: DateForGoals.Type,
    check: Boolean = false,
    bgCheck : Color = CommonTheme.color.backgroundColorBgBrandSolid,//背景
    bgUnCheck : Color = CommonTheme.color.backgroundColorBgPrimary,
    textColorCheck : Color = CommonTheme.color.textColorTextPrimaryOnBrand,//文字颜色
    textColorUnCheck: Color = CommonTheme.color.textColorTextSecondary,
    closeIconUnCheckColor:Color=CommonTheme.color.foregroundColorFgDisabledSubtle,//missed图片颜色
    completeIconCheckColor: Color = CommonTheme.color.textColorTextPrimaryOnBrand,//completed图片颜色
    completeIconUnCheckColor: Color = CommonTheme.color.foregroundColorFgBrandPrimary,//completed图片颜色
    underwayIconUnCheckColor: Color = CommonTheme.color.foregroundColorFgBrandPrimary,//today图片颜色
    onItemClick: (String) -> Unit={},
) {
    // Worked out before the Column so that both the background and the text colour follow check;
    // Lock replaces both further down.
    val backgroundColor = if (check) {
        bgCheck
    } else {
        bgUnCheck
    }
    val textColor = if (check) {
        textColorCheck
    } else {
        textColorUnCheck
    }
    // Order matters: clip comes before background so the fill is rounded to the full radius, and
    // padding comes last so the 12 dp vertical inset lies inside the clickable, tinted area.
    Column(
        modifier = Modifier
            .width(44.dp)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
            .background(
            if (type == DateForGoals.Type.Lock) CommonTheme.color.backgroundColorBgDisabledSubtle
            else backgroundColor
        )
            .clickable { onItemClick(contextStr) }
            .padding(0.dp, 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val style = CommonTheme.typography.textXsMedium
        Text(text = contextStr,
            style = style.copy(
                color = if (type == DateForGoals.Type.Lock) CommonTheme.color.textColorTextSecondary else textColor
            ))
        Spacer(modifier = Modifier.height(6.dp))
        // When checked, the Close and Underway icons use fixed theme colours and ignore the
        // parameters, while Complete uses completeIconCheckColor.
        if (type == DateForGoals.Type.Close) {
            Icon(
                painter = painterResource(id = R.drawable.icon_dataforgoals_close),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = if (check) CommonTheme.color.textColorTextPrimaryOnBrand else closeIconUnCheckColor
            )
        } else if (type == DateForGoals.Type.Complete) {
            Icon(
                painter = painterResource(id = R.drawable.icon_vector),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = if (check) completeIconCheckColor else completeIconUnCheckColor
            )
        } else if (type == DateForGoals.Type.Underway) {
            Icon(
                painter = painterResource(id = R.drawable.icon_people_nearby),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = if (check) CommonTheme.color.foregroundColorFgWhite else underwayIconUnCheckColor
            )
        } else if (type == DateForGoals.Type.Lock) {
            // The Lock tint is fixed and ignores check and every colour parameter.
            Icon(
                painter = painterResource(id = R.drawable.icon_lock),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = CommonTheme.color.foregroundColorFgDisabledSubtle
            )
        }
    }
}

@Composable
@Preview
fun DataForGoalsPreview() {
    CommonTheme {
        val data = arrayListOf<DateForGaolsItem>()
        // The preview builds 12 items, three of each type in the order Close, Complete, Underway,
        // Lock, with code equal to name; checkCode "day 2" highlights the second Close cell.
        DateForGoalsListGray(
            data = data.apply {
                for (i in 1..3) {
                    add(
                        DateForGaolsItem(
                            code = "day $i",
                            name = "day $i",
                            type = DateForGoals.Type.Close
                        )
                    )
                }
                for (i in 4..6) {
                    add(
                        DateForGaolsItem(
                            code = "day $i",
                            name = "day $i",
                            type = DateForGoals.Type.Complete
                        )
                    )
                }
                for (i in 7..9) {
                    add(
                        DateForGaolsItem(
                            code = "day $i",
                            name = "day $i",
                            type = DateForGoals.Type.Underway
                        )
                    )
                }
                // Items "day 10" to "day 12" are Lock, so tapping them in the preview reports
                // nothing.
                for (i in 10..12) {
                    add(
                        DateForGaolsItem(
                            code = "day $i",
                            name = "day $i",
                            type = DateForGoals.Type.Lock
                        )
                    )
                }
            }, checkCode = "day 2"
        )
    }
}
