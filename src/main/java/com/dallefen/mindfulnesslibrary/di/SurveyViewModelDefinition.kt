package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.survey.vm.SurveyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SurveyViewModelDefinition :
    Function2<Scope, ParametersHolder, SurveyViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SurveyViewModel {
        // Both parameters must be present, but the view model is created without them
        parameters.elementAt<Map<*, *>>(0, Map::class)
        // Index 0 is checked as a Map before index 1 is checked as a List, so a missing map is
        // reported first.
        parameters.elementAt<List<*>>(1, List::class)
        return SurveyViewModel()
    }
}
