/*
 * Creates a BrainReportViewModel for Koin, handing it the BrainReportRepository that the scope
 * resolves.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.repository.BrainReportRepository
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.vm.BrainReportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrainReportViewModelDefinition :
    Function2<Scope, ParametersHolder, BrainReportViewModel> {
    /**
     * That repository comes from the BrainReportRepository definition, so it is wired to
     * AppService; the parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BrainReportViewModel =
        BrainReportViewModel(scope.get<BrainReportRepository>())
}
