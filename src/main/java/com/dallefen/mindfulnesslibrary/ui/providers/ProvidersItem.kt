/*
 * Renders one provider as a card with badge tags, a title, an optional one-line address, a divider
 * and a bottom bar holding Map and Contact actions. All content comes from the single ProviderBean
 * passed in, and its fields decide which tags and rows appear and whether each action looks and
 * acts enabled. Each action first runs the caller's callback and then launches an outside app
 * through the Context read from LocalContext. The composable keeps no state of its own, so every
 * recomposition rebuilds the card from the bean.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.cvandroid.utils.isNullorEmpty
import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean
import com.dallefen.mindfulnesslibrary.util.CVMapUtils
import com.ralravio.cvresource.compose.cvStringResource

/**
 * The opt-in is required because FlowRow, used for the tag badges, belongs to the experimental
 * layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProvidersItem(providerBean: ProviderListBean.ProviderBean, mapClick: () -> Unit, contactClick: () -> Unit) {
    // The Context is read here, during composition, because the click lambdas below cannot read
    // composition locals; they capture this value instead.
    val context = LocalContext.current
    // The outer Column stacks the rounded card and a trailing spacer, so cards placed one after
    // another in a list are separated by spacingXl.
    Column {
        // content
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
        ) {
            // Padding is applied on the start, top and end only; the bottom gap comes from the
            // VerticalSpacer placed after this column, ahead of the divider.
            Column (
                modifier = Modifier.padding(start = CommonTheme.spacing.spacingXl, top = CommonTheme.spacing.spacingXl, end = CommonTheme.spacing.spacingXl, bottom = 0.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // provider tag
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingXs),
                    verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingXs),
                ) {
                    // The type badge is emitted only when typeName has text, so FlowRow adds no
                    // empty pill and no extra spacing for a blank type.
                    if (!isNullorEmpty(providerBean.typeName)) {
                        // type tag
                        Text(
                            text = providerBean.typeName,
                            modifier = Modifier
                                .background(
                                    color = CommonTheme.color.backgroundColorBgBrandSolid,
                                    shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                                )
                                .border(
                                    1.dp, CommonTheme.color.borderColorBorderBrandSolid,
                                    RoundedCornerShape(
                                        CommonTheme.spacing.badgeRadiusDefault
                                    )
                                )
                                .padding(horizontal = CommonTheme.spacing.spacingMd, vertical = CommonTheme.spacing.spacingXxs),
                            color = CommonTheme.color.textColorTextWhite,
                            style = CommonTheme.typography.textXsMedium
                        )
                    }
                    //campaign tag
                    providerBean.campaign?.forEach {
                        // A null campaign list skips this loop through the safe call, and any
                        // campaign with a blank name is skipped here. Three campaigns with names
                        // "A", "", "B" therefore produce two red badges after the type badge.
                        if(!isNullorEmpty(it.name)){
                            // The border uses the same error color as the fill, so campaign badges
                            // show no visible outline. The type badge uses a separate border
                            // color.
                            Text(
                                text = it.name,
                                modifier = Modifier
                                    .background(
                                        color = CommonTheme.color.backgroundColorBgErrorSolid,
                                        shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                                    )
                                    .border(
                                        1.dp, CommonTheme.color.backgroundColorBgErrorSolid,
                                        RoundedCornerShape(
                                            CommonTheme.spacing.badgeRadiusDefault
                                        )
                                    )
                                    .padding(horizontal = CommonTheme.spacing.spacingMd, vertical = CommonTheme.spacing.spacingXxs),
                                color = CommonTheme.color.textColorTextWhite,
                                style = CommonTheme.typography.textXsMedium
                            )
                        }
                    }

                }
                // This spacer always follows the FlowRow, even when no tags were emitted, so the
                // title keeps the same offset from the card top either way.
                VerticalSpacer(CommonTheme.spacing.spacingSm)

                // Title
                Text(
                    text = providerBean.title,
                    style = CommonTheme.typography.textMdBold.copy(color = CommonTheme.color.textColorTextPrimary)
                )

                // address
                val address =
                    listOf(providerBean.address1, providerBean.address2, providerBean.city, providerBean.country).filterNot { it.isNullOrEmpty() }.joinToString(" ,")
                // The address row is hidden only when all four parts are null or empty. Otherwise
                // the parts with text are joined with " ,", e.g. "A", "B", "C", "D" gives "A ,B ,C ,D".
                if (isNullorEmpty(providerBean.address1) && isNullorEmpty(providerBean.address2) && isNullorEmpty(
                        providerBean.city
                    ) && isNullorEmpty(providerBean.country)
                ) {

                } else {
                    // The spacer sits inside the else branch, so the gap under the title
                    // disappears together with the address row.
                    Spacer(
                        modifier = Modifier.height(CommonTheme.spacing.spacingLg)
                    )

                    // The row centers the pin icon vertically against the single line of address
                    // text.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The empty contentDescription gives the pin icon no spoken label, so
                        // accessibility services read only the address text.
                        Image(
                            painter = painterResource(R.drawable.map_point_wave),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp),
                            colorFilter = ColorFilter.tint(color = CommonTheme.color.foregroundColorFgSecondary)
                        )
                        // spacingXs separates the icon from the text. The icon and map button
                        // below use the same gap.
                        HorizontalSpacer(CommonTheme.spacing.spacingXs)
                        // With softWrap off and maxLines set to 1, an address longer than the card
                        // width is cut at the end with an ellipsis and never wraps to a second
                        // line.
                        Text(
                            text = address,
                            style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextSecondary),
                            overflow = TextOverflow.Ellipsis, // pass text overflow ellipsis to display ...
                            softWrap = false,                  // disable text wrapping
                            maxLines = 1
                        )
                    }
                }
            }
            // content end
            VerticalSpacer(CommonTheme.spacing.spacingXl)

            // divider
            Divider(
                color = CommonTheme.color.borderColorBorderTertiary,
                thickness = 1.dp
            )

            // check enable
            val enableMap = isNotNull(providerBean.longitude) && isNotNull(providerBean.latitude)
            // Both the phone number and the country code must have text for the call action to be
            // enabled, because both parts go into the tel URI below.
            val enableCall =
                !isNullorEmpty(providerBean.phone) && !isNullorEmpty(providerBean.countryCode)

            // bottom
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                horizontalArrangement = Arrangement.Center,
                // vertical center
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each action row takes weight 1f, so the Map and Contact halves split the 44dp
                // bar evenly on either side of the 1dp divider box.
                Row(
                    modifier = Modifier.weight(1f).wrapContentHeight()
                        .clickable(enabled = enableMap) {
                            // The callback runs before the maps launch, so the caller is notified
                            // on every tap, whatever the launch does.
                            mapClick()
                            // enableMap is the enabled flag for this click. The 0.0 fallbacks only
                            // satisfy the nullable types of latitude and longitude.
                            CVMapUtils.openGoogleMaps(context, providerBean.latitude?:0.0, providerBean.longitude?:0.0)
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The tint switches between the brand and disabled colors, so enableMap
                    // controls how the button looks as well as the click flag.
                    Image(
                        painter = painterResource(R.drawable.providers_map),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        colorFilter = ColorFilter.tint(color = if (enableMap) CommonTheme.color.foregroundColorFgBrandPrimary else CommonTheme.color.foregroundColorFgDisabled)
                    )
                    // This is the same spacing token used between the icon and the text in the
                    // address row.
                    HorizontalSpacer(CommonTheme.spacing.spacingXs)
                    // The label color follows enableMap in the same way as the icon tint, so the
                    // icon and the text always agree on the enabled look.
                    Text(
                        text = cvStringResource(R.string.network_widget_button_map),
                        color = if (enableMap) CommonTheme.color.textColorTextBrandPrimary else CommonTheme.color.textColorTextDisabled,
                        style = CommonTheme.typography.textSmSemiBold
                    )
                }
                // divider
                Box(
                    modifier = Modifier
                        .height(44.dp)
                        .width(1.dp)
                        .background(
                            color = CommonTheme.color.borderColorBorderTertiary
                        )
                )
                // This row mirrors the map row, but its state comes from enableCall.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight()
                        .clickable(enabled = enableCall) {
                            // The caller's callback fires before the dial intent is built and
                            // started, so it runs even if no dialer can be opened.
                            contactClick()
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call. A country code of "+1" and a phone of "5550100" give
                            // the URI "tel:+1 5550100".
                            val intent = Intent(
                                Intent.ACTION_DIAL,
                                // tel:countryCode phoneNumber
                                Uri.parse("tel:${providerBean.countryCode} ${providerBean.phone}")
                            )
                            // If no installed app handles ACTION_DIAL, startActivity throws.
                            // Catching the exception keeps the tap from crashing the screen, and
                            // the user sees no dialer.
                            try {
                                // The Context is the one captured from LocalContext during
                                // composition, not one looked up at click time.
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                // ignored
                            }
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The phone icon follows the same tint rule as the map icon, using the
                    // enableCall flag.
                    Image(
                        painter = painterResource(R.drawable.providers_phone),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        colorFilter = ColorFilter.tint(color = if (enableCall) CommonTheme.color.foregroundColorFgBrandPrimary else CommonTheme.color.foregroundColorFgDisabled)
                    )
                    // This spacing matches the map button so both halves of the bar line up.
                    HorizontalSpacer(CommonTheme.spacing.spacingXs)
                    // The text color follows enableCall, so the label and the icon switch between
                    // the enabled and disabled looks together.
                    Text(
                        text = cvStringResource(R.string.network_widget_button_contact),
                        color = if (enableCall) CommonTheme.color.textColorTextBrandPrimary else CommonTheme.color.textColorTextDisabled,
                        style = CommonTheme.typography.textSmSemiBold
                    )
                }
            }
        }
        // This spacer lies outside the rounded background, so it adds transparent space below each
        // card instead of enlarging the card.
        Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingXl))

    }
}
