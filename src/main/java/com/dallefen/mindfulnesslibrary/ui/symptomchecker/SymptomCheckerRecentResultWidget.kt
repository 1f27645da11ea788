/*
 * Renders a recent symptom-checker result card and opens the matching symptom-checker web page
 * when the user taps one of three targets: the start button, the View History link or the result
 * row. When the widget's termsStatus is 1, each tap first asks SymptomCheckerViewModel for consent
 * state with this widget's reqCode. The page then opens through one of three routes: no terms
 * required, agreement in the in-app ConsentModal followed by postConsent, or a success signal from
 * the separate consent page arriving through FlowBus. Each route picks the page from
 * currentClickType and writes it to url, and SymptomCheckerContainer shows that page while url is
 * non-empty. After each result is handled, the view model's resetState is called so the same
 * result is not acted on again on a later recomposition.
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
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CircularProgress
import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.LoadingButton
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.design.ConsentModal
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.Config
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.entity.SymptomHistoryData
import com.dallefen.mindfulnesslibrary.ui.symptomchecker.vm.SymptomCheckerViewModel
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

/**
 * Holds all navigation state for the widget; type only chooses which analytics event goes out.
 * consentState and postConsent come from the view model, which other widgets can also hold, so
 * results are matched against this widget's reqCode or its awaiting flags before it navigates.
 */
@Composable
fun SymptomCheckerRecentResultWidget(
    composeNavigator: AppComposeNavigator,
    widget: Widget,
    data: SymptomHistoryData,
    showViewHistory: Boolean = false,
    type: Int,
    model: SymptomCheckerViewModel = koinViewModel(),
) {
    // Both flows are collected here and read further down in the composition body, so every
    // emission recomposes the widget and re-runs the branch logic below.
    val consentState = model.consentState.collectAsState()
    val postConsentState = model.postConsent.collectAsState()
    // A non-empty url is the only switch that shows SymptomCheckerContainer; every route writes
    // the final page here, and closing the container sets it back to empty.
    var url by remember {
        mutableStateOf("")
    }
    // The last tapped target: 0 is the start button (diagnosisUrl), 1 is View History (historyUrl)
    // and 2 is the result row (reportUrl). Consent results arrive later, so this value decides
    // which page opens once they do.
    var currentClickType by remember {
        mutableStateOf(0)
    }
    var consentEntity by remember {
        mutableStateOf("")
    }
    // Identifies consent requests started from this widget
    val reqCode = remember {
        (0..100000).random()
    }
    // Set only just before this widget launches the consent page, and cleared when the FlowBus
    // success arrives, so a submit signal this widget did not ask for is ignored.
    var awaitingConsentPage by remember {
        mutableStateOf(false)
    }
    // Set when the user agrees in the ConsentModal; the postConsent Success branch opens a page
    // only while this is true.
    var awaitingPostConsent by remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.spacing.spacingXl),

        ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The title row, including the View History link, appears only when getVisibleName()
            // is non-null; showViewHistory only controls the gap below it.
            widget.getVisibleName()?.let {
                Text(
                    text = it,
                    style = CommonTheme.typography.widgetTitle.copy(
                        color = CommonTheme.color.textColorTextPrimary
                    )
                )
                Text(
                    text = cvStringResource(id = R.string.activity_tracking_button_ViewHistory),
                    modifier = Modifier.clickable {
                        // The target is recorded before any consent call, so the later
                        // asynchronous result knows to open historyUrl.
                        currentClickType = 1
                        // termsStatus 1 means a consent check comes first, and the page then opens
                        // from one of the consent branches below rather than here. A null
                        // journeyId means nothing is requested and nothing opens.
                        if (widget.termsStatus != null && widget.termsStatus == 1) {
                            widget.config?.journeyId?.let { journeyId ->
                                model.getConsent(journeyId, reqCode)
                            }
                        } else {
                            // No consent needed: the page opens directly. A null historyUrl leaves
                            // url unchanged, so nothing new is shown, and resetState is still
                            // called.
                            widget.config?.historyUrl?.let {
                                url = UrlUtil.getSymptomAdditionalParameter(it)
                            }
                            model.resetState()
                        }
                    },
                    style = CommonTheme.typography.textXsBold.copy(
                        color = CommonTheme.color.textColorTextBrandPrimary
                    )
                )
            }
        }
        // The 8dp gap is added only when a title row is actually shown and showViewHistory is
        // true.
        if (!widget.getVisibleName().isNullOrEmpty()) {
            if (showViewHistory) {
                VerticalSpacer(height = 8.dp)
            }
        }
        SystemCheckerRecentResultContent(
            widget = widget,
            data = data,
            onClick = {
                currentClickType = 0
                if (widget.termsStatus != null && widget.termsStatus == 1) {
                    // Same consent rule as View History, with type 0 so the later result opens
                    // diagnosisUrl.
                    widget.config?.journeyId?.let { journeyId ->
                        model.getConsent(journeyId, reqCode)
                    }
                } else {
                    widget.config?.diagnosisUrl?.let {
                        url = UrlUtil.getSymptomAdditionalParameter(
                            it
                        )
                    }
                    model.resetState()
                }
            },
            onItemClick = {
                currentClickType = 2
                if (widget.termsStatus != null && widget.termsStatus == 1) {
                    widget.config?.journeyId?.let { journeyId ->
                        model.getConsent(journeyId, reqCode)
                    }
                } else {
                    widget.config?.reportUrl?.let {
                        // The report page needs the result's id, so data.diagnosisId is passed as
                        // id; for example, diagnosisId 57 becomes id "57".
                        url = UrlUtil.getSymptomAdditionalParameter(it, id = data.diagnosisId.toString())
                    }
                    model.resetState()
                }
            }
        )
    }
    // The FlowBus listener is registered in this scope, so it is cancelled when the widget leaves
    // the composition.
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the listener is registered once each time the widget enters the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        FlowBus.withStick<String>("SYSTEM_CHECKER_WELCOME_SUBMIT_SUCCESS").apply {
            this.register(scope) {
                // the consent page posts "success"; "" is the cleared value
                if (it.isEmpty() || !awaitingConsentPage) return@register
                // Cleared before navigating, so a second delivery of the same success cannot open
                // another page.
                awaitingConsentPage = false
                // Same mapping as the click handlers, now run after the consent page reports
                // success; a type outside 0 to 2 opens nothing.
                when (currentClickType) {
                    0 -> {
                        widget.config?.diagnosisUrl?.let {
                            url = UrlUtil.getSymptomAdditionalParameter(it)
                        }
                    }

                    1 -> {
                        widget.config?.historyUrl?.let {
                            url = UrlUtil.getSymptomAdditionalParameter(it)
                        }
                    }

                    2 -> {
                        widget.config?.reportUrl?.let {
                            url = UrlUtil.getSymptomAdditionalParameter(it, id = data.diagnosisId.toString())
                        }
                    }
                }
                // The sticky value is set back to "" after handling, so a later registration
                // does not reopen a page for an old submit.
                this@apply.postMain("")
            }
        }
    }
    // Handled directly in composition. The awaiting flag is read and cleared before the page is
    // chosen, so the page opens once even if this Success is seen again before resetState takes
    // effect.
    if (postConsentState.value is CommonUiState.Success) {
        val requested = awaitingPostConsent
        awaitingPostConsent = false
        // A success this widget did not request, with the flag false, skips navigation but still
        // reaches resetState below.
        if (requested) when (currentClickType) {
            0 -> {
                widget.config?.diagnosisUrl?.let {
                    url = UrlUtil.getSymptomAdditionalParameter(
                        it
                    )
                }
            }

            1 -> {
                widget.config?.historyUrl?.let {
                    url = UrlUtil.getSymptomAdditionalParameter(it)
                }
            }

            2 -> {
                widget.config?.reportUrl?.let {
                    url = UrlUtil.getSymptomAdditionalParameter(it, id = data.diagnosisId.toString())
                }
            }
        }
        model.resetState()
    }
    // Copied into a local so the when can smart-cast it to Loading or Success.
    val consentStateEntity = consentState.value
    when (consentStateEntity) {
        is ConsentCodeStateUiState.Loading -> {
            // While consent is being fetched, a full-size overlay with a loading indicator covers
            // the widget; all other states add nothing here.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                AghLoadingIndicator()
            }
        }

        is ConsentCodeStateUiState.Success -> {
            val value = consentStateEntity.data
            // Type 0 reports the hub event name and any other value reports the pillar event. One
            // is sent once per consent result, by the widget that requested it.
            LaunchedEffect(value) {
                if (reqCode == value.reqCode) {
                    if (type == 0) {
                        model.sendEvent(
                            "sym-journey-hub-click",
                            EventTypeEnum.ENTER.eventTypeCode
                        )
                    } else {
                        model.sendEvent(
                            "sym-journey-pillar-click",
                            EventTypeEnum.ENTER.eventTypeCode
                        )
                    }
                }
            }
            // A non-empty privacyTermReq means terms are involved. A null or empty one means
            // consent passes and the tapped page opens in the else branch.
            if (!value.privacyTermReq.isNullOrEmpty()) {
                // The full consent page is used only when the user has not agreed and both the
                // privacy and terms links are present. A missing link falls through to the
                // update-or-open check.
                if (value.agreeStatus == false && !value.privacyLink.isNullOrEmpty() && !value.termsLink.isNullOrEmpty()) {
                    // The widget's own privacy image, terms status and icon are copied onto the
                    // result before it is passed to createRoute, so they travel with the route to
                    // the consent page.
                    value.privacyImage = widget.privacyImage
                    value.termsStatus = widget.termsStatus
                    value.widgetIcon = widget.widgetIcon
                    // Only the widget whose reqCode matches starts the activity, passing the route
                    // under the targetRoute key.
                    if (reqCode == value.reqCode) {
                        awaitingConsentPage = true
                        val targetPath = HubViewScreens.CommonConsentPage.createRoute(value)
                        val params = mapOf("targetRoute" to targetPath)
                        MainIndependentActivity.startComposePage(
                            LocalContext.current, "999", params
                        )
                    }
                    // resetState runs right away, so this Success is not handled again. The page
                    // itself opens later, from the FlowBus listener, once the consent page posts
                    // success.
                    model.resetState()
                } else {
                    // updateStatus true means the terms changed. An in-app modal asks for
                    // agreement instead of the consent page and stays while this Success state
                    // lasts; dismissing it calls resetState, and agreeing sends privacyTermReq
                    // through postConsent.
                    if (value.updateStatus == true) {
                        // Both link labels are filled into the area_agreements_text template. Each
                        // label maps to its URL with the policy parameters appended, or to "" when
                        // that link is missing.
                        ConsentModal(
                            messageText = String.format(
                                cvStringResource(id = R.string.area_agreements_text),
                                cvStringResource(id = R.string.onboadring_agreements_update_terms_and_conditions),
                                cvStringResource(id = R.string.onboadring_agreements_update_privacy_policy)
                            ),
                            messageLinks = mapOf(
                                cvStringResource(id = R.string.onboadring_agreements_update_terms_and_conditions) to if (value.termsLink.isNullOrEmpty()) "" else value.termsLink + UrlUtil.getPolicyAdditionalParameter(),
                                cvStringResource(id = R.string.onboadring_agreements_update_privacy_policy) to if (value.privacyLink.isNullOrEmpty()) "" else value.privacyLink + UrlUtil.getPolicyAdditionalParameter()
                            ),
                            confirmButton = cvStringResource(id = R.string.symptom_checker_welcome_update_Agree),
                            cancelButton = cvStringResource(id = R.string.symptom_checker_welcome_update_cancel),
                            onAgree = {
                                awaitingPostConsent = true
                                model.postConsent(value.privacyTermReq)
                            },
                            onDismiss = {
                                model.resetState()
                            },
                        )
                    } else {
                        // Already agreed and no update pending: the tapped page opens as if no
                        // consent were needed, but only for the widget whose reqCode matches.
                        if (reqCode == value.reqCode) when (currentClickType) {
                            0 -> {
                                widget.config?.diagnosisUrl?.let {
                                    url = UrlUtil.getSymptomAdditionalParameter(
                                        it
                                    )
                                }
                            }

                            1 -> {
                                widget.config?.historyUrl?.let {
                                    url = UrlUtil.getSymptomAdditionalParameter(it)
                                }
                            }

                            2 -> {
                                widget.config?.reportUrl?.let {
                                    url = UrlUtil.getSymptomAdditionalParameter(it, id = data.diagnosisId.toString())
                                }
                            }
                        }
                        model.resetState()
                    }
                }
            } else {
                // No terms request at all: consent passes and the tapped page opens, again only
                // for the requesting widget.
                if (reqCode == value.reqCode) when (currentClickType) {
                    0 -> {
                        widget.config?.diagnosisUrl?.let {
                            url = UrlUtil.getSymptomAdditionalParameter(
                                it
                            )
                        }
                    }

                    1 -> {
                        widget.config?.historyUrl?.let {
                            url = UrlUtil.getSymptomAdditionalParameter(it)
                        }
                    }

                    2 -> {
                        widget.config?.reportUrl?.let {
                            url =
                                UrlUtil.getSymptomAdditionalParameter(it, id = data.diagnosisId.toString())
                        }
                    }
                }
                // resetState runs even when reqCode does not match, so each Success in this branch
                // is handled once.
                model.resetState()
            }
        }

        else -> {}
    }
    // Closing the container clears url, which removes it from the composition; a later tap sets a
    // new url and shows it again.
    if (url.isNotEmpty()) {
        SymptomCheckerContainer(url) {
            url = ""
        }
    }
}

/**
 * The preview draws a blue full-size box with an empty CommonTheme block inside it.
 */
@Preview
@Composable
fun SymptomCheckerPreview() {
    Config()
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Blue)
    ) {
        CommonTheme {
        }
    }

}

/**
 * A stateless card body that draws the result and reports taps through the two callbacks, while
 * consent and navigation stay with the caller. Null data gives an empty date and name, zero ring
 * progress and the someone-else label.
 */
@Composable
internal fun SystemCheckerRecentResultContent(
    widget: Widget?,
    data: SymptomHistoryData?,
    onClick: () -> Unit,
    onItemClick: (SymptomHistoryData) -> Unit,
) {
    // The clip rounds the whole card. Each inner row paints its own background, so the 1dp Spacer
    // between the first two rows shows whatever lies behind the card as a divider.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CommonTheme.color.backgroundColorBgPrimary)
                    .padding(
                        start = CommonTheme.spacing.spacingXl,
                        top = CommonTheme.spacing.spacingLg,
                        end = CommonTheme.spacing.spacingLg,
                        bottom = CommonTheme.spacing.spacingLg
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_symptom_widget),
                        contentDescription = "",
                        tint = CommonTheme.color.foregroundColorFgSecondary
                    )
                    Spacer(modifier = Modifier.width(CommonTheme.spacing.spacingSm))
                    // A missing createTime is passed to convertIsoToCustomFormat as an empty
                    // string.
                    val createTime = data?.createTime ?: ""
                    Text(
                        text = TimeUtils.convertIsoToCustomFormat(createTime),
                        style = CommonTheme.typography.textSmBold
                            .copy(color = CommonTheme.color.textColorTextPrimary)
                    )
                }
                Box(
                    modifier = Modifier
                        .background(
                            CommonTheme.color.backgroundColorBgBrandPrimary,
                            RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                        )
                        .border(
                            1.dp,
                            CommonTheme.color.borderColorBorderBrand,
                            RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                        )
                        .padding(
                            start = CommonTheme.spacing.spacingMd,
                            top = CommonTheme.spacing.spacingXxs,
                            end = CommonTheme.spacing.radiusRadiusMd,
                            bottom = CommonTheme.spacing.spacingXxs
                        )
                ) {
                    // Only the exact value "IS_SELF" selects the myself label; null data or any
                    // other value shows someone else.
                    Text(
                        text = if (data?.who == "IS_SELF") cvStringResource(id = R.string.symptom_checker_basic_my_self) else cvStringResource(
                            id = R.string.symptom_checker_basic_someone_else
                        ),
                        style = CommonTheme.typography.textXsMedium
                            .copy(color = CommonTheme.color.textColorTextBrandSecondary)
                    )
                }
            }
            Spacer(modifier = Modifier.height(1.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CommonTheme.color.backgroundColorBgPrimary)
                    .clickable {
                        // The row stays clickable when data is null, but the callback fires only
                        // when data exists.
                        data?.let { onItemClick.invoke(it) }
                    }
                    .padding(
                        start = CommonTheme.spacing.spacingXl,
                        top = CommonTheme.spacing.spacingLg,
                        end = CommonTheme.spacing.spacingXl,
                        bottom = CommonTheme.spacing.spacingLg
                    ),
                verticalAlignment = Alignment.Top
            ) {
                // percentage is used as a fraction from 0 to 1. The ring takes it as is, while the
                // label multiplies by 100 and truncates; for example, 0.429 gives a ring at 0.429
                // and the text 42%.
                CircularProgress(
                    progress = data?.percentage?.toFloat() ?: 0.0f,
                    barWidth = 7.5.dp,
                    progressColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                    modifier = Modifier.size(48.dp)
                ) {
                    Text(
                        text = "${data?.let { (it.percentage * 100).toInt() }}%",
                        style = CommonTheme.typography.textXsSemiBold.copy(color = CommonTheme.color.textColorTextSecondary)
                    )
                }
                Spacer(modifier = Modifier.width(CommonTheme.spacing.spacingLg))
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = data?.name ?: "",
                        style = CommonTheme.typography.textSmSemiBold,
                        color = CommonTheme.color.textColorTextPrimary,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // The label is moderate when the truncated percent is above 30 and weak
                    // otherwise. For example, 0.31 gives 31 and moderate, while 0.309 gives 30 and
                    // weak; null data counts as 0.
                    Text(
                        text = if ((data?.let { (it.percentage * 100).toInt() } ?: 0) > 30f) cvStringResource(id = R.string.symptom_checker_history_symptom_moderate) else cvStringResource(
                            id = R.string.symptom_checker_history_symptom_weak
                        ),
                        style = CommonTheme.typography.textXsRegular,
                        color = CommonTheme.color.textColorTextTertiary,
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CommonTheme.color.backgroundColorBgPrimary)
                    .padding(
                        start = CommonTheme.spacing.spacingXl,
                        top = CommonTheme.spacing.spacingXs,
                        end = CommonTheme.spacing.spacingXl,
                        bottom = CommonTheme.spacing.spacingXl
                    )
            ) {
                // The label comes from the widget config, with a fixed English fallback when
                // widget, config or button is null. Tapping it runs the caller's start flow, which
                // uses type 0 and diagnosisUrl.
                val buttonName = widget?.config?.button ?: "Start Symptom Checker"
                LoadingButton(text = buttonName, onClick = { onClick.invoke() })
            }
        }
    }
}
