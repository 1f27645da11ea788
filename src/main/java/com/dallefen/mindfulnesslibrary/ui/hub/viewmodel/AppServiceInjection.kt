/*
 * Resolves an AppService subtype from Koin. It looks in the caller's own scope first and falls
 * back to the root scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.service.AppService

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

inline fun <reified T : AppService> KoinComponent.injectAppService(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?,
): T {
    // If this is not a KoinScopeComponent, the safe cast yields null and the lookup goes to the
    // root scope instead.
    return (this as? KoinScopeComponent)
        ?.scope
        ?.get(qualifier, parameters)
        ?: getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
