/*
 * Draws a face scan card with a title, a three-line description, a start button and a brand-tinted
 * icon, and routes the user to consent or history pages. Tapping the button either opens the face
 * scan history at once, when the widget lacks consent data, or asks the view model for the consent
 * state of the widget's journey. The collected consent state then picks one outcome: the welcome
 * page for a first consent, an update modal, or the history. These checks sit in the composable
 * body, so they act on each recomposition while a state stays Success, and resetState follows
 * every branch except the modal.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.borderBanner
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.design.ConsentModal
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanWelcomeViewMode
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import org.koin.androidx.compose.koinViewModel

/**
 * The widget may be null, and the view model comes from Koin unless a caller passes one in.
 */
@Composable
fun FaceScanWidget(
    composeNavigator: AppComposeNavigator,
    widget: Widget?,
    mode: FaceScanWelcomeViewMode = koinViewModel(),
) {
    val context = LocalContext.current
    // Reading the value here makes every new consent state recompose this function and run the
    // branches below.
    val consentState = mode.consentState.collectAsState().value

    // Once the updated terms are agreed to, the history opens as it does for a consent already
    // given, and the reset closes the modal.
    if (mode.postConsent.collectAsState().value is CommonUiState.Success) {
        MainIndependentActivity.Companion.startComposePage(
            context,
            "999",
            mapOf("targetRoute" to MindfulnessScreens.FaceScanHistory.route)
        )
        mode.resetState()
    }

    if(consentState is ConsentCodeStateUiState.Success){
        val consentData = consentState.data
        // The test uses != true, so both false and a null agreeStatus lead to the welcome page.
        // The click path that calls getConsent has already checked that privacyImage is non-empty
        // and journeyId is non-null, which is what the two !! operands depend on.
        if (consentData.agreeStatus != true) { // 跳转到同意页面
            MainIndependentActivity.Companion.startComposePage(
                context,
                "999",
                mapOf(
                    "targetRoute" to MindfulnessScreens.FaceScanWelcome.createRoute(
                        widget?.privacyImage!!,
                        widget.config?.journeyId!!
                    )
                )
            )
        }else if(consentData.updateStatus == true && !consentData.termsLink.isNullOrEmpty() && !consentData.privacyLink.isNullOrEmpty()){//条款和隐私条约更新
            // The modal appears only when consent was given, the update flag is true and both
            // links are non-empty. The message fills two placeholders with the link labels, and
            // messageLinks maps each label to its URL with the policy parameter appended. The
            // isNullOrEmpty checks in the condition let termsLink and privacyLink be used as
            // non-null strings here.
            ConsentModal(
                messageText = String.format(
                    cvStringResource(id = R.string.area_agreements_text),
                    cvStringResource(
                        id = R.string.onboadring_agreements_update_terms_and_conditions
                    ), cvStringResource(
                        id = R.string.onboadring_agreements_update_privacy_policy
                    )
                ),
                messageLinks = mapOf(
                    cvStringResource(
                        id = R.string.onboadring_agreements_update_terms_and_conditions
                    ) to if (consentData.termsLink.isNotEmpty()) consentData.termsLink + UrlUtil.getPolicyAdditionalParameter() else "",
                    cvStringResource(
                        id = R.string.onboadring_agreements_update_privacy_policy
                    ) to if (consentData.privacyLink.isNotEmpty()) consentData.privacyLink + UrlUtil.getPolicyAdditionalParameter() else "",
                ),
                confirmButton = cvStringResource(R.string.symptom_checker_welcome_update_Agree),
                cancelButton = cvStringResource(R.string.symptom_checker_welcome_update_cancel),
                onAgree = {
                    mode.postConsent(consentData.privacyTermReq.orEmpty())
                },
                onDismiss = {
                    mode.resetState()
                },
            )

        }
        // 已经同意或者不需要同意，跳转页面
        else {
            // This branch covers consent already given with no update flagged, and an update
            // flagged while either link is null or empty.
            MainIndependentActivity.Companion.startComposePage(
                context,
                "999",
                mapOf("targetRoute" to MindfulnessScreens.FaceScanHistory.route)
            )
        }

        // The condition is the exact negation of the modal branch's condition, so the modal stays
        // up until onAgree leads to a postConsent Success or onDismiss resets. For example,
        // agreeStatus true, updateStatus true and termsLink "" take the else branch to history and
        // are reset here.
        if (consentData.agreeStatus != true || consentData.updateStatus != true || consentData.termsLink.isNullOrEmpty() || consentData.privacyLink.isNullOrEmpty()) {
            mode.resetState()
        }
    }


    // A null widget gives no title Text and an empty description.
    val title = widget?.getVisibleName()
    val desc = widget?.config?.description ?: ""
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.spacing.spacingXl),
    ) {
        title?.let {
            Text(
                text = title,
                style = CommonTheme.typography.widgetTitle.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
        }
        VerticalSpacer(CommonTheme.spacing.spacingMd)
        // The rounded primary background and the banner border wrap the whole card body.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .borderBanner()
        ) {
            // Clipping to the same corner radius keeps the row's content inside the rounded
            // background drawn by the Box.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .fillMaxWidth()
                    .padding(CommonTheme.spacing.spacingXl),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column whatever width is left after the 16dp spacer
                // and the 96dp image.
                Column(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)) {
                    // The description is cut to three lines with an ellipsis, so a long config
                    // text cannot push the button out of the card.
                    Text(
                        text = desc,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = CommonTheme.typography.textSmBold.copy(
                            color = CommonTheme.color.textColorTextPrimary
                        ),
                    )
                    VerticalSpacer(CommonTheme.spacing.spacingLg)
                    // clickable comes after clip and before background and padding, so the ripple
                    // follows the pill shape and the whole padded pill takes taps.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                            .clickable {
                                // Any missing piece sends the user to history with no consent
                                // check: a null widget, a termsStatus other than 1, an empty
                                // privacyImage or a null journeyId. A widget with termsStatus 1,
                                // privacyImage set and a journeyId goes to getConsent instead.
                                if((widget==null || widget.termsStatus!=1 || widget.privacyImage.isNullOrEmpty() || widget.config?.journeyId==null)){//if data is incomplete, go straight to the face scan history
                                    MainIndependentActivity.Companion.startComposePage(
                                        context,
                                        "999",
                                        mapOf("targetRoute" to MindfulnessScreens.FaceScanHistory.route)
                                    )
                                }else {
                                    // The result is not handled here. It arrives through
                                    // consentState and is acted on by the branches above on the
                                    // next recomposition.
                                    mode.getConsent(widget.config?.journeyId!!)
                                }
                            }
                            .background(CommonTheme.color.backgroundColorBgBrandSolid)
                            .padding(
                                start = CommonTheme.spacing.spacingLg,
                                end = CommonTheme.spacing.spacingMd,
                                top = CommonTheme.spacing.spacingXs,
                                bottom = CommonTheme.spacing.spacingXs,
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = cvStringResource(R.string.wellness_face_scan_start_face_scan),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = CommonTheme.typography.textSmSemiBold.copy(
                                color = CommonTheme.color.textColorTextWhite
                            ),
                        )

                        HorizontalSpacer(CommonTheme.spacing.spacingXs)

                        // The empty contentDescription leaves the arrow unlabelled for
                        // accessibility services, so screen readers use the button text.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_sleep_arrow_right),
                            contentDescription = "",
                            tint = CommonTheme.color.foregroundColorFgWhite
                        )

                    }
                }
                Spacer(Modifier.width(16.dp))
                // The image model is read from the widget's icon, which is null when the widget is
                // null. ColorFilterTransformation tints the loaded bitmap with the brand
                // foreground colour, converted to an ARGB int, so the icon is drawn in that single
                // colour.
                GlideImage(
                    imageModel = { widget?.widgetIcon },
                    modifier = Modifier
                        .width(96.dp)
                        .height(96.dp),
                    requestOptions = {
                        RequestOptions.bitmapTransform(
                            ColorFilterTransformation(
                                CommonTheme.color.foregroundColorFgBrandPrimary.toArgb()
                            )
                        )
                    }
                )
            }
        }
    }
}
