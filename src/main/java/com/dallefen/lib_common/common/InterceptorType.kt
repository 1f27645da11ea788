/*
 * Switches an OkHttp interceptor on or off by type: activeForType wraps it so that it runs only
 * when the provider's value equals activeType, and otherwise the request goes on untouched.
 */
package com.dallefen.lib_common.common

import okhttp3.Interceptor
import okhttp3.Response

/**
 * @Description 拦截器类型
 */
enum class InterceptorType {
    APPLICATION,
    NETWORK;

    interface Provider {
        val value: InterceptorType
    }
}

/**
 * 基于此功能可在添加拦截器时，判断是否是当前网络请求类型的拦截器，并进行请求，否则拦截后直接交由下个拦截器处理
 */
fun Interceptor.activeForType(
    activeType: InterceptorType,
    typeProvider: InterceptorType.Provider,
): Interceptor {
    return object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The provider is read again on each request, so a change to its value affects later
            // calls.
            return if (activeType == typeProvider.value) {
                this@activeForType.intercept(chain)
            }else{
                chain.proceed(chain.request())
            }
        }
    }
}
