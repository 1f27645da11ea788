/*
 * Level-filtered wrapper over android.util.Log: each method prints under the shared tag only when
 * LEVEL is at or below that method's own level. Messages are prefixed by getDetailInfo, which is
 * empty while needDetail is false; otherwise it adds the caller's class, method and line, read
 * from a fixed stack-frame index.
 */
package com.dallefen.activitytracking.log

import android.util.Log

object Logger {

    private val needDetail = false

    var tag = "ActivityTracking"
    var VERBOSE = 1
    var DEBUG = 2
    var INFO = 3
    var WARN = 4
    var ERROR = 5
    /**
     * NOTHING sits above ERROR, so setting LEVEL to it silences all five methods.
     */
    var NOTHING = 6
    internal var LEVEL = VERBOSE //设置大于等于该等级的日志才会被打印


    fun v(msg: String) {
        if (LEVEL <= VERBOSE) {
            Log.v(tag, getDetailInfo() + msg)
        }

    }

    fun d(msg: String) {
        if (LEVEL <= DEBUG) {
            Log.d(tag, getDetailInfo() + msg)
        }
    }

    fun i(msg: String) {
        if (LEVEL <= INFO) {
            Log.i(tag, getDetailInfo() + msg)
        }

    }

    fun w(msg: String) {
        if (LEVEL <= WARN) {
            Log.w(tag, getDetailInfo() + msg)
        }

    }

    fun e(msg: String) {
        if (LEVEL <= ERROR) {
            Log.e(tag, getDetailInfo() + msg)
        }

    }

    private fun getDetailInfo(): String {
        return if (!needDetail) {
            ""
        } else {
            getClassName() + "." + getMethodName() + "():" + getLineNumber() + ": "
        }

    }

    private fun getClassName(): String? {
        try {
            // Index 5 depends on the exact call depth from the public method through
            // getDetailInfo, so adding or removing a wrapper layer changes which frame is read.
            val fullNameClass =
                Thread.currentThread().stackTrace[5].className
            // For example a frame class com.a.B yields B, and a name without dots comes back whole
            // because lastIndexOf returns -1.
            return fullNameClass.substring(fullNameClass.lastIndexOf(".") + 1)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }


    }

    private fun getMethodName(): String? {
        try {
            return Thread.currentThread().stackTrace[5].methodName
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    private fun getLineNumber(): Int {
        try {
            return Thread.currentThread().stackTrace[5].lineNumber
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when the frame lookup threw, so 0 marks an unknown line.
        return 0
    }
}
