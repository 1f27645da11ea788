/*
 * Builds a path from basePath plus "/subject", or basePath alone when subject is empty.
 */
package com.elralor.sdk.logging

class SessionFolder( val basePath: String,  val subject: String,) {
    fun getFullPath(): String {
        val subjectPart  = subject.takeIf { it.isNotEmpty() }?.let { "/$it" }?:""
        return  "$basePath$subjectPart"
    }
}
