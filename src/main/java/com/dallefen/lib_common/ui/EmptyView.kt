/*
 * Draws an empty-state block for Compose screens: a 180dp illustration centred above a message
 * and, when asked for, a full-width rounded button. Colours, corner radius and text styles come
 * from CommonTheme. The button's content is built from whichever of the optional icon and label
 * are passed, and the caller's confirmAction is attached to the button through the onClick
 * modifier.
 */
package com.dallefen.lib_common.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R
import com.dallefen.lib_common.util.onClick
import com.skydoves.landscapist.glide.GlideImage

/**
 * Empty-state placeholder: an illustration with a message and, optionally, a confirm button.
 */
@Composable
fun EmptyRoute(
    message: String,
    needButton: Boolean = false,
    @DrawableRes icon:Int?= null,
    buttonText: String? = null,
    confirmAction: () -> Unit
) {
    val context = LocalContext.current
    Box {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The illustration is always the same drawable resource, whatever is passed; the icon
            // parameter is used only inside the button.
            GlideImage(
                modifier = Modifier
                    .size(180.dp),
                imageModel = { R.drawable.sleep_report_empty },
            )
            // The 28dp side padding narrows the centred message so long text wraps inside the
            // 180dp-wide image area's neighbourhood rather than running edge to edge.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp, vertical = 0.dp),
                color = CommonTheme.color.textColorTextDisabled,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textSmRegular,
            )

            // When needButton is false, icon, buttonText and confirmAction are accepted but none
            // of them is used.
            if (needButton) {
                VerticalSpacer(16.dp)

                // Padding comes before background, so the brand pill is inset 16dp from each side
                // of the full width. The onClick modifier follows both, so it applies to the inset
                // pill.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .background(
                            color = CommonTheme.color.backgroundColorBgBrandSolid,
                            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                        )
                        .onClick(onClick = confirmAction)
                ) {
                    // The 12dp padding on all sides sets the pill height to the content height
                    // plus 24dp. With a 24dp icon, that gives a 48dp pill.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 12.dp)
                            .align(Alignment.Center)
                    ) {
                        Row {
                            // The icon and the label are each drawn when given; with neither, the
                            // button renders as an empty brand-colored pill of 24dp height from
                            // padding alone.
                            if (icon!=null) {
                                Image(
                                    painter = painterResource(icon),
                                    contentDescription = "",
                                    Modifier.size(24.dp)
                                )
                                // This spacer belongs to the icon branch, so an icon with no label
                                // still leaves an 8dp gap after it: the content is 32dp wide,
                                // shifted left of centre.
                                HorizontalSpacer(8.dp)
                            }
                            // The label is drawn in white so it contrasts with the solid brand
                            // background.
                            if (buttonText != null)
                                Text(
                                    text = buttonText,
                                    color = CommonTheme.color.textColorTextWhite,
                                    style = CommonTheme.typography.textMdSemiBold,
                                )
                        }
                    }
                }
            }
        }
    }
}
