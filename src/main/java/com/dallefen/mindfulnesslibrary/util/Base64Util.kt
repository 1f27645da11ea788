/*
 * Converts between text or bytes and Base64 strings with Android's Base64 codec, using UTF-8 for
 * text. Every method wraps any failure from the codec or the charset step in a RuntimeException
 * that keeps the original as its cause. The flag defaults to NO_WRAP, so encoded output has no
 * line breaks unless the caller passes other flags.
 */
package com.dallefen.mindfulnesslibrary.util

import android.util.Base64
import java.nio.charset.StandardCharsets

object Base64Util {
 
    /**
     * Base64编码字符串（不换行）
     */
    fun encode(input: String): String {
        return try {
            val bytes = input.toByteArray(StandardCharsets.UTF_8)
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw RuntimeException("Base64编码失败", e)
        }
    }
    
    /**
     * Base64编码字符串
     */
    fun encode(input: String, flags: Int = Base64.NO_WRAP): String {
        return try {
            val bytes = input.toByteArray(StandardCharsets.UTF_8)
            Base64.encodeToString(bytes, flags)
        } catch (e: Exception) {
            throw RuntimeException("Base64编码失败", e)
        }
    }
    
    /**
     * Base64编码字节数组
     */
    fun encode(input: ByteArray, flags: Int = Base64.NO_WRAP): String {
        return try {
            Base64.encodeToString(input, flags)
        } catch (e: Exception) {
            throw RuntimeException("Base64编码失败", e)
        }
    }
    
    /**
     * Base64解码字符串（不换行）
     */
    fun decode(input: String): String {
        return try {
            val bytes = Base64.decode(input, Base64.NO_WRAP)
            String(bytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            throw RuntimeException("Base64解码失败", e)
        }
    }
    
    /**
     * Base64解码字符串
     */
    fun decode(input: String, flags: Int = Base64.NO_WRAP): String {
        return try {
            val bytes = Base64.decode(input, flags)
            String(bytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            throw RuntimeException("Base64解码失败", e)
        }
    }
    
    /**
     * Base64解码为字节数组
     */
    fun decodeToByteArray(input: String, flags: Int = Base64.NO_WRAP): ByteArray {
        return try {
            Base64.decode(input, flags)
        } catch (e: Exception) {
            throw RuntimeException("Base64解码失败", e)
        }
    }
 
}
