/*
 * Builds the disclaimer copy from localized strings, filling the statement's placeholders with two
 * more strings and joining title, content and statement into one newline-separated string, while
 * the view model's link state is collected as Compose state.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.DisclaimerViewModel
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun DisclaimerText(
    textStyle: TextStyle = CommonTheme.typography.textSmRegular.copy(
        color = CommonTheme.color.textColorTextSecondary,
        textAlign = TextAlign.Start
    ),
    composeNavigator: AppComposeNavigator,
    vm: DisclaimerViewModel = viewModel(),
) {
    val title = cvStringResource(R.string.face_scan_disclaimer_title)
    val content = cvStringResource(R.string.face_scan_disclaimer_content)
    val statement = cvStringResource(R.string.face_scan_disclaimer_statement)
    // With no initial value, collectAsState reads a StateFlow, so each new linkState value
    // recomposes this function.
    val linkState by vm.linkState.collectAsState()
    // The statement resource needs two format placeholders; with fewer, the extra argument is
    // ignored, and a missing argument throws MissingFormatArgumentException.
    val statementText = statement.format(
        cvStringResource(R.string.face_scan_disclaimer_statement_one),
        cvStringResource(R.string.face_scan_disclaimer_statement_two)
    )
    // The result starts with a line break, so title "T", content "C" and statement "S" give
    // "\nT\nC\nS".
    val text = buildString {
        append("\n")
        append(title)
        append("\n")
        append(content)
        append("\n")
        append(statementText)
    }
}
