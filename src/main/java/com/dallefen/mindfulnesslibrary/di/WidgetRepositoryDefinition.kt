/*
 * Binds the WidgetRepository interface for Koin to a WidgetRepositoryImpl, whose AppService
 * dependency comes from the scope the definition is invoked in.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.WidgetRepository
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Repository Definitions
internal object WidgetRepositoryDefinition : (Scope, ParametersHolder) -> WidgetRepository {
    override fun invoke(scope: Scope, it: ParametersHolder): WidgetRepository {
        // Callers asking for WidgetRepository receive this implementation; an AppService must be
        // resolvable here or creation throws.
        return WidgetRepositoryImpl(scope.get<AppService>())
    }
}
