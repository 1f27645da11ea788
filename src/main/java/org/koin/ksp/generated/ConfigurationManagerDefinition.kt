/*
 * Builds a ConfigurationManager from an AppService and a Storage, both resolved from the Koin
 * scope passed to invoke, so both types must be registered before this runs.
 */
package org.koin.ksp.generated

import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.util.ConfigurationManager] definition - SINGLE
 */
internal object ConfigurationManagerDefinition : Function2<Scope, ParametersHolder, ConfigurationManager> {
    /**
     * Dependencies are fetched in constructor order, AppService then Storage; if either has no
     * definition, the lookup throws and no manager is built.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = ConfigurationManager(
            scope.get<AppService>(),
            scope.get<Storage>()
        )
}
