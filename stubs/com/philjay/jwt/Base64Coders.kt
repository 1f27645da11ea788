// Stand-in for PhilJay's JWT library (com.github.PhilJay:JWT): the Base64 coders that the caller
// supplies to it.
package com.philjay.jwt

interface Base64Encoder {
    /** URL-safe alphabet ('-', '_'), no padding. */
    fun encodeURLSafe(bytes: ByteArray): String

    fun encode(bytes: ByteArray): String
}

interface Base64Decoder {
    fun decode(bytes: ByteArray): ByteArray

    fun decode(string: String): ByteArray
}
