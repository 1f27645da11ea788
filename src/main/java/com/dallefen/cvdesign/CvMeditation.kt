/*
 * Shows a bottom-anchored mood picker dialog where the user picks one of five localized mood
 * labels, and hands the chosen label back to the caller. CvMeditation builds the label list from
 * string resources, keeps the selected index in remembered state, and draws each mood as a
 * tappable emoji tile in a horizontal row. Tapping a tile only changes the index. The apply button
 * reads the label at that index, calls onApply with it and then onDismiss. The close icon calls
 * onDismiss alone, so nothing is applied.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.AnyPopDialogProperties
import com.dallefen.cvdesign.designsystem.DirectionState
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils

@Composable
fun CvMeditation(onDismiss: () -> Unit, onApply: (String) -> Unit) {
    // The state object is changed through intValue, never by reassigning the variable. Starting at
    // 0 preselects the first label, so apply yields a label even if no tile was tapped.
    var checkedIndex = remember { mutableIntStateOf(0) }
    // The list is rebuilt on every recomposition. Its order fixes each index, which ties a label
    // both to its emoji_<index> drawable and to the value sent by apply, for indices 0 to 4.
    val list = mutableListOf(
        stringResource(id = R.string.mental_landingpage_mood_prefix_excited),
        stringResource(id = R.string.mental_landingpage_mood_prefix_happy),
        stringResource(id = R.string.mental_landingpage_mood_prefix_soso),
        stringResource(id = R.string.mental_landingpage_mood_prefix_notgood),
        stringResource(id = R.string.mental_landingpage_mood_prefix_sad),
    )
    // The dialog's own dismiss callback is forwarded unchanged to the caller's onDismiss.
    AnyPopDialog (
        modifier = Modifier
            .fillMaxWidth(),
        visibility = false,
        properties = AnyPopDialogProperties(
            dismissOnClickOutside = true,
            direction = DirectionState.BOTTOM,
            defaultBackgroundVisibility = true
        ),
        onDismiss = {
            onDismiss()
        }
    ){
        // With two arguments, RoundedCornerShape rounds only the top start and top end corners, so
        // the sheet stays square where it meets the bottom edge. The padding order is start, top
        // 15dp, end, bottom.
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(
                        CommonTheme.spacing.radiusRadius2Xl,
                        CommonTheme.spacing.radiusRadius2Xl
                    )
                )
                .padding(
                    CommonTheme.spacing.spacingSpacingXl,
                    15.dp,
                    CommonTheme.spacing.spacingSpacingXl,
                    CommonTheme.spacing.spacingSpacing5Xl
                ),
            verticalArrangement =  Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ){
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The empty, weighted text takes all the remaining width, which pushes the close
                // icon to the end of the row.
                Text(
                    modifier = Modifier.weight(1f),
                    style = CommonTheme.typography.textXsRegular.copy(textAlign = TextAlign.Center),
                    color = CommonTheme.color.textColorTextPrimary,
                    text = ""
                )
                // Closing here skips onApply, so the current selection is discarded.
                Icon(modifier = Modifier.clickable {
                    onDismiss()
                }, painter = painterResource(id = R.drawable.cog_ic_close), contentDescription = "", tint = CommonTheme.color.foregroundColorFgTertiary)
            }
            VerticalSpacer(15.dp)
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding( CommonTheme.spacing.spacingSpacingXl, CommonTheme.spacing.spacingSpacingSm),
                style = CommonTheme.typography.textLgSemiBold.copy(textAlign = TextAlign.Center),
                color = CommonTheme.color.textColorTextPrimary,
                text = stringResource(id = R.string.mental_landingpage_mood_feeling_today)
            )
            VerticalSpacer(4.dp)
            LazyRow (horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                // A tile counts as checked only when its index equals the stored index, so at most
                // one tile is highlighted.
                itemsIndexed(list) {index, item ->
                    val checked = checkedIndex.intValue == index
                    // Mood emoji drawables are looked up by name: emoji_0, emoji_1, ...
                    val emojiDrawableIdentifier = with(AppManagerResUtils) { LocalContext.current.getResDrawableIdentifier("emoji_$index") }
                    // The selected tile gets the brand hover color and every other tile gets the
                    // tertiary color.
                    val bgColor = if (checked) CommonTheme.color.backgroundColorBgBrandSolidHover else CommonTheme.color.backgroundColorBgTertiary
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Because clickable comes after padding, only the inner content area takes
                        // taps, not the 14dp rim. If no emoji is drawn, that inner area is empty.
                        Box (
                            modifier = Modifier
                                .background(bgColor, RoundedCornerShape(CommonTheme.spacing.iconRadius2Xl))
                                .padding(14.dp)
                                .clickable {
                                    // Writing the index triggers recomposition, which recolors the
                                    // old and new tiles.
                                    checkedIndex.intValue = index
                                },
                            contentAlignment = Alignment.TopStart,
                        ){
                            // A zero identifier is treated as no drawable, so the tile shows only
                            // its padded background.
                            if(emojiDrawableIdentifier != 0){
                                Image(
                                    painter = painterResource(id = emojiDrawableIdentifier),
                                    contentDescription = ""
                                )
                            }
                        }
                        VerticalSpacer(4.dp)
                        Text(
                            style = CommonTheme.typography.text2XsRegular.copy(textAlign = TextAlign.Center),
                            color = CommonTheme.color.textColorTextTertiary,
                            text = item
                        )
                    }
                }

            }
            VerticalSpacer(40.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
               // For example, after a tap on the third tile the index is 2, so onApply receives
               // the text of mental_landingpage_mood_prefix_soso and onDismiss runs afterwards.
               CVButton(hierarchy = CVButton.Hierarchy.PrimaryBrand, size = CVButton.Size.lg, text = stringResource(id = R.string.common_widget_button_apply),
                   modifier = Modifier.weight(1f), onClick = {
                       onApply(list[checkedIndex.intValue])
                       onDismiss()
                   })
            }
        }

    }
}
