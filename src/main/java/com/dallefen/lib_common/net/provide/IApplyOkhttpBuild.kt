/*
 * Hook that lets an implementer configure an OkHttpClient.Builder in place.
 */
package com.dallefen.lib_common.net.provide

import okhttp3.OkHttpClient

interface IApplyOkhttpBuild {
    fun apply(builder: OkHttpClient.Builder)
}
