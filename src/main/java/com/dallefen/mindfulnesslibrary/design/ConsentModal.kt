/*
 * Shows a consent prompt as a full-width dialog with an optional title, a message whose link
 * phrases open a policy page, an agree button and an optional cancel button. ConsentModal and
 * ConsentModal1 both wrap the shared ConsentLayout in a Dialog with back press and outside taps
 * turned off. ConsentModal1 accepts a null onDismiss, which hides the cancel button. ConsentLayout
 * keeps the chosen policy URL and title in remembered state. Tapping a link sets them, which
 * composes ConsentFullPage, and either that page's dismiss or a non-empty event on the FlowBus
 * channel clears the URL again.
 */
package com.dallefen.mindfulnesslibrary.design

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.ClickableTextWithLinks
import com.dallefen.mindfulnesslibrary.ui.setgoal.ConsentFullPage
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Back press and outside taps are disabled, so the dialog stays until the caller stops composing
 * it, usually from its onAgree or onDismiss handlers.
 */
@Composable
fun ConsentModal(
    title: String = "",
    messageText: String = cvStringResource(R.string.onboarding_signup_agreements_terms_and_conditions),
    messageLinks: Map<String, String> = mapOf(cvStringResource(R.string.onboarding_signup_agreements_terms_and_conditions_flag) to "https://www.baidu.com"),
    confirmButton: String = cvStringResource(R.string.pillar_agreements_update_Agree),
    cancelButton: String = cvStringResource(R.string.pillar_agreements_update_cancel),
    onAgree: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) { ConsentLayout(title, messageText, messageLinks, confirmButton, cancelButton, onAgree, onDismiss) }
}
//支持上面没有定义取消按钮的现象
@Composable
fun ConsentModal1(
    title: String = "",
    messageText: String = cvStringResource(R.string.onboarding_signup_agreements_terms_and_conditions),
    messageLinks: Map<String, String> = mapOf(cvStringResource(R.string.onboarding_signup_agreements_terms_and_conditions_flag) to "https://www.baidu.com"),
    confirmButton: String = cvStringResource(R.string.pillar_agreements_update_Agree),
    cancelButton: String = cvStringResource(R.string.pillar_agreements_update_cancel),
    onAgree: () -> Unit = {},
    onDismiss: (() -> Unit)? = {}

) {
    // A null onDismiss becomes an empty dismiss request for the Dialog, while the raw null is
    // passed on so ConsentLayout leaves out the cancel button.
    Dialog(
        onDismissRequest = onDismiss ?: {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) { ConsentLayout(title, messageText, messageLinks, confirmButton, cancelButton, onAgree, onDismiss) }
}

/**
 * Lays out the consent card and owns the state that decides whether a policy page is shown over
 * it; callers only see onAgree and onDismiss.
 */
@Composable
fun ConsentLayout(
    title: String = "",
    messageText: String = cvStringResource(R.string.onboarding_signup_agreements_terms_and_conditions),
    messageLinks: Map<String, String> = mapOf(cvStringResource(R.string.onboarding_signup_agreements_terms_and_conditions_flag) to "https://www.baidu.com"),
    confirmButton: String = cvStringResource(R.string.pillar_agreements_update_Agree),
    cancelButton: String = cvStringResource(R.string.pillar_agreements_update_cancel),
    onAgree: () -> Unit = {},
    onDismiss: (() -> Unit)? = {}
) {
    // An empty string means no policy page is open, and any non-empty value composes
    // ConsentFullPage for that URL.
    var currentPolicyUrl by remember {mutableStateOf("")}
    val coroutineScope = rememberCoroutineScope()
    // Set on each link click from the message phrase that maps to the clicked URL.
    var currentPolicyTitle by remember {mutableStateOf("")}
    // A non-empty event from the web page's native handler closes the policy page and resets the event
    LaunchedEffect(Unit) {
        // Posting an empty string after handling clears the channel's value, and the isNotEmpty
        // check makes that reset post do nothing when it is delivered.
        val bus = FlowBus.withStick<String>("web.fun.nativeHandler")
        // The scope comes from rememberCoroutineScope, so it is cancelled when ConsentLayout
        // leaves composition.
        bus.register(coroutineScope) {
            if(it.isNotEmpty()) {
                currentPolicyUrl = ""
                bus.post(coroutineScope, "")
            }
        }
    }
    // The 16dp horizontal padding comes before the background, so it acts as a margin from the
    // screen edges, while the padding after the background insets the content, with 40dp at the
    // top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(
                start = CommonTheme.spacing.spacingSpacing3Xl,
                end = CommonTheme.spacing.spacingSpacing3Xl,
                top = 40.dp,
                bottom = CommonTheme.spacing.spacingSpacing3Xl
            ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty title skips both the text and its 8dp spacer.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                style = CommonTheme.typography.textLgBold,
                color = CommonTheme.color.textColorTextPrimary,
                textAlign = TextAlign.Center
            )
            VerticalSpacer(8.dp)
        }
        // With an empty message no links are drawn, so no policy page can be opened.
        if (messageText.isNotEmpty()) {
            ClickableTextWithLinks(
                messageText,
                messageLinks,
                style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextTertiary),
                onLinkClick = { url ->
                    currentPolicyUrl = url
                    messageLinks.forEach { item ->
                        if (item.value == url) {
                            // The title comes from the phrase whose URL matches the clicked one.
                            // For example, with "Terms" mapped to u1 and "Privacy" to u2, clicking
                            // u2 sets "Privacy". If several phrases share a URL, the last one in
                            // map order wins. If none matches, the previous title stays.
                            currentPolicyTitle = item.key
                        }
                    }
                }
            )
        }
        VerticalSpacer(24.dp)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Only onAgree is called here, so closing the dialog after agreeing is up to the
            // caller.
            CVButton(
                hierarchy = CVButton.Hierarchy.PrimaryBrand,
                size = CVButton.Size.lg,
                text = confirmButton,
                onClick = { onAgree() },
                modifier = Modifier.fillMaxWidth(1.0f),
            )
            VerticalSpacer(8.dp)
            // The cancel button appears only when onDismiss is non-null.
            if(onDismiss!=null) {
                CVButton(
                    hierarchy = CVButton.Hierarchy.SecondaryGray,
                    size = CVButton.Size.lg,
                    text = cancelButton,
                    onClick = { onDismiss() },
                    modifier = Modifier.fillMaxWidth(1.0f),
                )
            }
        }
    }

    // Composed next to the card whenever a URL is set. Its own dismiss clears the URL, which
    // removes it on the next recomposition.
    if (currentPolicyUrl.isNotEmpty()) {
        ConsentFullPage(
            title = currentPolicyTitle,
            policyUrl = currentPolicyUrl,
            onDismiss = {
                currentPolicyUrl = ""
            }
        )
    }

}
