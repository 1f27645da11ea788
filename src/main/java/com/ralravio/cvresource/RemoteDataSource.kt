package com.ralravio.cvresource

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The localization server: the version check and the translation archive download.
 */
internal object RemoteDataSource {
    private val json = Json { ignoreUnknownKeys = true }

    private val client by lazy {
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .build()
    }

    /**
     * The tenant's current translation version, or null when the server answers with an error
     * status or a failed response. Network errors propagate.
     */
    fun fetchVersion(host: String, tenantCode: String): VersionData? {
        val body = buildJsonObject { put("tenantCode", tenantCode) }.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url("$host/api/bff/localization/android/version")
            .post(body)
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val text = response.body?.string() ?: return null
            val parsed = json.decodeFromString(VersionResponse.serializer(), text)
            return if (parsed.success) parsed.data else null
        }
    }

    /**
     * Downloads the archive of the given version into zipFile.
     */
    suspend fun downloadZip(host: String, tenantCode: String, version: String, zipFile: File): Boolean {
        val dir = zipFile.absoluteFile.parentFile ?: return false
        if (!downloadLocalizationZip(host, tenantCode, version, dir)) return false
        // downloadLocalizationZip always writes dir/localization.zip.
        val downloaded = File(dir, "localization.zip")
        if (downloaded != zipFile.absoluteFile) {
            zipFile.delete()
            if (!downloaded.renameTo(zipFile)) return false
        }
        return true
    }

    fun unzip(zipFile: File, outputDir: File) {
        extractZipFile(zipFile, outputDir)
    }
}
