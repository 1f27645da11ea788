/*
 * Registers two singleton Storage definitions, keyed by the string qualifiers flag and
 * configuration, both built through one shared StorageModule instance; a lookup must give the
 * matching qualifier to pick either one.
 */
package org.koin.ksp.generated

import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.di.StorageModule
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

fun getCom_dallefen_mindfulnesslibrary_di_StorageModule(): Module = module {
    val storageModule = StorageModule()
    // Created lazily on first request; get() resolves the provider's argument from the same Koin
    // container.
    single<Storage>(qualifier = StringQualifier("flag")) { _ -> storageModule.provideFlagPreferences(get()) }.bind(Storage::class)
    single<Storage>(qualifier = StringQualifier("configuration")) { _ -> storageModule.provideConfigurationPreferences(get()) }.bind(Storage::class)
}

/**
 * Each call builds a new Module with its own StorageModule instance.
 */
fun StorageModule.getModule(): Module = getCom_dallefen_mindfulnesslibrary_di_StorageModule()
