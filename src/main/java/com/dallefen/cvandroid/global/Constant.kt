/*
 * Holds one shared string key, SDK_DEBUG, whose value equals its name.
 */
package com.dallefen.cvandroid.global

object Constant {
    val SDK_DEBUG = "SDK_DEBUG"
}
