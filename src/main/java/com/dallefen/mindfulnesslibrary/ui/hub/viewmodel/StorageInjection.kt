/*
 * Resolves a Storage subtype from Koin. It uses the caller's scope when the caller has one and the
 * root scope otherwise.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.cvandroid.store.Storage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

inline fun <reified T : Storage> KoinComponent.injectStorage(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?,
): T {
    // This uses the same lookup order as injectAppService: a failed cast to KoinScopeComponent
    // sends resolution to the root scope.
    return (this as? KoinScopeComponent)
        ?.scope
        ?.get(qualifier, parameters)
        ?: getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
