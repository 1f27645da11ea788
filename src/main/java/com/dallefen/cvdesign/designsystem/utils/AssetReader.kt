/*
 * Loads text from the app's assets and keeps a copy on local storage. saveAssetsFileToTargetPath
 * reads the target file when it exists; otherwise it creates the file and fills it from readJSON.
 * readJSON catches every exception and returns null, and the save path hands that null straight
 * back to its caller.
 */
package com.dallefen.cvdesign.designsystem.utils

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader

object AssetReader {


    /**
     * 读取assets目录下的json文件全部内容
     */
    fun readJSON(context: Context, fileName: String): String? {
        var result: String? = null
        var stream: InputStream? = null
        try {
            stream = context.assets.open(fileName)
            val streamReader = InputStreamReader(stream, Charsets.UTF_8)
            val reader = BufferedReader(streamReader)

            // Reads the whole asset as UTF-8 text; closing the stream in finally releases the
            // asset even when reading throws.
            result = reader.readText()
        } catch (e: Exception) {
            // 读取失败时返回 null
        } finally {
            stream?.close()
        }

        return result

    }


    /**
     * 1. 查找本地文件夹是否存在此文件 如果存在读取 如果不存在进入第2步
     * 2. 将assets中的构建出来的系统默认的主题文件写入文件架中，并且返回读取文件的内容
     */
    fun saveAssetsFileToTargetPath(
        context: Context,
        assetFilePath: String,
        filePath: String,
    ): String? {
        var result: String? = null
        val targetFileUri = File(filePath)
        // An existing file is used as is, so edits to the local copy win over the asset default.
        if (targetFileUri.exists()) {
            result = targetFileUri.readText()
        } else {
            targetFileUri.createNewFile()

            val original = readJSON(context, assetFilePath)
            original?.let {
                File(filePath).writeText(it)
            }
            result=original
        }
        return result
    }
}
