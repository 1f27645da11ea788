/*
 * Factory for the delete confirmation flag.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Lambda bodies extracted from [FaceScanDetailsScreen].
 */
private object FaceScanDetailsScreenDeleteConfirmationInit : Function0<MutableState<Boolean>> {
    /**
     * Each call returns a new state starting at false, so the caller must keep one instance.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf<Boolean>(false)
}
