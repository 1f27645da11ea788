/*
 * Downloads a tenant's localization archive over HTTP and unpacks it to disk.
 * downloadLocalizationZip POSTs tenantCode and version as JSON and writes the response body to
 * localization.zip in outputDir. extractZipFile then writes each file entry under outputDir and
 * deletes the archive afterwards.
 */
package com.ralravio.cvresource

import java.io.File
import java.util.zip.ZipFile

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun downloadLocalizationZip(
    host: String,
    tenantCode: String,
    version: String,
    outputDir: File
): Boolean {
    val client = OkHttpClient()

    val json = """
        {
            "tenantCode": "$tenantCode",
            "version": "$version"
        }
    """.trimIndent()

    val mediaType = "application/json; charset=utf-8".toMediaType()
    val requestBody = json.toRequestBody(mediaType)

    val request = Request.Builder()
        .url("$host/api/bff/localization/android/download")
        .post(requestBody)
        .build()

    // use closes the response on both branches; a non-success status returns false without
    // creating the file, while network errors from execute propagate as exceptions.
    return client.newCall(request).execute().use { response ->
    if (response.isSuccessful) {
        // An existing localization.zip is overwritten; with a null body the file is left empty and
        // true is still returned.
        val file = File(outputDir, "localization.zip")
        file.outputStream().use { outputStream ->
            response.body?.byteStream()?.copyTo(outputStream)
        }
        true
    } else {
        false
    }
    }
}

fun extractZipFile(zipFile: File, outputDir: File) {
    ZipFile(zipFile).use { zip ->
        zip.entries().asSequence().forEach { entry ->
            if (!entry.isDirectory) {
                // entry.name may contain ../ segments, so a name like ../x resolves outside
                // outputDir and the check below skips it.
                val outputFile = File(outputDir, entry.name)
                // 跳过解压目标不在输出目录内的条目
                if (!outputFile.canonicalPath.startsWith(outputDir.canonicalPath + File.separator)) {
                    return@forEach
                }
                // 确保文件的父目录存在
                outputFile.parentFile?.mkdirs()

                zip.getInputStream(entry).use { inputStream ->
                    outputFile.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            }
        }
    }
    // The archive is deleted even when some entries were skipped; if opening or reading it throws,
    // this line is not reached and the file remains.
    zipFile.delete()
}
