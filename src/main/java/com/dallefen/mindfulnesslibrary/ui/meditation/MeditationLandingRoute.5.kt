package com.dallefen.mindfulnesslibrary.ui.meditation

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.MoodList
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

// Emotion song card: the mood description, the song cover with the song name, type and
// length laid over it, and the play button.
@Composable
fun ShowEmotionSong(list: MoodList?, groupCode: String, journeyViewCode: String) {
    val context = LocalContext.current
    val audio = list?.audio
    // With no audio or no name this is empty, and the description then shows the prefix and suffix
    // directly joined.
    val name = audio?.name ?: ""

    // This padding is applied only to the Row laid over the cover, which keeps the name and the
    // play button away from the cover's edges.
    val modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXl)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(CommonTheme.spacing.spacingSpacingXl),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The key is built from the mood, so a null mood produces the name ending in ".null".
            val prefixStringResName =
                "mental.landingpage.mood.desc.prefix.${list?.mood}"
            val prefixStringKey = AppManagerResUtils.getResStringIdentifier(
                context,
                prefixStringResName
            )
            // If no string resource matches the mood, the sad prefix is used.
            val prefixStringValue =
                prefixStringKey ?: cvStringResource(R.string.mental_landingpage_mood_desc_prefix_sad)

            // The description wraps the song name: "<prefix>%s<suffix>"
            val sentenceList = prefixStringValue.split("%s")
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = CommonTheme.color.textColorTextPrimary,
                            fontSize = CommonTheme.textUnit.font.sizeTextSm.sp
                        )
                    ) {
                        append(sentenceList[0])
                    }

                    withStyle(
                        SpanStyle(
                            color = CommonTheme.color.textColorTextPrimary,
                            fontSize = CommonTheme.textUnit.font.sizeTextSm.sp,
                            fontFamily = FontFamily(Font(com.dallefen.cvdesign.R.font.inter_semibold))
                        )
                    ) {
                        append(name)
                    }

                    withStyle(
                        SpanStyle(
                            color = CommonTheme.color.textColorTextPrimary,
                            fontSize = CommonTheme.textUnit.font.sizeTextSm.sp
                        )
                    ) {
                        append(sentenceList[1])
                    }
                }
            )

            VerticalSpacer(space = 12.dp)
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Log.d("TAG", "cececcee: ${audio?.icon}")
                GlideImage(
                    imageModel = { audio?.icon },
                    requestOptions = { RequestOptions() },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .height(80.dp)
                        .wrapContentSize()
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                )
                // This dark layer is drawn after the cover, so it sits on top and keeps the
                // on-brand text readable. It shares the cover's 80dp height and corner radius.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .height(80.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .background(
                            CommonTheme.color.alphaColorAlphaBlack40,
                            RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                        )
                )

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight makes the text column take whatever width is left, so the
                        // play button keeps its place at the end of the row.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // A single line keeps a long name from growing the overlay past the
                            // cover.
                            Text(
                                text = name,
                                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                style = CommonTheme.typography.textSmMedium,
                                maxLines = 1
                            )

                            VerticalSpacer(space = 4.dp)
                            // A missing type or length shows as empty text rather than "null".
                            val typeString = audio?.typeString ?: ""
                            val typeColor = audio?.typeColor
                            val minSec = audio?.minSec ?: ""

                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = typeString,
                                    color = typeColor ?: CommonTheme.color.utilityBrand400,
                                    style = CommonTheme.typography.textSmSemiBold
                                )
                                HorizontalSpacer(space = 8.dp)
                                // This is an empty 4dp circle that serves as a dot between the
                                // type and the length.
                                Column(
                                    Modifier
                                        .background(
                                            color = CommonTheme.color.foregroundColorFgQuinary,
                                            CircleShape
                                        )
                                        .width(4.dp)
                                        .height(4.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {

                                }

                                HorizontalSpacer(space = 8.dp)
                                Text(
                                    text = minSec,
                                    color = CommonTheme.color.textColorTextPlaceholderSubtitle,
                                    style = CommonTheme.typography.textXsMedium
                                )
                            }
                        }
                        HorizontalSpacer(space = 8.dp)
                        IconPlay {
                            // With no audio, tapping play does nothing. Otherwise the audio itself
                            // is passed to the player along with both codes.
                            audio?.apply {
                                WellnessTool.startMeditationPlayAudioActivity(
                                    context, this,
                                    groupCode,
                                    journeyViewCode
                                )
                            }

                        }
                    }
                }
            }
        }
    }
}
