/*
 * Requests consent data for a pillar view code once on entry, then reacts to the view model's
 * consent state. It shows a loading dialog while loading. On success it stores the pillar code,
 * view code, name and consent object in SharedViewModel, navigates by pillar status, calls onEnd
 * and resets the view model. A null code, an Error state or any unlisted state calls onEnd without
 * navigating, and Idle renders nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel
import com.dallefen.mindfulnesslibrary.uistate.ConsentStateUiState
import org.koin.androidx.compose.koinViewModel

/**
 * 触发到量表的时候调用这个方法
 */
@Composable
fun GotoConsendAndSetGoal(
    composeNavigator: AppComposeNavigator,
    pillarViewCode: String?,
    onEnd: () -> Unit,
    successGotoMilestoneProcess: Boolean = false,
    vm: WellnessGoalsModel = koinViewModel()
) {
    // Keyed on Unit, so the request is made once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        if (pillarViewCode != null) {
            vm.getConsent(pillarViewCode)
        } else {
            onEnd.invoke()
        }
    }
    // collectAsState recomposes this function on each new consent state, so exactly one branch is
    // chosen per state.
    when (val coState = vm.consentState.collectAsState().value) {
        is ConsentStateUiState.Loading -> {
            // 显示loading
            CommonLoadingDialog()
        }
        is ConsentStateUiState.Success -> LaunchedEffect(coState) {
            // These side effects run in an effect keyed on the Success state, so they run
            // once per new Success state rather than on each recomposition.
            val consentData = coState.data
            SharedViewModel.setPillarCode(consentData.pillarCode ?: "")
            SharedViewModel.setPillarViewCode(consentData.pillarViewCode ?: "")
            SharedViewModel.setPillarViewName(consentData.pillarName ?: "")
            SharedViewModel.setConsentObject(consentData)
            // The route is looked up from the returned view code and is used only for its theme
            // code; a null route or config falls back to "default".
            val targetRoute = HubUtil.getPillarWidget(HubGoal(consentData.pillarViewCode))

            // A null pillarStatus, or any value other than 0, 1, 2 or 3, matches no branch and
            // navigates nowhere.
            when (consentData.pillarStatus) {
                0 -> {
                    // 直接显示GoalPipe的内容
                }
                1, 2 -> {
                    // 先显示量表，后显示Goal的内容
                    if (!consentData.terms.isNullOrEmpty() && !consentData.privacyPolicy.isNullOrEmpty()) {
                        // The first route argument is "4" normally and "5" when
                        // successGotoMilestoneProcess is true; the third is "yes" only when
                        // haveSetGoal is true.
                        if (successGotoMilestoneProcess.not()) {
                            val currentThemeCode = targetRoute?.config?.themeCode ?: "default"
                            composeNavigator.navigate(
                                HubViewScreens.ConsentPage.createRoute(
                                    "4",
                                    currentThemeCode,
                                    if (consentData.haveSetGoal == true) "yes" else ""
                                )
                            )
                        } else {
                            val currentThemeCode = targetRoute?.config?.themeCode ?: "default"
                            composeNavigator.navigate(
                                HubViewScreens.ConsentPage.createRoute(
                                    "5",
                                    currentThemeCode,
                                    if (consentData.haveSetGoal == true) "yes" else ""
                                )
                            )
                        }
                    }
                }
                3 -> {
                    // 直接显示SetGoal
                    val currentThemeCode = targetRoute?.config?.themeCode ?: "default"
                    // Unlike the consent routes, the third argument here is "yes" when
                    // successGotoMilestoneProcess is false.
                    composeNavigator.navigate(
                        HubViewScreens.SetGoalPage.createRoute(
                            "2",
                            currentThemeCode,
                            if (successGotoMilestoneProcess.not()) "yes" else ""
                        )
                    )
                }
            }

            // This lookup uses the pillarViewCode parameter rather than the returned one, and it
            // overwrites the view code stored above; if the lookup yields null, no navigation
            // happens.
            if (consentData.pillarStatus == 0) {
                // 在获取到成功之后，才加载HomeWidget到内存中
                val listHubs = HubUtil.getPillarWidget(HubGoal(pillarViewCode))
                listHubs?.let {
                    SharedViewModel.setListWidget(it)
                    SharedViewModel.setPillarViewCode(pillarViewCode ?: "")
                    SharedViewModel.setPillarViewName(consentData.pillarName ?: "")
                    val currentThemeCode = it.config?.themeCode ?: "default"
                    composeNavigator.navigate(
                        HubViewScreens.JourneyContainer.createRoute(
                            currentThemeCode
                        )
                    )
                }
            }
            // This runs for every Success state, after any navigate call, whether or not a route
            // was opened.
            onEnd.invoke()
            vm.resetState()
        }
        is ConsentStateUiState.Error -> {
            onEnd.invoke()
        }
        is ConsentStateUiState.Idle -> {

        }
        else -> {
            // Any state type not listed above ends the flow the same way an error does.
            onEnd.invoke()
        }
    }
}
