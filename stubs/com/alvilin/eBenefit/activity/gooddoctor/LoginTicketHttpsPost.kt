// Stand-in for Good Doctor's partner sign-in SDK class (login-ticket hand-shake with its 3DES/HMAC
// helpers), which is not published on any registry. The partner's key is not available, so this
// stand-in holds none and its helpers refuse plainly: they encrypt or sign nothing and answer "".
// The app's flow only logs the hand-shake; the sign-in URL comes from the portal's own endpoint.
package com.alvilin.eBenefit.activity.gooddoctor

class LoginTicketHttpsPost {
    /** The partner key of the hand-shake: none configured. */
    val key: String = ""

    object TripleDESUtil {
        /** The hand-shake text encrypted with [key]; without a key nothing is encrypted (""). */
        fun encrypt(text: String, key: String): String = if (key.isEmpty()) "" else refuse()

        /** The signature of [data] with [key] and [nonce]; without a key nothing is signed (""). */
        fun hmac(data: String, key: String, nonce: String): String = if (key.isEmpty()) "" else refuse()

        private fun refuse(): Nothing =
            throw UnsupportedOperationException("Good Doctor partner sign-in SDK is not available")
    }
}
