package com.alvilin.eBenefit.helper

import android.content.Context
import java.io.File

/**
 * Sub-directories of the app's own storage: the external files dir when [external] is true
 * (falling back to internal when there is none), the internal files dir otherwise.
 */
class AppStorageHelper(private val context: Context) {

    private fun root(external: Boolean): File =
        (if (external) context.getExternalFilesDir(null) else null) ?: context.filesDir

    fun getSubDirectory(name: String, external: Boolean): File = File(root(external), name)

    fun isDirectoryExists(name: String, external: Boolean): Boolean = getSubDirectory(name, external).isDirectory

    fun createSubDirectory(name: String, external: Boolean): Boolean = getSubDirectory(name, external).mkdirs()
}
