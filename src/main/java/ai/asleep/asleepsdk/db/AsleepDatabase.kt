/*
 * Key-value store on one SQLite table. Each setting is a row whose name is the key and whose value
 * is text: a plain string, an enum name or Gson JSON. The private put and get are the only table
 * access. The public properties and save methods convert values on the way in and out. Reading a
 * missing key gives null or a default. A stored enum name that no longer matches a constant makes
 * valueOf throw.
 */
package ai.asleep.asleepsdk.db

import ai.asleep.asleepsdk.OdaManager
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.db.dto.NotificationData

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.google.gson.Gson

/**
 * The SDK's persisted state (config, notification, service flag, ODA and model download state,
 * model ETags), one row per key, so a restarted service can resume tracking.
 */
class AsleepDatabase(context: Context) : SQLiteOpenHelper(context, "asleep_sdk.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The name as primary key allows one row per setting.
        db.execSQL("CREATE TABLE asleep_state (name TEXT PRIMARY KEY, value TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops every stored value and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS asleep_state")
        onCreate(db)
    }

    private fun put(name: String, value: String?) {
        val values = ContentValues().apply {
            put("name", name)
            put("value", value)
        }
        // CONFLICT_REPLACE overwrites the existing row for the name, so each save acts as an
        // upsert.
        writableDatabase.insertWithOnConflict("asleep_state", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun get(name: String): String? {
        // Null both for a missing row and for a row stored with a null value.
        readableDatabase.rawQuery("SELECT value FROM asleep_state WHERE name = ?", arrayOf(name)).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }

    val fgsAlive: Boolean
        get() = get("fgs_alive") == "true"

    fun saveFgsAlive(alive: Boolean) = put("fgs_alive", alive.toString())

    val odaStatus: OdaManager.OdaStatus
        get() = get("oda_status")?.let { OdaManager.OdaStatus.valueOf(it) } ?: OdaManager.OdaStatus.IDLE

    fun saveOdaStatus(status: OdaManager.OdaStatus) = put("oda_status", status.name)

    val notificationData: NotificationData?
        get() = get("notification_data")?.let { Gson().fromJson(it, NotificationData::class.java) }

    fun saveNotificationData(data: NotificationData) = put("notification_data", Gson().toJson(data))

    val asleepConfig: AsleepConfig?
        get() = get("asleep_config")?.let { Gson().fromJson(it, AsleepConfig::class.java) }

    fun saveAsleepConfig(config: AsleepConfig) = put("asleep_config", Gson().toJson(config))

    fun getModelDownloadState(): ModelDownloadState? =
        get("model_download_state")?.let { ModelDownloadState.valueOf(it) }

    fun saveModelDownloadState(state: ModelDownloadState) = put("model_download_state", state.name)

    fun getETags(): Pair<String, String>? {
        // Both tags must be stored; if either row is missing the result is null.
        val featureExtractor = get("etag_feature_extractor") ?: return null
        val classifier = get("etag_classifier") ?: return null
        return Pair(featureExtractor, classifier)
    }

    fun saveETags(etagFeatureExtractor: String, etagClassifier: String) {
        put("etag_feature_extractor", etagFeatureExtractor)
        put("etag_classifier", etagClassifier)
    }
}
