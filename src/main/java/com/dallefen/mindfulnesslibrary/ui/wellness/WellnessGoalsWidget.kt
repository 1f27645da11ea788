/*
 * Shows a horizontally scrolling row of wellness goal cards and, when one is tapped, decides which
 * page to open for its pillar. A tap on a card whose engagement is disabled goes straight to the
 * pillar journey. Any other tap asks the view model for consent data, and the Success state seen
 * on a later composition picks the consent, set-goal or journey page from pillarStatus. The tapped
 * card's code and name are kept in remembered state between the tap and that composition. Each
 * route writes pillar data into SharedViewModel and then starts MainIndependentActivity with a
 * targetRoute and a theme that falls back to "default".
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.utils.screenWidth
import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.modifier.borderWidget
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.px2dp
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.network.entity.HubGoalInfo
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel
import com.dallefen.mindfulnesslibrary.uistate.ConsentStateUiState
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Joins the view model's consent state to the card row. Navigation starts from composition when
 * that state turns Success, not from the click itself, except for cards with engagement disabled.
 */
@Composable
internal fun WellnessGoalsWidget(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    widgetOption: Widget,
    data: HubGoalInfo,
    model: WellnessGoalsModel = koinViewModel(),
) {
    val context = LocalContext.current
    val hubGoalUiState = model.hubGoalState.collectAsState()
    val consentUiState = model.consentState.collectAsState()
    // These hold the code and name of the last tapped card. The click handler sets them before
    // calling getConsent, so the Success branch routes with that card's values. Both start empty.
    var pillarViewCode by remember { mutableStateOf("") }
    var pillarName by remember { mutableStateOf("") }
    when (val consentState = consentUiState.value) {
        is ConsentStateUiState.Error -> {

        }

        is ConsentStateUiState.Loading -> {
            //Loading
            CommonLoadingDialog()
        }

        is ConsentStateUiState.Success -> {
            // These are written before the status branch, so every route below, ConsentPage
            // included, finds the tapped pillar and its consent object in SharedViewModel. A null
            // pillarCode is stored as an empty string.
            SharedViewModel.setPillarViewCode(pillarViewCode)
            SharedViewModel.setPillarViewName(pillarName)
            SharedViewModel.setPillarCode(consentState.data.pillarCode ?: "")
            SharedViewModel.setConsentObject(consentState.data)
            // pillarStatus picks the page: 1 or 2 may need consent, 0 and 4 open the journey, and
            // 3 opens goal setting. Any other value opens nothing but still reaches resetState.
            when (consentState.data.pillarStatus) {
                1, 2 -> {
                    val terms = consentState.data.terms ?: ""
                    val privacyPolicy = consentState.data.privacyPolicy ?: ""
                    // The consent page opens only when both the terms and the privacy policy text
                    // are non-empty. Its last route argument is "1" only when haveSetGoal is
                    // exactly true and empty otherwise. For example, status 2 with both texts set
                    // and haveSetGoal null gives an empty third argument.
                    if (terms.isNotEmpty() && privacyPolicy.isNotEmpty()) {
                        val pillarWidget = HubUtil.getPillarWidget(HubGoal(pillarViewCode))
                        val theme = pillarWidget?.config?.themeCode
                        MainIndependentActivity.startComposePage(context, "999", mapOf("targetRoute" to HubViewScreens.ConsentPage.createRoute("4", theme ?: "default", if (consentState.data.haveSetGoal == true) "1" else "")))
                    } else {
                        // Only an explicit false sends the user to goal setting; true and null
                        // both go to the journey.
                        if (consentState.data.haveSetGoal == false) {
                            gotoSetGoal(pillarViewCode, context)
                        } else {
                            gotoPillarRouter(pillarViewCode,pillarName,context)
                        }
                    }

                }

                4 -> {
                    gotoPillarRouter(pillarViewCode,pillarName,context)
                }

                0 -> {
                    gotoPillarRouter(pillarViewCode,pillarName,context)
                }

                3 -> {
                    gotoSetGoal(pillarViewCode, context)
                }

            }
            // This runs on every Success pass, after the page start has been requested, whatever
            // pillarStatus was.
            model.resetState()

        }

        else -> {

        }
    }


    WellnessGoalsScreen(
        dataList = data.data,
        widgetOption
    ){
        pillarViewCode = it.code ?: ""
        pillarName = it.name ?: ""
        // Cards with engagement disabled skip the consent request. The shared pillar fields are
        // set here and the journey opens straight from the click, which works because
        // gotoPillarRouter is not composable.
        if (it.engagementDisabled == true ) {
            SharedViewModel.setPillarViewCode(pillarViewCode)
            SharedViewModel.setPillarViewName(pillarName)
            SharedViewModel.setPillarCode(it.pillarCode ?: "")
            gotoPillarRouter(pillarViewCode,pillarName,context)
        } else {
            // Other cards wait for the consent result. The route is chosen when consentState
            // changes and this composable runs again with the stored code and name.
            model.getConsent(it.code ?: "")
        }
    }
}

/**
 * Does nothing when no pillar widget matches the code, so the tap then opens no page. Otherwise it
 * stores the widget with the pillar code and name, then opens JourneyContainer with the widget's
 * theme code, or "default" when the config or theme code is null.
 */
private fun gotoPillarRouter(pillarViewCode: String, pillarName: String, context: Context) {
    val pillarWidget = HubUtil.getPillarWidget(HubGoal(pillarViewCode))
    if (pillarWidget != null) {
        SharedViewModel.setListWidget(pillarWidget)
        SharedViewModel.setPillarViewCode(pillarViewCode)
        SharedViewModel.setPillarViewName(pillarName)
        val theme = pillarWidget.config?.themeCode
        MainIndependentActivity.startComposePage(
            context,
            "999",
            mapOf(
                "targetRoute" to HubViewScreens.JourneyContainer.createRoute(
                    theme ?: "default"
                )
            )
        )
    }
}

@Composable
private fun gotoSetGoal(pillarViewCode: String, context: Context) {
    val pillarWidget = HubUtil.getPillarWidget(HubGoal(pillarViewCode))
    val theme = pillarWidget?.config?.themeCode
    MainIndependentActivity.startComposePage(
        context,
        "999",
        mapOf(
            "targetRoute" to HubViewScreens.SetGoalPage.createRoute(
                "2",
                theme ?: "default"
            )
        )
    )
}


/**
 * Lays out the title and one card per goal; onClick receives the tapped HubGoal as it is in
 * dataList.
 */
@Composable
fun WellnessGoalsScreen(
    dataList: List<HubGoal>,
    widgetOption: Widget,
    onClick: (HubGoal) -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .padding(
                horizontal = 0.dp,
                vertical = 0.dp
            )
    ) {
        // A null widget name falls back to the localized default title.
        Text(
            text = widgetOption.name ?: cvStringResource(R.string.hubview_widget_wellness_my_wellness_goals_title),
            modifier = Modifier.padding(
                horizontal = CommonTheme.spacing.spacingXl,
                vertical = 0.dp
            ),
            style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.horizontalScroll(scrollState),
            verticalAlignment = Alignment.Top
        ) {
            // Only the first card gets the start padding and only the last gets the end padding,
            // so a single card gets both. The 8dp spacer goes between cards only, never after the
            // last.
            for (index in dataList.indices){
                val startPadding = if (index == 0) {
                CommonTheme.spacing.spacingXl
            } else {
                0.dp
            }
                val endPadding = if (index == dataList.size - 1) {
                    CommonTheme.spacing.spacingXl
                } else {
                    0.dp
                }

            Box(
                modifier = Modifier
                    .padding(
                        start = startPadding,
                        top = 0.dp,
                        end = endPadding,
                        bottom = 0.dp
                    )
            ){
                val item = dataList[index]
                // Cards are keyed by pillarViewCode, then code, then list position. A card's
                // composition state follows its code rather than its slot when one of the codes is
                // set.
                key(item.pillarViewCode?: item.code?:index){
                    // Each card is drawn under its own theme group, taken from the pillar widget
                    // found by pillarViewCode, with "default" when none matches.
                    val pillarWidget = HubUtil.getPillarWidget(HubGoal(item.pillarViewCode))
                    val code = pillarWidget?.config?.themeCode?: "default"
                    CommonTheme(groupCode = code) {
                        WellnessGoalItem(
                            item,
                            dataList.size == 1,
                            onClick = {
                                onClick(item)
                            }
                        )
                    }
                }

            }

                if (index != dataList.size -1) {
                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                    )
                }

            }
        }
    }
}

@Composable
fun WellnessGoalItem(
    item: HubGoal,
    isSingleCard:Boolean =false,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Worked width example: if px2dp returned 360 and spacingXl were 16dp, a single card would be
    // 360 - 32 = 328dp wide and each of several cards 298dp. When px2dp gives null, 60 is used as
    // the screen width.
    val context = LocalContext.current
    // Screen width minus the side spacing; cards are narrower when several share the row
    val width = if (isSingleCard) {
        (px2dp(context.screenWidth().toFloat()) ?: 60).dp - (CommonTheme.spacing.spacingXl * 2)
    } else {
        (px2dp(context.screenWidth().toFloat()) ?: 60).dp - (CommonTheme.spacing.spacingXl * 2) - 30.dp
    }
    // Height is fixed at 150dp. The click modifier comes before background and padding, so the
    // whole card, padding included, is tappable. Background is applied before padding, so it also
    // covers the padded edge.
    Row(
        modifier = modifier
            .size(
                width = width,
                height = 150.dp)
            .borderWidget()
            .onClick {
                onClick()
            }.background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(CommonTheme.spacing.spacingXl),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.fillMaxHeight().weight(1f)
        ) {
            Text(
                text = item.getTitle(context),
                color = CommonTheme.color.textColorTextMindfulnessPrimary,
                style = CommonTheme.typography.text2XsMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The description box takes the height left under the title, and the text is cut to
            // three lines with an ellipsis.
            Box(
                modifier = Modifier.weight(1f)
            ){
                Text(
                    text  = item.desc,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }

        // The badge shows the pillar title when engagement is disabled. Otherwise it shows the
        // add-goal text while goalStatus is 0, and the title for any other status. Its own click
        // calls the same onClick as the card.
        CVBadge(
            color = CVBadge.Color.Brand,
            size = CVBadge.Size.md,
            text = when{
                item.engagementDisabled == true -> item.pillarViewTitle?:""
                item.goalStatus ==0 -> cvStringResource(R.string.hubview_widget_wellness_my_wellness_goals_addgoal)
                else->item.pillarViewTitle?:""
            },
            icon = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
            iconAlign = CVBadge.IConAlign.RIGHT ,
            onclick = {
                onClick()
            }
        )
        HorizontalSpacer(width = 8.dp)
        GlideImage(
            imageModel = {item.pillarViewIconUrl}, modifier = Modifier.size(100.dp),
        )
    }
}
@Preview
@Composable
fun WellnessGoalItemPreview() {
    // Two cards are used so the preview shows the narrower multi-card width, the edge paddings and
    // the gap between cards.
    val dataList = listOf(
        HubGoal(
        pillarViewCode = "1",
            pillarViewIconUrl = "icon",
            pillarViewTitle = "Mind",
            weight = 1
    ),
        HubGoal(
            pillarViewCode = "2",
            pillarViewIconUrl = "icon",
            pillarViewTitle = "Lifestyle",
            weight = 1
        )
    )
    CommonTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray)
        ){
            // The click handler is empty, so taps in the preview open nothing.
            WellnessGoalsScreen(
                dataList,
                Widget()
            ){

            }
        }
    }
}
