/*
 * Keeps the state of a running tracking session in the private "AsleepSDK" SharedPreferences.
 * saveAsleepConfigAndSessionId writes the config fields, the session id, the start time and
 * isTracking = true in one edit. The load methods read these values back one by one. removeAll
 * clears the whole file, so isTracking returns to its false default afterwards.
 */
package ai.asleep.asleepsdk.util

import ai.asleep.asleepsdk.data.AsleepConfig

import android.content.Context

internal object SessionStorage {

    fun isTracking(context: Context): Boolean {
        val prefs = context.getSharedPreferences("AsleepSDK", Context.MODE_PRIVATE)
        return prefs.getBoolean("isTracking", false)
    }

    fun loadAsleepConfig(context: Context, apiKey: String): AsleepConfig {
        val prefs = context.getSharedPreferences("AsleepSDK", Context.MODE_PRIVATE)
        // apiKey is never persisted, so the caller must pass it in to rebuild the config.
        return AsleepConfig(
            apiKey = apiKey,
            userId = prefs.getString("userId", ""),
            baseUrl = prefs.getString("baseUrl", ""),
            callbackUrl = prefs.getString("callbackUrl", ""),
            service = prefs.getString("service", ""),
        )
    }

    fun loadSessionId(context: Context): String? {
        val prefs = context.getSharedPreferences("AsleepSDK", Context.MODE_PRIVATE)
        return prefs.getString("sessionId", null)
    }

    fun loadSessionStartedTime(context: Context): Long? {
        val prefs = context.getSharedPreferences("AsleepSDK", Context.MODE_PRIVATE)
        val timestamp = prefs.getLong("sessionStartedTime", 0L)
        // 0 is used as the absent default, so a missing start time comes back as null rather than
        // the epoch.
        return if (timestamp == 0L) null else timestamp
    }

    fun removeAll(context: Context) {
        context.getSharedPreferences("AsleepSDK", Context.MODE_PRIVATE).edit().run {
            clear()
            // apply writes to disk in the background, but the in-memory prefs change at once, so
            // later reads already see the cleared file.
            apply()
        }
    }

    fun saveAsleepConfigAndSessionId(
        context: Context,
        userId: String,
        baseUrl: String?,
        callbackUrl: String?,
        service: String?,
        sessionId: String,
    ) {
        context.getSharedPreferences("AsleepSDK", Context.MODE_PRIVATE).edit().run {
            putString("userId", userId)
            putString("baseUrl", baseUrl)
            putString("callbackUrl", callbackUrl)
            putString("service", service)
            putString("sessionId", sessionId)
            // The start time is wall-clock milliseconds taken here at save time, not passed in by
            // the caller.
            putLong("sessionStartedTime", System.currentTimeMillis())
            putBoolean("isTracking", true)
            apply()
        }
    }
}
