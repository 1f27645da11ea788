/*
 * Renders a symptom-checker banner widget and sends its two entry points, the banner's pill button
 * and an optional View History link, to an embedded page, with a consent check first when the
 * widget's termsStatus is 1. A click records which URL is wanted in currentClickType and asks
 * SymptomCheckerViewModel for consent, tagged with a per-widget randomKey. The composable then
 * reacts to consentState, postConsent and a FlowBus event, and each successful path ends by
 * setting url. A non-empty url shows SymptomCheckerContainer, whose close callback clears it, and
 * resetState on the model follows each handled result.
 */
package com.dallefen.mindfulnesslibrary.ui.symptomchecker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.borderBanner
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.design.ConsentModal
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.symptomchecker.vm.SymptomCheckerViewModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Wraps an empty body in CommonTheme with the arguments false and null, so it draws nothing of the
 * widget itself.
 */
@Composable
fun SystemCheckerWidgetPreview() {
    CommonTheme(false, null) {

    }
}

/**
 * Draws the 152 dp banner: the widget image fills the box, and a row on top holds the description
 * and a pill button, with a fixed 124 dp spacer keeping the text off the right side of the image.
 * Only the pill calls onClick; the rest of the banner does not react to taps.
 */
@Composable
internal fun SystemCheckerContent(widget: Widget, onClick: () -> Unit) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(152.dp)
            .borderBanner(),
        contentAlignment = Alignment.TopStart
    ) {
        // FillWidth scales the image to the box width and keeps its aspect ratio, so an image
        // taller than the box is cut off by the rounded clip and a shorter one leaves space above
        // and below.
        GlideImage(
            imageModel = { widget.image },
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)),
            imageOptions = ImageOptions(
                contentScale = ContentScale.FillWidth,
            )
        )
        Row(
            modifier = Modifier
                .height(152.dp)
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingSpacingXl),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column whatever width is left after the 124 dp spacer.
            Column(modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
            ) {
                // A missing config or description shows an empty string; long text is cut to three
                // lines with an ellipsis.
                Text(
                    text = widget.config?.description ?: "",
                    style = CommonTheme.typography.textSmBold
                        .copy(
                            color = CommonTheme.color.textColorTextPrimary,
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                VerticalSpacer(12.dp)
                // clip comes before clickable so the press ripple stays inside the rounded badge,
                // and padding comes after clickable so the padded area also takes taps.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                        .clickable(onClick = onClick)
                        .border(
                            1.dp,
                            CommonTheme.color.borderColorBrandPrimary,
                            shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                        )
                        .background(CommonTheme.color.backgroundColorBgBrandSolid)
                        .padding(
                            start = CommonTheme.spacing.spacingSpacingLg,
                            top = 4.dp,
                            end = 10.dp,
                            bottom = 4.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no button text the pill shows only the arrow icon.
                    widget.config?.button?.let {

                        Text(
                            modifier = Modifier.weight(1f),
                            text = it,
                            style = CommonTheme.typography.textSmSemiBold
                                .copy(
                                    color = CommonTheme.color.textColorTextWhite,
                                ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                        HorizontalSpacer(4.dp)
                    }

                    Icon(
                        painter = painterResource(id = R.drawable.ic_sleep_arrow_right),
                        contentDescription = "",
                        tint = CommonTheme.color.foregroundColorFgWhite
                    )
                }
            }
            Spacer(modifier = Modifier.width(124.dp))
        }
    }
}

/**
 * showViewHistory adds the link to the header row; type only chooses the analytics event name sent
 * when this widget's consent result arrives.
 */
@Composable
fun SymptomCheckerDefaultWidget(
    composeNavigator: AppComposeNavigator,
    widget: Widget,
    showViewHistory: Boolean = false,
    type: Int, // 0 tracks a hub click, any other value a pillar click
    model: SymptomCheckerViewModel = koinViewModel(),
) {
    val consentState = model.consentState.collectAsState()
    val postConsentState = model.postConsent.collectAsState()
    // Non-empty means the embedded page is open; every path that opens a page assigns a URL built
    // by UrlUtil.getSymptomAdditionalParameter.
    var url by remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()
    // 0 asks for diagnosisUrl and 1 for historyUrl once consent is settled; it is read later by
    // the FlowBus handler, the postConsent branch and the consent-result branch.
    var currentClickType by remember { mutableStateOf(0) }
    // Tags this widget's consent requests with a number that stays fixed across recompositions.
    // Results whose reqCode differs do not trigger navigation or analytics here, e.g. a widget
    // holding 4217 opens a page only for a result with reqCode 4217.
    val randomKey = remember { (0 .. 100000).random() }
    // Set just before this widget launches the consent page and cleared when the FlowBus success
    // value is handled, so only the launching widget reacts to it.
    var awaitingConsentPage by remember { mutableStateOf(false) }
    // Set when the user agrees in the update modal; the postConsent success branch opens a page
    // only if this flag was set.
    var awaitingPostConsent by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.spacing.spacingSpacingXl)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // A null visible name draws no title, leaving the View History link alone in the row.
            widget.getVisibleName()?.let {
                Text(
                    text = it,
                    style = CommonTheme.typography.widgetTitle
                        .copy(color = CommonTheme.color.textColorTextPrimary)
                )
            }

            if (showViewHistory) {
                Text(
                    modifier = Modifier.clickable {
                        // termsStatus 1 means consent is fetched first; one of the result handlers
                        // below then opens historyUrl because currentClickType is 1.
                        if (widget.termsStatus == 1) {
                            // If journeyId is null nothing happens, and currentClickType keeps its
                            // previous value.
                            widget.config?.journeyId?.let {
                                currentClickType = 1
                                model.getConsent(it, randomKey)
                            }
                        } else {
                            // Without the consent gate the history page opens at once.
                            currentClickType = 1
                            if (currentClickType == 1) {
                                widget.config?.historyUrl?.let {
                                    url = UrlUtil.getSymptomAdditionalParameter(it)
                                }
                            } else {
                                widget.config?.diagnosisUrl?.let {
                                    url = UrlUtil.getSymptomAdditionalParameter(it)
                                }
                            }
                            // resetState is called here as in every other path that sets url.
                            model.resetState()
                        }
                    },
                    text = cvStringResource(R.string.activity_tracking_button_ViewHistory),
                    style = CommonTheme.typography.textXsBold
                        .copy(color = CommonTheme.color.textColorTextBrandPrimary)
                )
            }
        }

        // The gap is added only when the header row has a title or the link.
        if (widget.getVisibleName()?.isNotEmpty() == true || showViewHistory) {
            VerticalSpacer(8.dp)
        }

        // The pill always targets the diagnosis page with click type 0, gated by termsStatus in
        // the same way as the View History link.
        SystemCheckerContent(widget,
            onClick = {
                currentClickType = 0

                if (widget.termsStatus == 1) {
                    widget.config?.journeyId?.let {
                        model.getConsent(it, randomKey)
                    }
                } else {
                    widget.config?.diagnosisUrl?.let {
                        url = UrlUtil.getSymptomAdditionalParameter(it)
                    }
                    model.resetState()
                }
            })
    }

    // Registered once for the widget's lifetime on the remembered coroutine scope. A non-empty
    // value means the consent page reported success, and acting only while awaitingConsentPage is
    // true keeps instances that did not launch the page from opening one.
    LaunchedEffect(key1 = Unit) {
        val bus = FlowBus.withStick<String>("SYSTEM_CHECKER_WELCOME_SUBMIT_SUCCESS")
        bus.register(coroutineScope) {
            if (it.isNotEmpty() && awaitingConsentPage) {
                awaitingConsentPage = false
                if (currentClickType == 1) {
                    widget.config?.historyUrl?.let {
                        url = UrlUtil.getSymptomAdditionalParameter(it)
                    }
                } else {
                    widget.config?.diagnosisUrl?.let {
                        url = UrlUtil.getSymptomAdditionalParameter(it)
                    }
                }
                // Posting an empty string replaces the last value on this channel, and the
                // isNotEmpty check ignores it, so the same success value is not handled twice.
                bus.post(coroutineScope, "")
            }
        }
    }

    // Runs during composition whenever postConsent is Success. The flag is copied and cleared
    // first so a repeated Success does not open the page twice; the model is reset whether or not
    // this widget asked for the post.
    if (postConsentState.value is CommonUiState.Success) {
        val requested = awaitingPostConsent
        awaitingPostConsent = false
        if (requested) if (currentClickType == 1) {
            widget.config?.historyUrl?.let {
                url = UrlUtil.getSymptomAdditionalParameter(it)
            }
        } else {
            widget.config?.diagnosisUrl?.let {
                url = UrlUtil.getSymptomAdditionalParameter(it)
            }
        }
        model.resetState()
    }

    // While consent loads, a full-size box centres the loading indicator.
    if (consentState.value is ConsentCodeStateUiState.Loading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            AghLoadingIndicator()
        }
    } else if (consentState.value is ConsentCodeStateUiState.Success) {
        var consentData = (consentState.value as ConsentCodeStateUiState.Success)
            .data
        // Fires once per consent result, in the widget that requested it.
        LaunchedEffect(consentData) {
            // type 0 sends the hub event, any other value the pillar event, both with the ENTER
            // code.
            if (randomKey == consentData.reqCode) {
                if (type == 0) {
                    model.sendEvent("sym-journey-hub-click", EventTypeEnum.ENTER.eventTypeCode)
                } else {
                    model.sendEvent("sym-journey-pillar-click", EventTypeEnum.ENTER.eventTypeCode)
                }
            }
        }
        // An empty or null privacyTermReq means no agreement is pending, and the final else opens
        // targetUrl instead of the history or diagnosis URL.
        if (consentData.privacyTermReq?.isNotEmpty() == true) {
            // Both links present and agreeStatus false means the full consent page is needed. The
            // widget's image, termsStatus and icon are copied onto consentData before it is passed
            // to createRoute.
            if ( //需要显示隐私页面
                !consentData.termsLink.isNullOrEmpty()
                && !consentData.privacyLink.isNullOrEmpty()
                && consentData.agreeStatus == false
            ) {
                consentData.privacyImage = widget.privacyImage
                consentData.termsStatus = widget.termsStatus
                consentData.widgetIcon = widget.widgetIcon
                if (randomKey == consentData.reqCode) {
                    awaitingConsentPage = true
                    // The route's outcome comes back through the FlowBus handler registered above.
                    MainIndependentActivity.startComposePage(
                        LocalContext.current, "999",
                        mapOf("targetRoute" to HubViewScreens.CommonConsentPage.createRoute(consentData))
                    )
                }
                // The model is reset even when reqCode does not match this widget.
                model.resetState()
            } else if (
                !consentData.termsLink.isNullOrEmpty()
                && !consentData.privacyLink.isNullOrEmpty()
                && consentData.updateStatus == true
            ) {
                // Reached when agreeStatus is not false but updateStatus is true, so the user is
                // asked to agree to updated terms. The two link labels fill the format string and
                // are also the keys of messageLinks, each mapped to its link with
                // UrlUtil.getPolicyAdditionalParameter appended.
                val dialogMessage = String.format(cvStringResource(R.string.area_agreements_text),
                    cvStringResource(R.string.onboadring_agreements_update_terms_and_conditions),
                    cvStringResource(R.string.onboadring_agreements_update_privacy_policy),
                )

                // No reqCode check guards this modal. Agreeing sets awaitingPostConsent and posts
                // privacyTermReq, after which the postConsent branch opens the page; dismissing
                // only resets the model.
                ConsentModal(
                    messageText = dialogMessage,
                    messageLinks = mapOf(
                        cvStringResource(R.string.onboadring_agreements_update_terms_and_conditions) to (if (consentData.termsLink.isNullOrEmpty()) "" else consentData.termsLink + UrlUtil.getPolicyAdditionalParameter()),
                        cvStringResource(R.string.onboadring_agreements_update_privacy_policy) to (if (consentData.privacyLink.isNullOrEmpty()) "" else consentData.privacyLink + UrlUtil.getPolicyAdditionalParameter())
                    ),
                    confirmButton = cvStringResource(R.string.symptom_checker_welcome_update_Agree),
                    cancelButton = cvStringResource(R.string.symptom_checker_welcome_update_cancel),
                    onAgree = {
                        awaitingPostConsent = true
                        model.postConsent(consentData.privacyTermReq)
                    },
                    onDismiss = { model.resetState() }
                )

            } else {
                // Agreement is already in place, so the page chosen by the click type opens right
                // away.
                if (randomKey == consentData.reqCode) if (currentClickType == 1) {
                    widget.config?.historyUrl?.let {
                        url = UrlUtil.getSymptomAdditionalParameter(it)
                    }
                } else {
                    widget.config?.diagnosisUrl?.let {
                        url = UrlUtil.getSymptomAdditionalParameter(it)
                    }
                }
                model.resetState()
            }
        } else {
            // No pending terms: targetUrl opens, whatever the click type.
            if (randomKey == consentData.reqCode) widget.config?.targetUrl?.let {
                url = UrlUtil.getSymptomAdditionalParameter(it)
            }
            model.resetState()
        }
    }

    // The close callback clears url, which removes the container on the next recomposition.
    if (url.isNotEmpty()) {
        SymptomCheckerContainer(url) {
            url = ""
        }
    }

}
