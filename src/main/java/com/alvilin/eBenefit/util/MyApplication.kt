/*
 * Runs once when the process starts, before any activity. It sets up Firebase, the Wellness
 * library, the Sugar ORM database, a StrictMode VM policy and Stetho debugging.
 */
package com.alvilin.eBenefit.util

import android.app.Application
import android.os.StrictMode
import android.util.Log

import com.dallefen.mindfulnesslibrary.Wellness
import com.facebook.stetho.Stetho
import com.google.firebase.FirebaseApp
import com.orm.SugarContext

import java.util.Locale

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        val firebaseInitialized = FirebaseApp.getInstance() != null
        Log.d("MyApp", "Firebase initialized: $firebaseInitialized")

        // A JVM system property can override the base URL. Otherwise the fixed default is used,
        // with Indonesian as the locale.
        Wellness.setBaseUrl(System.getProperty("wellness.api.standin") ?: "https://apis.carevoiceos.com") // Dallefen
            .setLocale(Locale("id"))
            .initApplication(this)
        SugarContext.init(this)
        // An empty builder installs a VM policy with no checks enabled.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        Stetho.initializeWithDefaults(this)

    }

    override fun onTerminate() {
        super.onTerminate()
        SugarContext.terminate()
    }
}
