package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.AnyPopDialogProperties
import com.dallefen.cvdesign.designsystem.DirectionState
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

// Bottom sheet that lets the user pick a mood and confirm it with the apply button.
@Composable
fun SelectEmotionDialog(
    datas: MutableList<ModInfo>,
    dismissBottomSheet: () -> Unit,
    didSelectedDate: (data: ModInfo) -> Unit
) {

    // The selection is kept only while this dialog stays in composition, so reopening it starts
    // again with no mood picked. A blank name is the marker for "nothing selected".
    var selectedItem by remember {
        mutableStateOf(ModInfo(name = ""))
    }
    // Tapping outside does not close the sheet because cancelable is false. Back is still handled,
    // and it routes through the same dismiss callback as the close icon.
    AnyPopDialog(
        modifier = Modifier.fillMaxWidth(),
        cancelable = false,
        properties = AnyPopDialogProperties(
            isBackHandled = true,
            gravity = DirectionState.BOTTOM,
            animatedFromEdge = true
        ),
        onDismiss = { dismissBottomSheet() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(CommonTheme.spacing.spacingSpacing3Xl),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // The inner column repeats the sheet background with a rounded shape so the content
            // keeps rounded corners inside the padded outer column.
            Column(
                modifier = Modifier
                    .background(
                        CommonTheme.color.backgroundColorBgPrimary,
                        RoundedCornerShape(CommonTheme.spacing.spacingSpacing3Xl)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    modifier = Modifier
                        .align(Alignment.End)
                        .onClick {
                            // The close icon calls the dismiss callback directly without reporting
                            // a selection, so closing never applies the picked mood.
                            dismissBottomSheet()
                        },
                    painter = painterResource(id = com.dallefen.cvdesign.R.drawable.cog_white_close),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(CommonTheme.color.textColorTextPrimary)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = cvStringResource(R.string.mental_landingpage_title_HowFeeling),
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textLgBold,
                    )
                }
                VerticalSpacer(height = 16.dp)
                // The fixed 114dp height minus the 16dp top padding leaves 98dp per item. The 56dp
                // tile and 4dp spacer use 60dp of that, leaving 38dp for the label, so a longer
                // label is clipped.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(114.dp)
                        .padding(
                            top = 16.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each item takes weight 1f, so all moods share the row width equally; with an
                    // empty list the row stays blank but keeps its height.
                    datas.forEach { data ->
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .onClick {
                                    selectedItem = data
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Selection is matched by name rather than by object, so every item
                            // sharing the selected name is highlighted at once.
                            Box(
                                modifier = Modifier
                                    .size(56.dp)
                                    .background(
                                        if (data.name == selectedItem.name) CommonTheme.color.backgroundColorBgBrandSolidHover else CommonTheme.color.backgroundColorBgTertiary,
                                        RoundedCornerShape(CommonTheme.spacing.iconRadius2Xl)
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The image model is passed as a lambda, so Glide reads data.img
                                // when it loads rather than when this call is built.
                                GlideImage(
                                    imageModel = { data.img },
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(12.dp)
                                        .align(Alignment.Center)
                                )
                            }
                            VerticalSpacer(height = 4.dp)
                            Text(
                                text = data.nameString,
                                color = CommonTheme.color.textColorTextTertiary,
                                style = CommonTheme.typography.text2XsRegular,
                            )
                        }
                    }
                }
                VerticalSpacer(height = 16.dp)
                // The button only turns brand-coloured once a non-blank name has been chosen.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            if (selectedItem.name != "") CommonTheme.color.backgroundColorBgBrandSolid else CommonTheme.color.backgroundColorBgTertiary,
                            RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .onClick {
                                // The callback receives whatever is currently selected, including
                                // the initial blank placeholder.
                                didSelectedDate(selectedItem)
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = cvStringResource(R.string.common_widget_button_apply),
                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                            style = CommonTheme.typography.textSmSemiBold,
                        )
                    }
                }
                VerticalSpacer(height = 30.dp)
            }

        }
    }
}
