/*
 * Builds query strings and full URLs for web pages from the current token, locale, time zone,
 * tenant code and app version, and cuts a URL down to its scheme, host and any non-default port;
 * every value is read at call time.
 */
package com.dallefen.mindfulnesslibrary.util

import android.icu.util.TimeZone
import com.dallefen.lib_common.common.TokenInfo
import com.dallefen.mindfulnesslibrary.Wellness
import com.ralravio.cvresource.CVResourceSDK
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

object UrlUtil {

    //policy 附加参数
    fun getPolicyAdditionalParameter(agreeText: String? = null, isToken: Boolean = true): String {
        var additional = ""
        additional += if (TokenInfo.accessToken.isNotEmpty()) {
            "&token=${TokenInfo.accessToken}"
        } else ""
        additional = if (isToken) additional else ""
        additional += "&locale=${Locale.getDefault().language}&lang=${Locale.getDefault().language}"
        return if (agreeText == null) additional else additional + "&agreeText=${agreeText}"
    }

    //symptom附加参数
    fun getSymptomAdditionalParameter(
        url: String? = null, height: String = "44", id: String = ""
    ): String {
        // Both branches carry the same query, and the id branch only puts id first; a null url is
        // written out as the text null.
        val symptomsCheckerUrl = if (id.isNotEmpty()) {
            "${url}?id=${id}&tenantCode=${CVResourceSDK.tenantCode}&timeZone=${TimeZone.getDefault().id}&agent=Android&height=${height}" + "&version=${Wellness.version}&token=${TokenInfo.accessToken}&lang=${
                Locale.getDefault().language
            }"
        } else {
            "${url}?tenantCode=${CVResourceSDK.tenantCode}&timeZone=${TimeZone.getDefault().id}&agent=Android&height=${height}" + "&version=${Wellness.version}&token=${TokenInfo.accessToken}&lang=${
                Locale.getDefault().language
            }"
        }

        return symptomsCheckerUrl
    }

    fun extractDomain(fullUrl: String): String? {
        try {
            val url = URL(fullUrl)

            // 获取协议、主机和端口
            val protocol = url.protocol
            val host = url.host
            val port = url.port

            // 构建域名+端口部分
            val domainBuilder = StringBuilder("$protocol://$host")
            if (port != -1) {
                // 跳过HTTP默认端口80和HTTPS默认端口443
                val isDefault = isDefaultPort(protocol, port)
                if (!isDefault) {
                    domainBuilder.append(":").append(port)
                }
            }

            return domainBuilder.toString()
        } catch (e: MalformedURLException) {
            // 处理URL格式错误
            e.printStackTrace()
            // Malformed input, including an unknown protocol, returns null instead of throwing.
            return null
        }
    }

    private fun isDefaultPort(protocol: String, port: Int): Boolean {
        // Lowercasing makes HTTPS match too; any other scheme never counts as default.
        val lowerProtocol = protocol.lowercase(Locale.ROOT)

        return when (lowerProtocol) {
            "http" -> port == 80
            "https" -> port == 443
            else -> false
        }
    }

}
