/*
 * Draws audio track cards in four layouts, and a sealed Type picks the colour of each card's
 * category label. Each layout shows a title, a category label and a duration, and can take an
 * optional painter as a stretched background or as a fixed-size thumbnail. Only Type1 and Type2
 * draw a play icon that calls onClick. Type colours come from CommonTheme through @Composable
 * getters, so the cards can only read them while composing.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * The outer class only holds the nested Type hierarchy, and the card layouts are top-level
 * functions that take a Type.
 */
class CvAudioTrackCard {
    /**
     * Each subclass is a singleton object that overrides only textColor, and that colour is all
     * the card functions read from a Type.
     */
    sealed class Type {
        open val textColor: Color
            @Composable
            get() = Color.Transparent

        /**
         * Each category maps to one utility colour in the theme palette, here the error shade; the
         * other objects use gray, brand, success and warning.
         */
        object Guidance : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilityError400

        }

        object WhiteNoise : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilityGray400
        }

        object Music : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilityBrand400
        }

        object Nature : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilitySuccess400
        }

        object Podcast : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilityWarning400
        }
    }
}

/**
 * Preview shows Type1 with Music and no icon, so only the text and play icon appear on the default
 * background.
 */
@Preview(showBackground = true)
@Composable
fun textAudio(){
    CvAudioTrackCardType1 (
        type = CvAudioTrackCard.Type.Music,
        title = "title",
        duration = "3.30",
        typeText ="Music",
        onClick ={}
    )
}

/**
 * Builds an 80dp full-width card; the text column takes weight(1f), so it fills the space the play
 * icon at the end leaves.
 */
@Composable
fun CvAudioTrackCardType1(
    type: CvAudioTrackCard.Type,
    title: String,
    duration: String,
    typeText: String,
    icon: Painter ?= null,
    onClick: () -> Unit
){

    Box(modifier = Modifier
        .fillMaxWidth()
        .height(80.dp)){
        // The icon is drawn with FillBounds, so it is stretched to the whole box without keeping
        // its aspect ratio; with no icon nothing is drawn behind the text.
        if(icon != null){
            Image(painter = icon, contentDescription = "", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
        }
        Row(modifier = Modifier.padding(16.dp)) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                // The title uses the on-brand text colour, which is picked to sit on a background
                // image.
                Text(
                    text = title,
                    color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    style = CommonTheme.typography.textSmMedium
                )
                VerticalSpacer(4.dp)
                // The label and duration sit side by side with no spacer, so "Music" and "3.30"
                // render as "Music3.30" unless the strings carry their own spacing.
                Row {
                    Text(
                        text = typeText,
                        color = type.textColor,
                        style = CommonTheme.typography.textXsSemiBold
                    )
                    Text(
                        text = duration,
                        color = CommonTheme.color.textColorTextPlaceholderSubtitle,
                        style = CommonTheme.typography.textXsSemiBold
                    )
                }
            }
            // The play icon is the only clickable element, and taps elsewhere on the card do
            // nothing.
            Image(
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = "",
                Modifier.clickable(onClick = onClick)
            )
        }

    }
}

/**
 * Builds a 58dp card with no padding and centred children; a given icon is drawn twice, once
 * stretched as the background and once as a 48dp leading thumbnail.
 */
@Composable
fun CvAudioTrackCardType2(
    type: CvAudioTrackCard.Type,
    title: String,
    duration: String,
    typeText: String,
    icon: Painter ?= null,
    onClick: () -> Unit
){
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(58.dp)){
        if(icon != null){
            Image(painter = icon, contentDescription = "", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            if(icon != null){
                Image(painter = icon, contentDescription = "", modifier = Modifier.size(48.dp))
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                // Unlike Type1 and Type3, the title uses the primary text colour and not the
                // on-brand one.
                Text(
                    text = title,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmMedium
                )
                VerticalSpacer(4.dp)
                Row {
                    Text(
                        text = typeText,
                        color = type.textColor,
                        style = CommonTheme.typography.textXsSemiBold
                    )
                    Text(
                        text = duration,
                        color = CommonTheme.color.textColorTextPlaceholderSubtitle,
                        style = CommonTheme.typography.textXsSemiBold
                    )
                }
            }
            Image(
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = "",
                Modifier.clickable(onClick = onClick)
            )
        }

    }

}

/**
 * Builds a 200dp-tall tile whose text sits at the bottom-start corner; no play icon is drawn, so
 * onClick is never attached to anything.
 */
@Composable
fun CvAudioTrackCardType3(
    type: CvAudioTrackCard.Type,
    title: String,
    duration: String,
    typeText: String,
    icon: Painter ?= null,
    onClick: () -> Unit
){
    Box(modifier = Modifier
        .width(160.dp)
        .fillMaxWidth()
        .height(200.dp)){
        if(icon != null){
            Image(painter = icon, contentDescription = "", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
        }
        // Only horizontal padding is applied, so the last text row touches the bottom edge of the
        // box.
        Column(verticalArrangement = Arrangement.Top, modifier = Modifier.align(Alignment.BottomStart).padding(horizontal = 16.dp)) {
            Text(
                text = title,
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.textSmMedium
            )
            VerticalSpacer(4.dp)
            Row {
                Text(
                    text = typeText,
                    color = type.textColor,
                    style = CommonTheme.typography.textXsSemiBold
                )
                Text(
                    text = duration,
                    color = CommonTheme.color.textColorTextPlaceholderSubtitle,
                    style = CommonTheme.typography.textXsSemiBold
                )
            }
        }
    }
}

/**
 * Builds an 88dp pill-shaped card on the brand background, with no play icon and no click
 * parameter.
 */
@Composable
fun CvAudioTrackCardType4(
    type: CvAudioTrackCard.Type,
    title: String,
    duration: String,
    typeText: String,
    icon: Painter ?= null
){
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(88.dp)
        .background(CommonTheme.color.backgroundColorBgBrandPrimary, RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
    ){
        // The right padding (20dp) is larger than the other sides (8dp), which leaves room at the
        // rounded end.
        Row(modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 20.dp, bottom = 8.dp)) {
            if(icon != null){
                Image(painter = icon, contentDescription = "", modifier = Modifier.size(72.dp))
            }
            // The spacer is added even when icon is null, so the text then starts 12dp after the
            // left padding.
            HorizontalSpacer(12.dp)
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                // The order is reversed here: the label and duration row comes above the title.
                Row {
                    Text(
                        text = typeText,
                        color = type.textColor,
                        style = CommonTheme.typography.textXsSemiBold
                    )
                    Text(
                        text = duration,
                        color = CommonTheme.color.textColorTextPlaceholderSubtitle,
                        style = CommonTheme.typography.textXsSemiBold
                    )
                }
                VerticalSpacer(4.dp)
                Text(
                    text = title,
                    color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    style = CommonTheme.typography.textSmMedium
                )
            }
        }
    }
}
