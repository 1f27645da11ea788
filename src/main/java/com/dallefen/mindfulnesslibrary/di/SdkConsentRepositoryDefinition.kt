/*
 * Supplies Koin with an SdkConsentRepository built from three scope-resolved dependencies: the
 * network service, a qualified key-value Storage and the cache DAO.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.db.CacheDao
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.repository.SdkConsentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SdkConsentRepositoryDefinition :
    Function2<Scope, ParametersHolder, SdkConsentRepository> {
    /**
     * The Storage is looked up under the named qualifier "flag", so an unqualified Storage binding
     * will not satisfy it. Arguments are passed positionally in constructor order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SdkConsentRepository =
        SdkConsentRepository(
            scope.get<AppService>(),
            scope.get<Storage>(qualifier = named("flag")),
            scope.get<CacheDao>(),
        )
}
