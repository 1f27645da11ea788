package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.skydoves.landscapist.glide.GlideImage

// Scrollable list of selectable step-one items, each with an icon, a title and a description.
@Composable
fun SetGoalStepOneRadioGroup(data:List<SetGoalStepOneData>, checkCode:String, onCheck: (String) -> Unit) {
    // Remembered so the scroll position survives recomposition when the selection changes.
    val stepContentScrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(stepContentScrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each item adds one row, in list order; an empty list renders an empty scrollable column.
        data.map{ item->
            val isChecked = item.code == checkCode
            // Title and description share this color, which fades over 300 ms when the selection
            // changes.
            val contentColor by animateColorAsState(
                if (isChecked) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary,
                label = "",
                animationSpec = tween(300)
            )
            // Tapping a row only reports item.code through onCheck; the row looks checked only
            // after the caller passes that code back as checkCode.
            CommonRadioButtonItem(
                leftContent = {
                    if (isChecked){
                        // Only the checked branch passes request options; both branches load the
                        // same image source.
                        GlideImage(
                            modifier = Modifier.size(20.dp),
                            imageModel = {
                                val url = item.url
                                if (url.isNullOrBlank()){
                                    // A null or blank url falls back to the item's icon.
                                    item.icon
                                }else{
                                    url
                                }
                            },
                            requestOptions = { RequestOptions() },
                        )
                    }else{
                        GlideImage(
                            modifier = Modifier.size(20.dp),
                            imageModel = {
                                val url = item.url
                                if (url.isNullOrBlank()){
                                    item.icon
                                }else{
                                    url
                                }
                            },
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = item.content,
                            style = CommonTheme.typography.textSmSemiBold.copy(color =contentColor)
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = item.desc,
                            style = CommonTheme.typography.textXsRegular.copy(color =contentColor)
                        )
                    }
                },
                isChecked = isChecked,
                onCheckedChange = {onCheck(item.code)},
            )
        }
    }
}
