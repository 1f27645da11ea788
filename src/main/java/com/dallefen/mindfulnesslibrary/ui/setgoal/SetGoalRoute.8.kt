package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

// The step-two radio group lists each choice as a radio button with animated colors.
@Composable
fun SetGoalStepTwoRadioGroup(data: List<SetGoalStepTwoData>, checkCode : String, onCheck : (String) -> Unit) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 0.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every item whose code equals checkCode shows as selected, so duplicate codes select
        // together and an unmatched code selects none. The animation state here is tied to list
        // position, not to the item, so reordering data carries each color animation over to
        // whichever item lands in that slot.
        data.map{ it ->
            val animatedTextColor = animateColorAsState(
                targetValue = if (checkCode == it.code) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary,
                animationSpec = tween(300),
                label = ""
            )
            val animatedBgAndroidColor = animateColorAsState(
                targetValue = if (checkCode == it.code) CommonTheme.color.backgroundColorBgPrimary else CommonTheme.color.backgroundColorBgBrandSolid,
                animationSpec = tween(300),
                label = ""
            )

            // The click lambda is remembered per onCheck and item, so it is rebuilt only when
            // either changes, and it always reports the item's code.
            CommonRadioButtonItem(
                content = {
                    Column {
                        // The badge and its 4dp gap appear only for recommended items.
                        if (it.isRecommended) {
                            Text(
                                text = cvStringResource(R.string.setgoal_page2_selector_recomended),
                                modifier = Modifier
                                    .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                                    .background(CommonTheme.color.backgroundColorBgBrandSolidHover)
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                style = CommonTheme.typography.text2XsMedium.copy(color = CommonTheme.color.textColorTextWhite)
                            )
                            Spacer(
                                modifier = Modifier
                                    .height(4.dp)
                            )
                        }
                        Text(
                            text = it.content,
                            style = CommonTheme.typography.textSmSemiBold.copy(color = animatedTextColor.value)
                        )
                    }
                },
                selected = checkCode == it.code,
                onClick = remember(onCheck, it) {
                    { onCheck(it.code) }
                }
            )
        }
        // This adds 100dp of scroll room below the last item. With empty data, this spacer is all
        // that shows.
        Spacer(
            modifier = Modifier
                .height(100.dp)
        )
    }
}
