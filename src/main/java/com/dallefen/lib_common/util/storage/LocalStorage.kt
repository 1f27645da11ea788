/*
 * Stores a list of AnalyticsLogRequest as one JSON string in a private SharedPreferences file.
 * Each save replaces the whole list. addLog reads the list, appends one entry and writes it all
 * back, so each add rewrites every stored log.
 */
package com.dallefen.lib_common.util.storage

import android.content.Context
import android.content.SharedPreferences
import com.dallefen.lib_common.bean.AnalyticsLogRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LocalStorage(private val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("analytics_log", Context.MODE_PRIVATE)
    private val gson = Gson()

    // Save the list of logs
    fun saveLogList(list: List<AnalyticsLogRequest>) {
        val json = gson.toJson(list)
        // apply() writes to disk later but updates the in-memory prefs at once, so an immediate
        // getLogList sees the new list.
        prefs.edit().putString("log_list", json).apply()
    }

    // Get the list of logs
    fun getLogList(): MutableList<AnalyticsLogRequest> {
        // When the key is missing, the default "[]" decodes to an empty list.
        val json = prefs.getString("log_list", "[]")
        val type = object : TypeToken<List<AnalyticsLogRequest>>() {}.type
        // Gson decodes a List type into an ArrayList, so callers such as addLog can append. A
        // stored JSON null falls back to a new empty list.
        return gson.fromJson(json, type) ?: mutableListOf()
    }

    // Add a single log to the list
    fun addLog(log: AnalyticsLogRequest) {
        val list = getLogList()
        list.add(log)
        saveLogList(list)
    }

    // Clear cached logs
    fun clearLogs() {
        prefs.edit().remove("log_list").apply()
    }
}
