/*
 * Context wrapper whose getResources returns one lazily built CVResource over a
 * LocalizationRepository on DatabaseHelper's readable database; configuration contexts resolve to
 * this same wrapper.
 */
package com.ralravio.cvresource

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import unnamed.DatabaseHelper
import unnamed.LocalizationRepository

internal class ResourceContextWrapper(val context: Context) : ContextWrapper(context) {
    val dbHelper by lazy {
        DatabaseHelper(context)
    }
    /**
     * Built on the first getResources call, which is also when the database is opened; later calls
     * reuse it.
     */
    val resources by lazy {
        CVResource(
            context,
            LocalizationRepository(dbHelper.readableDatabase)
        )
    }

    override fun createConfigurationContext(overrideConfiguration: Configuration): ResourceContextWrapper {
        return this
    }

    override fun getResources(): Resources {
        return getDallefenResources()
    }

    private fun getDallefenResources(): Resources {
        val config = context.resources.configuration
        // Copies the application context's locales into the wrapped context's configuration before
        // returning the cached instance.
        config.setLocales( context.applicationContext.resources.configuration.locales)
        return resources
    }
}
