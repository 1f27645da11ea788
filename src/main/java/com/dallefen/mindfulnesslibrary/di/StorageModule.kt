/*
 * Koin annotation module that supplies two singleton Storage instances, each backed by its own
 * SharedPreferences file, told apart only by their @Named qualifiers.
 */
package com.dallefen.mindfulnesslibrary.di

import android.content.Context
import com.dallefen.cvandroid.store.SharedPreferencesStorage
import com.dallefen.cvandroid.store.Storage
import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Module
class StorageModule {

    /**
     * Both providers return the same type, so an injection point must name "flag" or
     * "configuration" to get a specific one.
     */
    @Single
    @Named("flag")
    fun provideFlagPreferences(context: Context): Storage {
        return SharedPreferencesStorage(context, "dallefenFlag")
    }

    @Single
    @Named("configuration")
    fun provideConfigurationPreferences(context: Context): Storage {
        return SharedPreferencesStorage(context, "dallefenConfiguration")
    }
}
