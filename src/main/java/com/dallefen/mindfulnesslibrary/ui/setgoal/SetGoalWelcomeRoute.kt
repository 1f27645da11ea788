package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.lifecycle.SavedStateHandle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.LoadingButton
import com.dallefen.lib_common.designsystem.view.MyWebView
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.ClickableTextWithLinks
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * Route composable for the SetGoal workflow welcome screen.
 *
 * This route is responsible for:
 * 1. Collecting data from a [SetGoalViewModel] and [SharedViewModel].
 * 2. Handling side effects like sending tracking events on entry and on user interaction.
 * 3. Managing navigation to the next screen once consent is submitted successfully.
 * 4. Handling loading and error states from the data layer.
 * 5. Passing the final state and event handlers down to the stateless [SetGoalWelcomeScreen].
 *
 * @param composeNavigator The navigator for screen-to-screen navigation.
 * @param scaffoldState The scaffold state for showing snackbars and other UI elements.
 * @param vm The ViewModel managing the logic for this feature.
 * @param groupCode The group code associated with the current user.
 * @param haveSetGoal A non-empty string if the user has set a goal.
 */
@Composable
fun SetGoalWelComeRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    vm: SetGoalViewModel = koinViewModel(),
    groupCode: String,
    haveSetGoal: String,
) {
    // Collect state from shared and local ViewModels. The `consentData` from SharedViewModel
    // is the source for the consent details displayed on the UI.
    val consentData by SharedViewModel.consentData.collectAsState()

    // consent drives the Loading, Success and Error handling at the end of this function.
    val consent by vm.consent.collectAsState()
    // Collect the pillar name from the SharedViewModel to pass to the screen.
    val pillarViewName by SharedViewModel.pillarViewName.collectAsState()

    // Render the main screen content.
    SetGoalWelcomeScreen(
        vm = vm,
        // Pass the loaded consent data to the screen for display.
        result = consentData,
        pillarViewName = pillarViewName ?: "",
        // Define the onClick action for the "Get Started" button.
        onGetStartedClick = {
            vm.sendEvent("pillar-welcome-getstart", EventTypeEnum.CLICK.eventTypeCode)

            // Consent is only submitted when the pillar status is 1, 2 or 4.
            when (consentData?.pillarStatus) {
                1, 2, 4 -> {
                    // consentData is a delegated property, so the non-null pillarStatus match
                    // above cannot smart-cast it. The ?.let re-checks it before submitting. For
                    // any other status, or null data, the click only sends the event.
                    consentData?.let { vm.submitConsent(it) }
                }
            }
        },
        imageAndLinks = consentData,
        groupCode = groupCode,

        // Define the onBack action for the navigation bar.
        onBack = {
            composeNavigator.popBackStack()
        }
    )

    var enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
    // Track page entry
    DisposableEffect(Unit) {
        // Keyed on Unit, so the enter event is sent once when this route enters composition, not
        // on every recomposition.
        vm.sendEvent("pillar-welcome-loaded", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(
                pillarCode = vm.pillarCode,
            ))

        // DisposableEffect must return an onDispose result; there is nothing to release here.
        onDispose {
        }
    }

    // Reacts to the state of the consent submission.
    when (consent) {
        is GaolAndConsentUiState.Loading -> {
            // Show a loading indicator while a network request is in progress.
            CommonLoadingDialog()
        }
        is GaolAndConsentUiState.Success -> {

            // Entry types "4" and "5" take the same steps: pop, then open JourneyContainer when
            // haveSetGoal is non-empty, else SetGoalPage with "1" and groupCode. They differ only
            // in the extra "yes1" argument that "5" passes to SetGoalPage.
            if (vm.entryType == "4") {
                composeNavigator.popBackStack(true)
                if (haveSetGoal.isNotEmpty()) {
                    // The HubGoal carries only pillarViewCode. When consentData is null, that code
                    // is null too.
                    val widget = HubUtil.getPillarWidget(HubGoal(pillarViewCode = consentData?.pillarViewCode))
                    widget?.let {
                        // The widget is stored in SharedViewModel before the route is opened. The
                        // route itself carries only the theme code, which falls back to "default"
                        // when config or themeCode is null.
                        SharedViewModel.setListWidget(it)
                        composeNavigator.navigate(
                            HubViewScreens.JourneyContainer.createRoute(it.config?.themeCode ?: "default"),
                        )
                    }
                } else {
                    composeNavigator.navigate(
                        HubViewScreens.SetGoalPage.createRoute(
                            "1",
                            groupCode
                        )
                    )
                }
            } else if (vm.entryType == "5") {
                composeNavigator.popBackStack(true)

                if (haveSetGoal.isNotEmpty()) {
                    val widget = HubUtil.getPillarWidget(HubGoal(pillarViewCode = consentData?.pillarViewCode))
                    widget?.let {
                        SharedViewModel.setListWidget(it)
                        composeNavigator.navigate(
                            HubViewScreens.JourneyContainer.createRoute(it.config?.themeCode ?: "default"),
                        )
                    }
                } else {
                    composeNavigator.navigate(
                        HubViewScreens.SetGoalPage.createRoute(
                            "1",
                            groupCode,
                            "yes1"
                        )
                    )
                }
            } else {
                // For any other entry type the pop happens only inside let. If getPillarWidget
                // returns null, nothing navigates and the screen stays, but resetState below still
                // runs, so the Success state is consumed.
                val widget = HubUtil.getPillarWidget(HubGoal(pillarViewCode = consentData?.pillarViewCode))
                widget?.let {
                    composeNavigator.popBackStack(true)
                    SharedViewModel.setListWidget(it)
                    composeNavigator.navigate(
                        HubViewScreens.JourneyContainer.createRoute(it.config?.themeCode ?: "default"),
                    )

                }
            }
            // Reset the ViewModel's state so this block does not
            // re-execute on recompositions.
            vm.resetState()
        }
        is GaolAndConsentUiState.Error -> {
            // If an error occurred, use the reusable ProcessError component to show a snackbar.
            ProcessError(
                consent,
                scaffoldState,
                (consent as GaolAndConsentUiState.Error).exception
            )
        }
        else -> { }
    }
}

/**
 * The stateless UI component for the SetGoal welcome screen.
 * It receives all its data and event handlers as parameters, making it easy to preview and test.
 *
 * @param vm The viewModel
 * @param result The consent data providing the welcome title and content.
 * @param pillarViewName The name of the pillar view.
 * @param onGetStartedClick The action to perform when the primary button is clicked.
 * @param imageAndLinks The consent data providing the image and the terms and privacy policy links.
 * @param groupCode The group code associated with the current user.
 * @param onBack The action for the navigation icon's click.
 */
@Composable
fun SetGoalWelcomeScreen(
    vm: SetGoalViewModel,
    result: ConsentResult?,  // passbyConsentData
    pillarViewName: String,
    onGetStartedClick: () -> Unit,
    imageAndLinks: ConsentResult?,  // ConsentDataResult
    groupCode: String,
    onBack: () -> Unit,
) {
    // The template needs two format specifiers. The two link texts must appear verbatim in the
    // result, because the same strings are the keys of links below.
    val pillarWelcome = String.format(
        cvStringResource(id = R.string.mindfulness_welcome_termsOfuse_privacy_policy),
        cvStringResource(id = R.string.mindfulness_welcome_termsOfuse),
        cvStringResource(id = R.string.mindfulness_welcome_privacyPolicy),
    )
    // Starts unchecked, so Get Started stays disabled until the box is ticked. It is held with
    // remember, so it resets when this screen leaves composition.
    var checkPolicy by remember { mutableStateOf(false) }
    // Keys are the visible link texts and values are the target URLs. If imageAndLinks or a field is
    // null, toString() yields the text "null" as the URL. If both link texts are equal, the later
    // entry replaces the earlier one.
    val links = mapOf(
        cvStringResource(id = R.string.mindfulness_welcome_termsOfuse) to imageAndLinks?.terms.toString(),
        cvStringResource(id = R.string.mindfulness_welcome_privacyPolicy) to imageAndLinks?.privacyPolicy.toString(),
    )
    var visibilityDialog by remember { mutableStateOf(false) }
    var currentPolicyUrl by remember { mutableStateOf("") }
    var consentFullPageVisible by remember { mutableStateOf(false) }

    val scope: CoroutineScope = rememberCoroutineScope()

    LaunchedEffect(Unit) {
        FlowBus.withStick<Pair<String, Any?>>("web.fun.nativeHandler").register(scope) {

        }
    }

    CommonColumnLayout(
        modifier = Modifier
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .containWindowInseTop(),
        false,
        appBar = {
            CVPageHeader(
                titleName = "",
                leftAction = onBack,
            )
        },
    ) {
        // Content section - scrollable
        Column(
            modifier = Modifier
                .padding(16.dp, 0.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Illustration
            GlideImage(
                imageModel = {
                    imageAndLinks?.imgUri
                },
                modifier = Modifier.size(345.dp, 390.dp),
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Welcome title - using design spec
            Text(
                text = result?.welcomeTitle ?: "",
                style = CommonTheme.typography.disPlayXsSemiBold.copy(
                    color = CommonTheme.color.textColorTextSecondary,
                ),
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Description text - using design spec
            Text(
                text = result?.welcomeContent ?: "",
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextSecondary,
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(modifier = Modifier.weight(1f))
        }

        // Bottom section - terms and button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp, 16.dp, 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
               // In "PureDisplay" mode neither the checkbox nor the Get Started button is shown.
               // Only the term links stay clickable, so nothing can be submitted.
               if (vm.entryType != "PureDisplay") CVBasicRadioBox(
                   checked = checkPolicy,
                   type = "CheckBox",
                   onClick = {
                       checkPolicy = !checkPolicy
                   },
                   checkColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                   checkBorderColor = CommonTheme.color.borderColorBorderBrandSolidAlt,
                   unCheckBorderColor = CommonTheme.color.borderColorBorderPrimary,
               )
            val context = LocalContext.current
            Spacer(modifier = Modifier.width(8.dp))
            // A link click stores the URL first and then opens the dialog, so the dialog branch
            // always reads the clicked URL.
            ClickableTextWithLinks(
                text = pillarWelcome,
                links = links,
                onLinkClick = { url ->
                    currentPolicyUrl = url
                    visibilityDialog = true
                },
            )
        }

        // Get Started button
        if (vm.entryType != "PureDisplay") LoadingButton(
            text = cvStringResource(id = R.string.mindfulness_welcome_get_started),
            enabled = checkPolicy,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 0.dp)
                .height(48.dp),
            onClick = onGetStartedClick
        )

        Spacer(modifier = Modifier.height(40.dp))
    }
    if (visibilityDialog) {
        // Determine which policy the opened url belongs to.
        var currentPolicyType = "term"
        // The type starts as "term". Any entry whose URL is contained in the clicked URL overrides
        // it. mapOf keeps insertion order, so with several matches the last entry wins. The key is
        // compared with the terms-of-use link text.
        for ((key, value) in links) {
            if (currentPolicyUrl.contains(value)) {
                currentPolicyType = if (cvStringResource(id = R.string.mindfulness_welcome_termsOfuse) == key) {
                    "term"
                } else {
                    "policy"
                }
            }
        }
        val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
        // This effect lives inside the if, so closing the dialog disposes it. Each opening sends
        // one view event, using the policy type computed at that moment.
        DisposableEffect(Unit) {
            vm.sendEvent("pillar-consent-view-loaded", EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(
                    type = currentPolicyType,
                ))

            onDispose {
            }
        }
       // Dismissing clears visibilityDialog, which removes this whole branch from composition.
       ConsentPage(
           policyUrl = currentPolicyUrl,
           onDismiss = {
               visibilityDialog = false
           }
       )
    }
}

//A composable for a full screen web page dialog. It displays a custom title and a WebView with the specified URL.
// It also handles back button presses and provides a functional close button.
@Composable
fun ConsentFullPage(
    title: String = "",
    policyUrl: String,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current

    // Use a remember block to create the WebView instance so it's not recreated on every recomposition.
    val myWebView = remember {
        // Remembered so the same WebView instance survives recomposition and keeps its loaded
        // page.
        MyWebView(context)
    }
    AnyPopDialog(
        onDismiss = onDismiss,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(
                        RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp)
                    )
                    .padding(
                        bottom = with(LocalDensity.current) {
                            // The inset arrives in pixels and is converted with the current
                            // density. For example, 126 px at density 3.0 gives 42 dp of bottom
                            // padding.
                            WindowInsets.navigationBars.getBottom(this).toDp()
                        }
                    )
                    .background(CommonTheme.color.backgroundColorBgPrimary)
                    .containWindowInseTop(true)
            ) {
                Column {
                    CVPageHeader(
                        titleName = title,
                        titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                        leftAction = onDismiss,
                        modifier = Modifier.background(CommonTheme.color.backgroundColorBgBrandSolid),
                    )
                    // factory hands over the remembered WebView instead of building a new one.
                    // Every run of update calls loadUrl again, not only the first.
                    AndroidView(
                        factory = { myWebView },
                        update = {
                            it.loadUrl(policyUrl)
                        }
                    )
                }
            }
            CVPageHeader(
                titleName = title,
                titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                leftAction = onDismiss,
                modifier = Modifier
                    .background(CommonTheme.color.backgroundColorBgPrimary)
                    .containWindowInseTop(true),
            )
        }
    )
    // Handle the system back button.It calls the onDismiss callback.
    BackHandler(
        onBack = {
            onDismiss()
        },
    )
}

/**
 * A composable function that displays a web page dialog.
 * The dialog contains a WebView to load the given URL and a custom close button.
 *
 * @param policyUrl The URL of the web page to be displayed.
 * @param onDismiss A lambda function that is called when the dialog should be dismissed,
 * either by pressing the close button or navigating back.
 */
@Composable
fun ConsentPage(
    policyUrl: String,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // One WebView per appearance of this dialog. Reopening after dismissal creates a fresh
    // instance.
    val myWebView = remember { MyWebView(context) }

    // The sheet is a fixed 740 dp tall with only the top corners rounded, padded above the
    // navigation bar.
    AnyPopDialog(
        onDismiss = onDismiss,

        // The composable content displayed within the dialog.
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = CommonTheme.spacing.radiusRadius2Xl,
                            topEnd = CommonTheme.spacing.radiusRadius2Xl,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .height(740.dp)
                    .padding(
                        bottom = with(LocalDensity.current) {
                            WindowInsets.navigationBars.getBottom(this).toDp()
                        }
                    )
                    .background(CommonTheme.color.backgroundColorBgPrimary)
            ) {
                Column {
                    // This empty 48 dp box keeps the WebView below the 48 dp close-button row
                    // declared after the sheet.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                    ) {
                    }
                    // Same reuse as the full-page variant: the remembered WebView is returned and
                    // the URL is loaded on each update.
                    AndroidView(
                        factory = { myWebView },
                        update = { web ->
                            web.loadUrl(policyUrl)
                        }
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
            ) {
                // The close button icon to dismiss the dialog.
                Icon(
                    painter = painterResource(id = R.drawable.close_24px),
                    contentDescription = "",
                    modifier = Modifier.padding(6.dp)
                        .size(24.dp)
                        .align(Alignment.CenterEnd)
                        .clickable { onDismiss() },
                    tint = CommonTheme.color.foregroundColorFgTertiary
                )
            }
        }
    )
    // System back dismisses the dialog through the same callback as the close icon.
    BackHandler(
        onBack = {
            onDismiss()
        },
    )
}

/**
 * A preview of the [SetGoalWelcomeScreen] composable.
 */
@Preview(showBackground = true)
@Composable
fun SetGoalWelcomeScreenPreview() {
    // The preview is wrapped in the application's custom theme.
    CommonTheme {
        // The ViewModel is constructed directly rather than through koinViewModel, so the preview
        // needs no Koin setup. Null results render the empty-string fallbacks.
        SetGoalWelcomeScreen(
            vm = SetGoalViewModel(SavedStateHandle()),
            result = null,
            pillarViewName = "",
            onGetStartedClick = { /* Preview does nothing on click */ },
            imageAndLinks = null,
            groupCode = "",
            onBack = { /* Preview does nothing on back */ },
        )
    }
}
