/*
 * Registers Koin singletons: two Storage instances told apart by the qualifiers "flag" and
 * "configuration", each built through a new StorageModule from the Android context, plus
 * ConfigurationManager and GlobalInfoManager, which both receive the configuration-qualified
 * Storage.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import com.dallefen.mindfulnesslibrary.util.GlobalInfoManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val storageModule = module {

    single<Storage>(named("flag")) {
        StorageModule().provideFlagPreferences(androidContext())
    } bind Storage::class


    single<Storage>(named("configuration")) {
        StorageModule().provideConfigurationPreferences(androidContext())
    } bind Storage::class

    // ConfigurationManager
    single<ConfigurationManager> {
        // The second dependency is looked up by qualifier name, so the "configuration" string here
        // and in the definition above must stay the same.
        ConfigurationManager(get(), get(named("configuration")))
    }

    // GlobalInfoManager
    single<GlobalInfoManager> {
        GlobalInfoManager(get(), get(named("configuration")))
    }
}
