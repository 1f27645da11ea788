/*
 * Supplies Koin with a HubConfigurationManager built on the AppService that the requesting scope
 * resolves.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.util.HubConfigurationManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HubConfigurationManagerDefinition :
    Function2<Scope, ParametersHolder, HubConfigurationManager> {
    /**
     * The parameters holder is ignored, so any values passed at injection time have no effect on
     * the manager.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HubConfigurationManager =
        HubConfigurationManager(scope.get<AppService>())
}
