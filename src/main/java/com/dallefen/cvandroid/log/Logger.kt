/*
 * Writes messages to Android's Log under a changeable tag and filters them by a number threshold.
 * Each method logs only when LEVEL is at or below its own level, so the default VERBOSE lets all
 * five through and NOTHING silences them all. Every message gets the prefix from getDetailInfo,
 * which stays empty while needDetail is false.
 */
package com.dallefen.cvandroid.log

import android.util.Log

object Logger {
    private const val needDetail = false
    var tag = "ActivityTracking"
    var VERBOSE = 1
    var DEBUG = 2
    var INFO = 3
    var WARN = 4
    var ERROR = 5
    var NOTHING = 6

    /**
     * Raising this to WARN, for example, silences v, d and i while w and e still log.
     */
    internal var LEVEL = VERBOSE

    fun v(msg: String) {
        if (LEVEL <= VERBOSE) {
            val detail = getDetailInfo()
            Log.v(tag, detail + msg)
        }
    }

    fun d(msg: String) {
        if (LEVEL <= DEBUG) {
            val detail = getDetailInfo()
            Log.d(tag, detail + msg)
        }
    }

    fun i(msg: String) {
        if (LEVEL <= INFO) {
            val detail = getDetailInfo()
            Log.i(tag, detail + msg)
        }
    }

    fun w(msg: String) {
        if (LEVEL <= WARN) {
            val detail = getDetailInfo()
            Log.w(tag, detail + msg)
        }
    }

    fun e(msg: String) {
        if (LEVEL <= ERROR) {
            val detail = getDetailInfo()
            Log.e(tag, detail + msg)
        }
    }

    /**
     * When needDetail is on, the caller's class, method and line form a prefix such as
     * "(Foo.java:42)bar():".
     */
    private fun getDetailInfo(): String {
        return if (needDetail) {
            val className = getClassName()
            val methodName = getMethodName()
            val lineNumber = getLineNumber()
            "($className.java:$lineNumber)$methodName():"
        } else {
            ""
        }
    }

    private fun getClassName(): String? {
        return try {
            // Frame index 5 is read as the caller's frame. An index outside the trace falls into
            // the catch and gives null.
            val className: String = Thread.currentThread().stackTrace[5].className
            className.substring(className.lastIndexOf(".") + 1)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getMethodName(): String? {
        return try {
            Thread.currentThread().stackTrace[5].methodName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getLineNumber(): Int {
        return try {
            Thread.currentThread().stackTrace[5].lineNumber
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
