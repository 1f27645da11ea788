/*
 * Supplies Koin with an HRAConsentViewModel built around a ConfigurationManager taken from the
 * scope; no caller-supplied parameters are read.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.wellness.consent.HRAConsentViewModel
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HRAConsentViewModelDefinition : (Scope, ParametersHolder) -> HRAConsentViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): HRAConsentViewModel {
        // Throws if the scope cannot resolve a ConfigurationManager.
        return HRAConsentViewModel(scope.get<ConfigurationManager>())
    }
}
