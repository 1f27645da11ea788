/*
 * Sealed states for a face scan; UploadSuccess and DetectData each carry a nullable Int rather
 * than a typed result.
 */
package com.dallefen.mindfulnesslibrary.uistate

sealed interface FaceScanUiState {

    object Idle: FaceScanUiState

    object Processing: FaceScanUiState

    /**
     * des defaults to null, so NoFace() needs no text.
     */
    data class NoFace(
        val des: String? = null
    ): FaceScanUiState

    data class Error(
        val exception: Throwable? = null
    ): FaceScanUiState

    object UploadLoading: FaceScanUiState

    data class UploadSuccess(
        val data: Int?
    ): FaceScanUiState

    data class DetectData(
        val data: Int?
    ): FaceScanUiState

}
