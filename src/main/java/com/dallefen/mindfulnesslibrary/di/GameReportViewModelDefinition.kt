/*
 * Creates a GameReportViewModel for Koin from one caller-supplied parameter plus the
 * BrainReportRepository resolved from the scope.
 */
package com.dallefen.mindfulnesslibrary.di

import androidx.lifecycle.SavedStateHandle
import com.dallefen.mindfulnesslibrary.repository.BrainReportRepository
import com.dallefen.mindfulnesslibrary.ui.game.gamereport.GameReportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameReportViewModelDefinition :
    Function2<Scope, ParametersHolder, GameReportViewModel> {
    /**
     * Callers must pass a SavedStateHandle as the first injection parameter. With no parameter at
     * index 0, elementAt fails and no view model is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GameReportViewModel =
        GameReportViewModel(
            parameters.elementAt<SavedStateHandle>(0, SavedStateHandle::class),
            scope.get<BrainReportRepository>(),
        )
}
