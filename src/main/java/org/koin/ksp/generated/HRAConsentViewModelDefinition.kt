/*
 * Supplies a Koin definition lambda that builds an HRAConsentViewModel from one dependency taken
 * from the scope.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.consent.HRAConsentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The injected type is inferred from the constructor; an unregistered type makes Koin throw at
 * creation.
 */
public fun HRAConsentViewModelDefinition(): Function2<Scope, ParametersHolder, HRAConsentViewModel> = { scope: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.wellness.consent.HRAConsentViewModel(scope.get(),)
    }
