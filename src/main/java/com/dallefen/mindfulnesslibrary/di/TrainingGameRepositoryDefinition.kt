/*
 * Supplies Koin with a TrainingGameRepository wired to the AppService resolved from the requesting
 * scope.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.repository.TrainingGameRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrainingGameRepositoryDefinition :
    Function2<Scope, ParametersHolder, TrainingGameRepository> {
    /**
     * The parameters holder is unused, and resolution fails if no AppService definition is
     * reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrainingGameRepository =
        TrainingGameRepository(scope.get<AppService>())
}
