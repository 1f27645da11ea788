/*
 * Callback contract for passing a nullable DownloadFileUiState to an implementer.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.pdf

import com.dallefen.mindfulnesslibrary.uistate.DownloadFileUiState

interface DownloadCallBack {
    fun changeState(data: DownloadFileUiState?)
}
