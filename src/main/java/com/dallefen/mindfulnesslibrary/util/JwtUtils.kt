package com.dallefen.mindfulnesslibrary.util

import android.util.Base64
import android.util.Log
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import org.json.JSONException
import org.json.JSONObject

/**
 * 一个用于解析 JWT 的工具类。
 * 它使用 Android 内置的 org.json 库来处理 payload 的解析。
 */
object JwtUtils {

    private const val TAG = "JwtUtils"

    /**
     * 从 JWT 的 payload 部分提取 'sub' (Subject) 声明。
     *
     * @param jwtToken 完整的 JWT 字符串。
     * @return 'sub' 声明的字符串值。如果 token 为空、格式无效或找不到 'sub' 声明，则返回 null。
     */
    fun getSubjectFromToken(jwtToken: String?): String? {
        if (jwtToken.isNullOrBlank()) {
            Log.e(TAG, "JWT Token is null or empty.")
            return null
        }

        // Every failure below is caught and turned into null, so callers get null instead of an
        // exception.
        return try {
            // 1. 将 JWT 按 '.' 分割成三部分: header.payload.signature
            val parts = jwtToken.split('.')
            // A token with fewer or more than two dots is rejected before anything is decoded.
            if (parts.size != 3) {
                Log.e(TAG, "Invalid JWT format: The token does not have 3 parts.")
                return null
            }

            // 2. 获取中间的 payload 部分
            val payload = parts[1]

            // 3. Base64URL 解码 payload
            //    Base64.URL_SAFE 用于处理 URL 中安全的字符 (如 - 和 _)
            val decodedBytes = Base64.decode(payload, Base64.URL_SAFE)

            // 4. 将解码后的字节转换为 UTF-8 字符串
            val decodedPayload = String(decodedBytes, StandardCharsets.UTF_8)

            // 5. 将字符串解析为 JSON 对象
            val jsonObject = JSONObject(decodedPayload)

            // 6. 提取 'sub' 字段的值
            if (jsonObject.has("sub")) {
                // A non-string sub, such as a number, is returned in its string form.
                jsonObject.getString("sub")
            } else {
                Log.w(TAG, "Payload does not contain 'sub' (subject) claim.")
                null
            }

        } catch (e: IllegalArgumentException) {
            // Base64.decode throws IllegalArgumentException when the payload is not valid Base64.
            Log.e(TAG, "Failed to decode JWT payload: Invalid Base64.", e)
            null
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "Failed to decode JWT payload: Unsupported encoding.", e)
            null
        } catch (e: JSONException) {
            Log.e(TAG, "Failed to parse JWT payload: Not a valid JSON.", e)
            null
        } catch (e: Exception) {
            Log.e(TAG, "An unexpected error occurred while parsing JWT.", e)
            null
        }
    }
}
