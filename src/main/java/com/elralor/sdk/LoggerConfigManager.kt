/*
 * Keeps a JSON logger configuration in the app's private files directory, seeding it from the
 * bundled asset of the same name when no copy exists yet. configure reads that file, rewrites the
 * severity, the file logger's folder and both loggers' enabled flags, and then overwrites the
 * file. The severity and file logger switch both follow one test: whether the given logs level
 * includes PRESULT. JSON or IO failures surface as HealthMonitorException tagged INITIALIZATION.
 */
package com.elralor.sdk

import android.content.Context
import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.logs.LogType
import com.elralor.sdk.api.logs.LogsConfiguration
import com.elralor.sdk.logging.SessionFolder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class LoggerConfigManager(private val context: Context) {

    /**
     * Assigned at the start of initConfigFile during construction, before any public method can
     * run.
     */
    private var configFile: File? = null

    init {
        initConfigFile()
    }

    /**
     * The asset is copied only when the file is missing, so values written by an earlier configure
     * persist and become the base for the next one.
     */
    private fun initConfigFile() {
        try {
            configFile = File(context.filesDir, "LoggerConfig.json")
            if (!configFile!!.exists()) {
                copyDefaultConfig()
            }
        } catch (e: IOException) {
            // Missing Logger config file
            throw HealthMonitorException("INITIALIZATION", 48003)
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks and parses it; malformed content throws
     * JSONException, which configure converts.
     */
    private fun readConfig(): JSONObject {
        val config = StringBuilder()
        FileInputStream(configFile).use { fis ->
            val buffer = ByteArray(1024)
            var bytesRead: Int
            while (fis.read(buffer).also { bytesRead = it } > 0) {
                config.append(String(buffer, 0, bytesRead))
            }
        }
        return JSONObject(config.toString())
    }

    /**
     * All edits happen in memory and writeConfig runs last, so a JSONException from an earlier
     * step leaves the stored file unchanged.
     */
    fun configure(logsConfiguration: LogsConfiguration, sessionFolder: SessionFolder) {
        try {
            val algoLogsPath = getAlgoLogsPath(sessionFolder)

            val jsonConfig = readConfig()

            // Set Logger Severity with the given LogsConfiguration
            setLoggerSeverity(jsonConfig, logsConfiguration)

            // Set Folder Path (file_logger)
            setFileLoggerFolder(jsonConfig, algoLogsPath)

            // Enable or disable Logger (platform_logger and file_logger)
            setLoggersEnabled(jsonConfig, logsConfiguration)

            writeConfig(jsonConfig)
        } catch (e: JSONException) {
            // Failed to configure Logger
            throw HealthMonitorException("INITIALIZATION", 48003)
        } catch (e: IOException) {
            // Failed to configure Logger
            throw HealthMonitorException("INITIALIZATION", 48003)
        }
    }

    fun getConfigPath(): String? {
        return configFile?.absolutePath
    }

    /**
     * Example: a level including PRESULT gives 5, any other level gives 0.
     */
    private fun setLoggerSeverity(jsonConfig: JSONObject, configuration: LogsConfiguration) {
        jsonConfig.put("logger_severity", if (configuration.level.includes(LogType.PRESULT))
            5 else 0)
    }

    private fun copyDefaultConfig(){
        context.assets.open("LoggerConfig.json").use { ins ->
            FileOutputStream(configFile).use { out ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (ins.read(buffer).also { bytesRead = it } > 0) {
                    out.write(buffer, 0, bytesRead)
                }
            }
        }
    }

    /**
     * FileOutputStream opened without append truncates, so the file holds only the new JSON.
     */
    private fun writeConfig(jsonConfig: JSONObject) {
        FileOutputStream(configFile).use { fos ->
            fos.write(jsonConfig.toString().toByteArray())
        }
    }

    private fun setFileLoggerFolder(jsonConfig: JSONObject, folderPath: String) {
        // Throws JSONException if "loggers" or "file_logger" is absent from the stored config.
        val loggers = jsonConfig.getJSONObject("loggers")
        val fileLogger = loggers.getJSONObject("file_logger")
        fileLogger.put("folder_path", folderPath)
    }

    private fun setLoggersEnabled(jsonConfig: JSONObject, configuration: LogsConfiguration) {
        val enabled = configuration.level.includes(LogType.PRESULT)

        val loggers = jsonConfig.getJSONObject("loggers")
        val platformLogger = loggers.getJSONObject("platform_logger")
        val fileLogger = loggers.getJSONObject("file_logger")

        // The platform logger is switched off whatever the configuration says; only the file
        // logger follows PRESULT.
        platformLogger.put("enabled", false)
        fileLogger.put("enabled", enabled)
    }

    /**
     * Example: a session folder at /data/s1 yields /data/s1/algo_logs; the directory is not
     * created here.
     */
    private fun getAlgoLogsPath(folder: SessionFolder): String {
        val logsPath = File(folder.getFullPath(), "algo_logs")
        return logsPath.absolutePath
    }

    companion object
}
