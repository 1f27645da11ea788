/*
 * Sealed states for a ReportData request; the states without data are singleton objects, so
 * identity checks work for them.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ReportData

sealed interface ReportUiState{
    object  Idle:ReportUiState
    object Prompt:ReportUiState

    object  Loading:ReportUiState

    data  class Downloading(val progress:Int):ReportUiState
    /**
     * Success always holds a non-null ReportData.
     */
    data  class Success(val data: ReportData):ReportUiState
    data  class  Error(val   exception: Throwable?):ReportUiState
    object Empty : ReportUiState
}
