/*
 * Shows a wellness report screen, built from report data fetched through a view model.
 * WellnessReportRoute fetches the report when it enters composition and again on every
 * "ReportRefresh" event from FlowBus. It logs enter and quit analytics events and shows either a
 * loading indicator or WellnessReportScreen, depending on the collected UI state. The screen lists
 * report items as cards, each with a category icon, a value, an optional BMI gauge, collapsible
 * HTML detail and a help icon. Tapping the help icon opens HraTipDialog and passes the icon's
 * window bounds to the view model's popup state. Two TextView wrappers render the HTML and report
 * after layout whether it overflows a line limit.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.core.text.HtmlCompat
import androidx.core.text.util.LinkifyCompat
import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.network.entity.CategoryCodeEnum
import com.dallefen.mindfulnesslibrary.network.entity.WellnessReportResponse
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.WellnessReportViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.widget.WeightIndicator
import com.dallefen.mindfulnesslibrary.uistate.WellnessReportResponseUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

/**
 * Both effects and the DisposableEffect are keyed on Unit, so they run once for each time this
 * route enters composition. Because of that, a later change of journeyViewCode does not re-run
 * them. The same journeyViewCode is used for every fetch and for both analytics events.
 */
@Composable
fun WellnessReportRoute(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState,
    journeyViewCode: String,
    onComplete: (() -> Unit)? = null,
    wellnessReportViewModel: WellnessReportViewModel = koinViewModel()
) {
    // The when block below switches on this value, and collectAsState recomposes the route on each
    // new emission.
    val wellnessUiState by wellnessReportViewModel.wellnessReportResponse.collectAsState()

    LaunchedEffect(Unit) {
        wellnessReportViewModel.getWellnessReport(journeyViewCode)
    }

    // Each event received under the "ReportRefresh" key repeats the initial fetch with the same
    // journeyViewCode. The reloaded data therefore reaches the screen through the same
    // wellnessUiState flow.
    LaunchedEffect(Unit) {
        FlowBus.withStick<String>("ReportRefresh").register {
            wellnessReportViewModel.getWellnessReport(journeyViewCode)
        }
    }

    // remember keeps the first-composition timestamp across recompositions, so the quit event
    // measures from when the route first appeared.
    var enterTime by remember { mutableStateOf(System.currentTimeMillis()) }

    // Two events with the same name are sent, told apart by their type code: ENTER as soon as the
    // route composes and QUIT when it leaves composition.
    DisposableEffect(Unit) {
        wellnessReportViewModel.sendEvent(
            "hra-report-loaded",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(
                journey_view_code = journeyViewCode
            )
        )
        onDispose {
            // Duration is integer seconds from Long division, so fractions are dropped: 12,900 ms
            // on screen gives 12, and anything under 1,000 ms gives 0.
            wellnessReportViewModel.sendEvent(
                "hra-report-loaded",
                EventTypeEnum.QUIT.eventTypeCode,
                AnalyticsLog(
                    duration = (System.currentTimeMillis() - enterTime) / 1000,
                    journey_view_code = journeyViewCode
                )
            )
        }
    }

    // Binding the subject to state lets the Success branch smart-cast and read data. Any state
    // other than Loading or Success draws nothing at all.
    when (val state = wellnessUiState) {
        is WellnessReportResponseUiState.Loading -> {
            // The loading view fills the screen with the primary background and centres a 32 dp
            // indicator.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CommonTheme.color.backgroundColorBgPrimary),
                contentAlignment = Alignment.Center
            ) {
                AghLoadingIndicator(
                    modifier = Modifier.size(32.dp),
                )
            }
        }

        is WellnessReportResponseUiState.Success -> {
            // onComplete doubles as the back handler. When it is null, back falls back to
            // composeNavigator.popBackStack().
            WellnessReportScreen(
                composeNavigator = composeNavigator,
                wellnessReportViewModel = wellnessReportViewModel,
                wellnessReportData = state.data,
                onBack = onComplete,
                onComplete = onComplete
            )
        }

        else -> {
        }
    }
}

/**
 * Draws the header and the scrolling list of report cards, and keeps the tip dialog's visibility
 * and content as local state. Back goes to onBack when it is given and otherwise pops
 * composeNavigator's back stack.
 */
@Composable
fun WellnessReportScreen(
    composeNavigator: AppComposeNavigator? = null,
    wellnessReportViewModel: WellnessReportViewModel,
    wellnessReportData: WellnessReportResponse,
    onBack: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null
) {
    // popupState comes from the view model, which ReportItem fills through showPopup; the check at
    // the end of content reads its activeItemIndex and iconBounds.
    val popupState by wellnessReportViewModel.popupState.collectAsState()

    var showHraTipDialog: Boolean by remember { mutableStateOf(false) }
    // The initial item holds empty strings and level 0. It is never shown, because the dialog
    // appears only after a card's onClick has replaced it and set showHraTipDialog in the same
    // step.
    var hraTipContent by remember {
        mutableStateOf(WellnessReportResponse.WellnessReportItem("", "", "", 0, "", "", "", "", ""))
    }
    val context = LocalContext.current
    // Dialog opens its own window, so where this sits in the composition does not affect whether
    // it draws above the list. Closing by onApply or onDismiss just clears the flag.
    if (showHraTipDialog) {
        HraTipDialog(
            tipContent = hraTipContent,
            onApply = {
                showHraTipDialog = false
            },
            onDismiss = {
                showHraTipDialog = false
            }
        )
    }
    rememberCoroutineScope()

    CommonColumnLayout(
        modifier = Modifier.background(color = CommonTheme.color.backgroundColorBgTertiary),
        statusBarColor = CommonTheme.color.backgroundColorBgPrimary,
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.hra_reportpage_title),
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
                rightIcon = painterResource(R.drawable.icon_wellness_report_edit),
                rightIconColor = CommonTheme.color.foregroundColorFgTertiary,
                leftAction = {
                    if (onBack != null) onBack() else composeNavigator?.popBackStack()
                },
                rightAction = {
                },
                modifier = Modifier.background(CommonTheme.color.backgroundColorBgPrimary)
            )
        }, content = {

            LazyColumn(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = CommonTheme.spacing.spacingSpacingXl, end = CommonTheme.spacing.spacingSpacingXl)
            ) {
                // Cards follow reportList order (unhealthy, then at risk, then healthy). The list
                // index goes through as itemIndex so the popup state can tell which card's help
                // icon was tapped.
                itemsIndexed(wellnessReportData.reportList) { index, item ->
                    ReportItem(
                        itemIndex = index,
                        wellnessReportViewModel = wellnessReportViewModel,
                        item = item,
                        tagTextColor = CommonTheme.color.textColorTextBrandPrimary,
                        borderColorBorder = CommonTheme.color.textColorTextBrandPrimary,
                        backgroundColorBgPrimary = CommonTheme.color.backgroundColorBgPrimary,
                        onClick = { clickedItem ->
                            hraTipContent = clickedItem
                            showHraTipDialog = true
                        }
                    )
                }
            }

            if (popupState.activeItemIndex != null && popupState.iconBounds != null) {
                val screenWidthDp = LocalConfiguration.current.screenWidthDp
                val actualPopupWidth = screenWidthDp.dp - CommonTheme.spacing.spacingSpacing6Xl
            }
        })
}

/**
 * Draws one report card: a header row with icon, name, value and tag, then a divider, then a BMI
 * gauge for BMI items only. Below that come the HTML detail, which can be expanded, and a footer
 * with a Read more/Hide toggle and a help icon. The help icon both calls onClick and asks the view
 * model to show a popup anchored at the icon.
 */
@Composable
fun ReportItem(
    itemIndex: Int,
    wellnessReportViewModel: WellnessReportViewModel,
    item: WellnessReportResponse.WellnessReportItem,
    tagTextColor: Color,
    borderColorBorder: Color,
    backgroundColorBgPrimary: Color,
    onClick: ((WellnessReportResponse.WellnessReportItem) -> Unit)? = null
) {
    // isShowAll selects the expanded detail. isShowBtn starts true, so the toggle shows until the
    // first layout of the detail text reports through onTextTruncated whether it overflows.
    var isShowAll by remember { mutableStateOf(false) }
    var isShowBtn by remember { mutableStateOf(true) }
    var wellnessbody_shape: Int
    // Picks the badge icon from categoryCode, and the first matching branch wins. Blood pressure,
    // cholesterol and blood sugar share the pulse icon, and any unknown code falls back to the
    // body-shape icon.
    when {
        item.categoryCode == CategoryCodeEnum.MyBMI.categoryCode -> wellnessbody_shape =
            R.drawable.wellnessbody_shape

        item.categoryCode == CategoryCodeEnum.BLOODPRESSURE.categoryCode -> wellnessbody_shape =
            R.drawable.wellness_pulse

        item.categoryCode == CategoryCodeEnum.CHOLESTEROLLEVEL.categoryCode -> wellnessbody_shape =
            R.drawable.wellness_pulse

        item.categoryCode == CategoryCodeEnum.SMOKEBEHAVIOR.categoryCode -> wellnessbody_shape =
            R.drawable.wellness_smoke

        item.categoryCode == CategoryCodeEnum.DRINKINGBEHAVIOR.categoryCode -> wellnessbody_shape =
            R.drawable.wellness_drinking

        item.categoryCode == CategoryCodeEnum.BLOODSUGAR.categoryCode -> wellnessbody_shape =
            R.drawable.wellness_pulse

        item.categoryCode == CategoryCodeEnum.PHYSICALACTIVITY.categoryCode -> wellnessbody_shape =
            R.drawable.wellness_dumbbell_large

        // For mental status the level selects the icon: 1 to 4 each have their own, and any other
        // level, such as 0 or 5, uses the body-shape icon.
        item.categoryCode == CategoryCodeEnum.MENTALSTATUS.categoryCode -> wellnessbody_shape =
            when (item.level) {
                1 -> R.drawable.wellness_confounded
                2 -> R.drawable.wellness_downcast
                3 -> R.drawable.wellness_low_energy
                4 -> R.drawable.wellness_balance
                else -> R.drawable.wellnessbody_shape
            }

        else -> wellnessbody_shape = R.drawable.wellnessbody_shape
    }
    // Holds the help icon's window bounds, set by onGloballyPositioned. It stays null until the
    // icon has been laid out, and it is only ever set when the item has a remark.
    var iconBounds by remember { mutableStateOf<Rect?>(null) }
    VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
    // The card pads only top and bottom; each row adds its own horizontal padding. This lets the
    // divider, which has no horizontal padding, run across the full width of the card.
    Box(
        modifier = Modifier
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg)
            )
            .padding(
                top = CommonTheme.spacing.spacingSpacingLg,
                bottom = CommonTheme.spacing.spacingSpacingLg
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    start = CommonTheme.spacing.spacingSpacingXl,
                    end = CommonTheme.spacing.spacingSpacingXl
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the leftover width to the icon and name, so the tag box keeps
                // its own width and long category names ellipsize on one line.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    CVBadge(
                        color = CVBadge.Color.Brand,
                        size = CVBadge.Size.md,
                        icon = painterResource(id = wellnessbody_shape)
                    )
                    HorizontalSpacer(CommonTheme.spacing.spacingSpacingMd)
                    // With both unit and result empty, only the bold name is shown. Otherwise a
                    // small placeholder-coloured name sits above the bold value.
                    if (item.unit.isEmpty() && item.result.isEmpty()) {
                        Text(
                            text = item.categoryName,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = CommonTheme.typography.textMdBold.copy(color = CommonTheme.color.textColorTextPrimary),
                        )
                    } else {
                        Column {
                            Text(
                                text = item.categoryName,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = CommonTheme.typography.text2XsRegular.copy(color = CommonTheme.color.textColorTextPlaceholder),
                            )
                            // For example, result "24.5" with unit "kg" shows "24.5 kg", while
                            // result "Normal" with an empty unit shows just "Normal".
                            Text(
                                text = if (item.unit.isNotEmpty()) item.result + " " + item.unit else item.result,
                                style = CommonTheme.typography.textMdBold.copy(color = CommonTheme.color.textColorTextPrimary),
                            )
                        }
                    }
                }
                // Draws the tag as a pill 22 dp high with a 1 dp border, using the colours passed
                // in by the caller.
                Box(
                    modifier = Modifier
                        .background(
                            backgroundColorBgPrimary,
                            RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                        )
                        .border(
                            1.dp,
                            borderColorBorder,
                            RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                        )
                        .height(22.dp)
                        .padding(
                            horizontal = CommonTheme.spacing.spacingSpacingMd,
                            vertical = CommonTheme.spacing.spacingSpacingXxs
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.tag,
                        overflow = TextOverflow.Ellipsis,
                        style = CommonTheme.typography.textXsMedium.copy(color = tagTextColor),
                    )
                }
            }
            Divider(
                modifier = Modifier.padding(
                    vertical = CommonTheme.spacing.spacingSpacingXl
                ), color = CommonTheme.color.backgroundColorBgTertiary, thickness = 2.dp
            )
            if (item.categoryCode == CategoryCodeEnum.MyBMI.categoryCode) {
                // Maps the BMI level to the gauge fraction passed to WeightIndicator: 0 gives
                // 0.08, 1 gives 0.3, 2 gives 0.6, 3 gives 0.8, and any other level, such as 4 or
                // -1, gives 0.2.
                val progress = when (item.level) {
                    0 -> 0.08f
                    1 -> 0.3f
                    2 -> 0.6f
                    3 -> 0.8f
                    else -> 0.2f
                }
                Box(
                    modifier = Modifier.padding(
                        start = CommonTheme.spacing.spacingSpacingXl,
                        end = CommonTheme.spacing.spacingSpacingXl
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    WeightIndicator(progress, item.level)
                }
            }
            Box(
                modifier = Modifier.padding(
                    start = CommonTheme.spacing.spacingSpacingXl,
                    end = CommonTheme.spacing.spacingSpacingXl
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Each value of isShowAll gets its own HtmlTextByAndroid1, cross-faded. Collapsed
                // shows at most 4 lines and expanded at most 99, while maxLines stays 4 as the
                // overflow threshold. So expanded text longer than 4 lines keeps isShowBtn true
                // and the Hide link stays visible. Collapsed text is capped at 4 lines, so there
                // the check depends on the ellipsis of the last line.
                AnimatedContent(
                    targetState = isShowAll,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                ) { targetState ->
                    HtmlTextByAndroid1(
                        html = item.detail,
                        maxShowLines = if (targetState) 99 else 4,
                        maxLines = 4,
                        modifier = Modifier.fillMaxWidth(),
                        onTextTruncated = { truncated -> isShowBtn = truncated },
                    )
                }
            }
            // The footer row appears when there is a remark to explain or a toggle to show, and is
            // skipped when there is neither.
            if (item.remark.isNotEmpty() || isShowBtn) {
                Row(
                    modifier = Modifier
                        .padding(
                            start = CommonTheme.spacing.spacingSpacingXl,
                            end = CommonTheme.spacing.spacingSpacingXl
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    if (isShowBtn) Text(
                        text = if (isShowAll) cvStringResource(R.string.hra_reportpage_hide) else cvStringResource(
                            R.string.hra_reportpage_readMore
                        ), modifier = Modifier.clickable {
                            // Flipping isShowAll swaps the AnimatedContent target, which then lays
                            // out a fresh text view that reports overflow again.
                            isShowAll = !isShowAll
                        }, style = CommonTheme.typography.textSmBold.copy(color = CommonTheme.color.textColorTextBrandPrimary),
                    )
                    // The weighted spacer pushes the help icon to the end of the row and gives the
                    // row a fixed height of 30 dp.
                    Box(modifier = Modifier.weight(1f).height(30.dp))
                    if (item.remark.isNotEmpty()) {
                        Icon(
                            painter = painterResource(com.dallefen.cvdesign.R.drawable.ic_help_icon),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp).clickable {
                                // onClick runs first, and in WellnessReportScreen it opens the tip
                                // dialog. The popup request follows only if the icon's bounds have
                                // already been measured.
                                onClick?.invoke(item)
                                iconBounds?.let {
                                    wellnessReportViewModel.showPopup(
                                        itemIndex, it, item.remark
                                    )
                                }
                            }.onGloballyPositioned { coordinates ->
                                iconBounds = coordinates.boundsInWindow()
                            },
                            tint = CommonTheme.color.foregroundColorFgTertiary
                        )
                    }
                }
            }
        }
    }
}



/**
 * Shows a dialog card holding an item's category name, remark and HTML citation. The close icon,
 * the confirm button and a dismiss request from the dialog itself (outside tap or back) all call
 * onDismiss.
 */
@Composable
fun HraTipDialog(
    tipContent: WellnessReportResponse.WellnessReportItem,
    onApply: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth().background(
                CommonTheme.color.backgroundColorBgPrimary, RoundedCornerShape(
                    CommonTheme.spacing.radiusRadius2Xl
                )
            ).padding(
                start = CommonTheme.spacing.spacingSpacing3Xl,
                top = CommonTheme.spacing.spacingSpacingLg,
                end = CommonTheme.spacing.spacingSpacing3Xl,
                bottom = CommonTheme.spacing.spacingSpacing3Xl,
            ),
            verticalArrangement = Arrangement.Bottom
        ) {
            // Aligned to End and shifted 12 dp right, the close icon moves into the card's end
            // padding, nearer the corner.
            Icon(
                modifier = Modifier.align(Alignment.End)
                    .offset(x = 12.dp)
                    .clickable {
                        onDismiss()
                    },
                contentDescription = "",
                painter = painterResource(com.dallefen.cvdesign.R.drawable.cog_ic_close),
                tint = CommonTheme.color.foregroundColorFgTertiary
            )
            Text(
                text = tipContent.categoryName,
                color = CommonTheme.color.textColorTextPrimary,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textLgBold,
            )
            VerticalSpacer(8.dp)
            Text(
                text = tipContent.remark,
                modifier = Modifier.fillMaxWidth(),
                color = CommonTheme.color.textColorTextTertiary,
                style = CommonTheme.typography.textSmRegular,
            )
            VerticalSpacer(8.dp)
            // The citation uses the link-enabled wrapper, so anchors in it and bare web addresses
            // become tappable spans.
            HtmlTextByAndroid(html = tipContent.citation, onLinkClick = { url ->
            })
            VerticalSpacer(24.dp)
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                CVButton(
                    modifier = Modifier.fillMaxWidth(1f),
                    hierarchy = CVButton.Hierarchy.PrimaryBrand,
                    size = CVButton.Size.lg,
                    onClick = {
                        onDismiss()
                    },
                    text = cvStringResource(R.string.setgoal_btn_confirm),
                )
            }
        }
    }
}

/**
 * Wraps a plain TextView that renders HTML in one colour. It sets no movement method, so links are
 * not tappable. update runs after the view is created and again on recomposition with new
 * arguments. Each run reapplies the text and limits and registers a new one-shot layout listener.
 */
@Composable
fun HtmlTextByAndroid1(
    html: String,
    maxShowLines: Int = 999,
    maxLines: Int = 4,
    modifier: Modifier = Modifier,
    onTextTruncated: ((Boolean) -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null
) {
    // Compose Color is converted once per composition to the ARGB int that TextView.setTextColor
    // expects.
    val color = CommonTheme.color.textColorTextPrimary.toArgb()
    val textTruncated = remember { mutableStateOf(false) }
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        update = { textView ->
            // 处理 URL 转 HTML 链接
            val htmlContent = if (Patterns.WEB_URL.matcher(html).matches()) {
                "<a href=\"$html\">$html</a>"
            } else {
                // Only a string that as a whole is a web address gets wrapped in an anchor.
                // Markup, or text with an address inside it, passes through unchanged because
                // matches() needs the entire string to match.
                html
            }
            textView.maxLines = maxShowLines
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.text = HtmlCompat.fromHtml(htmlContent.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            textView.setTextColor(color)
            // Reports once laid out whether the text is longer than maxLines
            textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so it reports once per update. If no
                    // layout exists yet, it returns without reporting, and isShowBtn keeps its
                    // previous value.
                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val layout = textView.layout ?: return
                    val lineCount = textView.lineCount
                    // Overflow means more lines than maxLines, or an ellipsis on the last shown
                    // line. With maxLines 4: 6 lines gives true, 3 lines with no ellipsis gives
                    // false, and 4 shown lines with the fourth ellipsized gives true.
                    val truncated = lineCount > maxLines ||
                        (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0)
                    onTextTruncated?.invoke(truncated)
                }
            })
        },
    )
}

/**
 * Same rendering and overflow report as HtmlTextByAndroid1, but with clickable links. The factory
 * sets up link handling once per view, and update parses the HTML and then adds web-address spans
 * that the HTML did not already mark up.
 */
@Composable
fun HtmlTextByAndroid(
    html: String,
    maxShowLines: Int = 999,
    maxLines: Int = 4,
    modifier: Modifier = Modifier,
    onTextTruncated: ((Boolean) -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null
) {
    val color = CommonTheme.color.textColorTextBrandTertiary
    val textTruncated = remember { mutableStateOf(false) }
    AndroidView(factory = { context ->
        TextView(context).apply {
            // LinkMovementMethod routes touches on link spans to those spans, which is what makes
            // URL spans open when tapped. isClickable lets the view take those touches.
            movementMethod = LinkMovementMethod.getInstance()
            isClickable = true
            setLinkTextColor(color.toArgb())
            // autoLinkMask is left off because it replaces existing anchors when text is set.
            // Plain web URLs in the parsed text are linked in update instead.
            this.autoLinkMask = 0
            // The click listener is attached only when onLinkClick is given, and it passes the
            // view's whole text, not one link's address.
            if (onLinkClick != null) {
                setOnClickListener { view ->
                    onLinkClick((view as TextView).text.toString())
                }
            }
        }
    }, modifier = modifier, update = { textView ->
        // 处理 URL 转 HTML 链接
        val htmlContent = if (Patterns.WEB_URL.matcher(html).matches()) {
            "<a href=\"$html\">$html</a>"
        } else {
            // As in HtmlTextByAndroid1, only a string that is wholly a web address is turned into
            // an anchor before parsing.
            html
        }
        textView.maxLines = maxShowLines
        textView.ellipsize = TextUtils.TruncateAt.END
        val spanned = SpannableString(HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_LEGACY))
        LinkifyCompat.addLinks(spanned, Patterns.WEB_URL, "http://", arrayOf("https://", "rtsp://"), Linkify.sUrlMatchFilter, null)
        textView.text = spanned
        // Reports once laid out whether the text is longer than maxLines
        textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Same one-shot overflow check as HtmlTextByAndroid1: remove the listener, skip if
                // there is no layout yet, then report lines over maxLines or an ellipsized last
                // line.
                textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layout = textView.layout ?: return
                val lineCount = textView.lineCount
                val truncated = lineCount > maxLines ||
                    (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0)
                onTextTruncated?.invoke(truncated)
            }
        })
    })
}

/** Every category of the report, the unhealthy ones first, then those at risk, then the healthy. */
private val WellnessReportResponse.reportList: List<WellnessReportResponse.WellnessReportItem>
    get() = unhealthy.orEmpty() + atRisk.orEmpty() + healthy.orEmpty()
