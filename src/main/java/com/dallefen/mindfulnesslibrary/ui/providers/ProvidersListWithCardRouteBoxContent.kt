/*
 * Builds the screen body for the providers list with a discount card. invoke reads the view
 * model's discard response state and fills the available space with the primary background color.
 * When that state is Success, it shows DiscountCardContent with the loaded data. The card size,
 * keyboard controller and focus manager go through unchanged, and the dismiss handler gets the
 * dialog flag.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.uistate.DiscardResponseUiState

internal class ProvidersListWithCardRouteBoxContent(
    private val viewModel: ProvidersListViewModel,
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val showNameErrorDialog: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) {

    @Composable
    fun invoke(innerPadding: PaddingValues) {
        // collectAsState without an initial value reads a state flow and recomposes on each new
        // value, so the card appears as soon as the state becomes Success and goes away if the
        // state later changes to something else.
        val discardResponseState = viewModel.discardResponseState.collectAsState().value
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CommonTheme.color.backgroundColorBgPrimary),
            contentAlignment = Alignment.TopStart
        ) {
            // The discount card is only shown once the response has loaded successfully
            if (discardResponseState is DiscardResponseUiState.Success) {
                // Remembered against the dialog flag, so the dismiss handler stays the same
                // instance across recompositions; it receives the same MutableState that controls
                // the name error dialog.
                val onDismissRequest = remember(showNameErrorDialog) {
                    ProviderDiscountCardDialogDismiss(showNameErrorDialog)
                }
                DiscountCardContent(
                    responseBean = discardResponseState.data,
                    cardWidth = cardWidth,
                    cardHeight = cardHeight,
                    viewModel = viewModel,
                    onDismissRequest = onDismissRequest,
                    keyboardController = keyboardController,
                    focusManager = focusManager
                )
            }
        }
    }
}
