package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.FoodTypeResp
import com.ralravio.cvresource.compose.cvStringResource

/**
 * The position of a code in this list is its sort key, so reordering it changes the meal order
 * everywhere the sort is used.
 */
val typeOrder = listOf("breakfast", "lunch", "dinner", "snacks")
/**
 * Returns a new sorted list and leaves the input unchanged; a null list gives null.
 */
fun sortFoodByTypeCode(foodList: MutableList<FoodTypeResp>?): List<FoodTypeResp>? {
    return foodList?.sortedBy {
        // Unknown or null type codes give index -1, so they sort ahead of breakfast; sortedBy is
        // stable, so items with equal codes keep their input order.
        typeOrder.indexOf(it?.typeCode)
    }
}

@Composable
fun NutritionTrackerHeader(groupCode:String,onClick: () -> Unit) {
    val lightBackground =  Color(0xFF001A5E)
    val context = LocalContext.current
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgTertiary, RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .onClick(){
                // The whole row is the click target, so tapping the icon or the text opens the
                // page with this groupCode.
                MainIndependentActivity.startComposePage(
                    context,
                    "50212",
                    mapOf("START_TYPE" to "1","journeyViewCode" to "","groupCode" to groupCode)
                )
            }
        ,horizontalArrangement = Arrangement.Start) {
        Icon(painter = painterResource(id = com.dallefen.cvdesign.R.drawable.ic_help_icon),contentDescription = "Help Icon",
            modifier = Modifier.size(24.dp),
            tint = CommonTheme.color.foregroundColorFgInfoPrimary)
        Spacer(Modifier.width(16.dp))
        Text(text = cvStringResource(id = R.string.nutrition_dailyintakepage_how_does_tracker_work), color = CommonTheme.color.textColorTextInfo,style = CommonTheme.typography.textSmRegular)
    }

}

@Preview
@Composable
fun PreviewAzumioNutritionDailyIntakeScreen() {
}
