/*
 * Single-method callback that CountdownManager invokes when its countdown reaches zero.
 */
package com.dallefen.lib_common.util

interface CountDownCallback {
    fun onFinish()
}
