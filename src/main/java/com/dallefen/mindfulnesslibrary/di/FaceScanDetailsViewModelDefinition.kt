/*
 * Creates a FaceScanDetailsViewModel for Koin from a SavedStateHandle that the caller passes as a
 * parameter rather than one resolved from the scope.
 */
package com.dallefen.mindfulnesslibrary.di

import androidx.lifecycle.SavedStateHandle
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FaceScanDetailsViewModelDefinition : (Scope, ParametersHolder) -> FaceScanDetailsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): FaceScanDetailsViewModel {
        // The handle must be the first parameter; a missing or differently typed first argument
        // makes this lookup fail.
        val handle: SavedStateHandle = params.elementAt(0, SavedStateHandle::class)
        return FaceScanDetailsViewModel(handle)
    }
}
