package com.dallefen.mindfulnesslibrary.ui.meditation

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

// Mood selection card: a title, a row of selectable mood items and an apply button
// that appears once a mood has been picked.
@Composable
private fun ShowInitMoodSelectView(
    datas: List<ModInfo>, didSelectedDate: (ModInfo) -> Unit
) {
    // An empty name marks "nothing selected". A mood whose own name is empty can never appear
    // selected and never shows the apply button. The state is remembered without keys, so it
    // survives recomposition but is kept when datas changes.
    val selected = remember {
        mutableStateOf(ModInfo(name = ""))
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgPrimary, RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = cvStringResource(id = R.string.mental_landingpage_title_HowFeeling),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmRegular
                )
            }
            VerticalSpacer(height = 16.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each item has weight 1f, so the row width is split evenly. For example, five
                // moods each get a fifth. An empty list leaves the row blank.
                datas.forEach { mood ->
                    Column(
                        modifier = Modifier.weight(1f).onClick {
                            // Tapping the selected mood again keeps it selected. There is no way
                            // to deselect.
                            selected.value = mood
                        },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Selection is matched by name, not by object, so moods that share a name
                        // highlight together.
                        val bg = if (mood.name == selectedInfo(selected).name) {
                            CommonTheme.color.backgroundColorBgBrandSolidHover
                        } else {
                            CommonTheme.color.backgroundColorBgTertiary
                        }
                        Box(
                            modifier = Modifier
                                .size(50.dp)
                                .background(
                                    bg,
                                    RoundedCornerShape(CommonTheme.spacing.iconRadius2Xl)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            GlideImage(
                                imageModel = {
                                    mood.url
                                },
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(12.dp)
                                    .align(Alignment.Center)
                            )
                        }

                        VerticalSpacer(4.dp)
                        Text(
                            text = mood.nameString,
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.text2XsRegular
                        )
                    }
                }
            }
            // The apply button only appears after the first pick. Nothing here clears the
            // selection, so it stays visible from then on.
            if (selectedInfo(selected).name.isNotEmpty()) {
                VerticalSpacer(height = 16.dp)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .background(
                            CommonTheme.color.backgroundColorBgBrandSolid,
                            RoundedCornerShape(
                                CommonTheme.spacing.buttonRadiusDefault
                            )
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The click sits on a full-size Row so the whole 36dp button area responds,
                    // not just the label.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .onClick {
                                val mood = selectedInfo(selected)
                                // This repeats the empty-name check so the callback never receives
                                // the sentinel, even if the button is still on screen.
                                if (mood.name.isNotEmpty()) {
                                    didSelectedDate.invoke(mood)
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = cvStringResource(id = R.string.common_widget_button_apply),
                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                            style = CommonTheme.typography.textSmSemiBold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Reading the state during composition subscribes this composable to it, so a tap recolours the
 * items and toggles the apply button.
 */
private fun selectedInfo(selected: MutableState<ModInfo>): ModInfo {
    return selected.value
}
