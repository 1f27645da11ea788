/*
 * Supplies Koin with a HydrationRepository wired to the AppService resolved from the requesting
 * scope.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.repository.HydrationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HydrationRepositoryDefinition :
    Function2<Scope, ParametersHolder, HydrationRepository> {
    /**
     * Parameters are unused, and resolution fails if no AppService definition is reachable.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HydrationRepository =
        HydrationRepository(scope.get<AppService>())
}
