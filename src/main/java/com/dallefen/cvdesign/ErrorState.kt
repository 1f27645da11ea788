/*
 * Holds the current error in Compose state and turns it into UI. Callers assign ErrorState.error,
 * and ErrorProcess reads it on each recomposition and shows a toast or a modal. The default
 * callbacks call restore, so the next recomposition shows nothing. rememberErrorState keeps one
 * ErrorState per composition position.
 */
package com.dallefen.cvdesign

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.dallefen.cvandroid.exception.ApiException
import com.dallefen.cvandroid.utils.isNullorEmpty

class ErrorState {
    /**
     * Backed by mutableStateOf, so assigning it recomposes every composable that reads it.
     */
    var error by mutableStateOf<Throwable?>(null)

    fun restore() {
        error = null
    }
}

@Composable
fun rememberErrorState() = remember { ErrorState() }

@Composable
fun ErrorProcess(
    state: ErrorState,
    positiveButton: String = "",
    negativeButton: String = "",
    image: Painter = painterResource(id = R.drawable.icon_dialog_error),
    onDismiss: () -> Unit = remember(state) { { state.restore() } },
    onNegativeClick: () -> Unit = remember(state) { { state.restore() } },
    onApply: () -> Unit = remember(state) { { state.restore() } }
) {
    // An ApiException whose title passes isNullorEmpty shows a toast with its message. A titled
    // one shows an error modal with the given buttons and image.
    if(state.error is ApiException){
        if((state.error as ApiException).title.isNullorEmpty()){
            CVToast(
                type = CVToast.Type.Error,
                true,
                text = state.error?.message ?: "",
                duration = 2000L,
                icon = painterResource(id = R.drawable.duihao),
                closeIcon = painterResource(id = R.drawable.cog_ic_close),
                onClose = { onDismiss() },
            )
        }else CVModal(
            status = CVModal.Status.ERROR,
            title = (state.error as ApiException).title ?: "",
            message = (state.error as ApiException).message?:"",
            positiveButtonStyle = CVButton.Hierarchy.ErrorPrimary,
            positiveButton = positiveButton,
            negativeButton = negativeButton,
            onDismiss = onDismiss,
            image = image,
            onNegativeClick = onNegativeClick,
            onApply = onApply
        )
    }else if(state.error is Exception){
        // Any other Exception shows a toast. A null error, or a Throwable that is not an
        // Exception, renders nothing.
        CVToast(
            type = CVToast.Type.Error,
            true,
            text = state.error?.message ?: "",
            duration = 2000L,
            icon = painterResource(id = R.drawable.duihao),
            closeIcon = painterResource(id = R.drawable.cog_ic_close),
            onClose = { onDismiss() },
        )
    }
}
