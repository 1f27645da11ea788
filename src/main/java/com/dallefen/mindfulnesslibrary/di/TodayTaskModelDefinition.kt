/*
 * Builds a TodayTaskModel for Koin with no dependencies, ignoring both the resolving scope and any
 * passed parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm.TodayTaskModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TodayTaskModelDefinition :
    Function2<Scope, ParametersHolder, TodayTaskModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TodayTaskModel =
        TodayTaskModel()
}
