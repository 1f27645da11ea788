/*
 * Creates an SdkConsentGateViewModel for Koin, handing it the SdkConsentRepository resolved from
 * the scope.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.repository.SdkConsentRepository
import com.dallefen.mindfulnesslibrary.ui.sdkconsent.SdkConsentGateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SdkConsentGateViewModelDefinition :
    Function2<Scope, ParametersHolder, SdkConsentGateViewModel> {
    /**
     * That repository needs AppService, the flag-qualified Storage and CacheDao, so all three must
     * resolve. Passed parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SdkConsentGateViewModel =
        SdkConsentGateViewModel(scope.get<SdkConsentRepository>())
}
