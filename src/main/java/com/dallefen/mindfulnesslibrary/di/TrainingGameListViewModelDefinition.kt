/*
 * Creates a TrainingGameListViewModel for Koin, giving it the TrainingGameRepository that the
 * scope resolves.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.repository.TrainingGameRepository
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.vm.TrainingGameListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrainingGameListViewModelDefinition :
    Function2<Scope, ParametersHolder, TrainingGameListViewModel> {
    /**
     * That repository comes from its own definition wired to AppService, and any parameters passed
     * at injection are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrainingGameListViewModel =
        TrainingGameListViewModel(scope.get<TrainingGameRepository>())
}
