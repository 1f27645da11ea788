/*
 * Supplies Koin with a BrainReportRepository wired to the AppService resolved from the requesting
 * scope.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.repository.BrainReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrainReportRepositoryDefinition :
    Function2<Scope, ParametersHolder, BrainReportRepository> {
    /**
     * The parameters holder is ignored, and the AppService definition must be reachable from this
     * scope, or resolution fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BrainReportRepository =
        BrainReportRepository(scope.get<AppService>())
}
