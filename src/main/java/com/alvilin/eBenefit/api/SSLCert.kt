package com.alvilin.eBenefit.api

import okhttp3.OkHttpClient

/**
 * TLS set-up for APIService's client. The app pins no certificate of its own here, so the
 * builder keeps the platform's trust store (the CA-signed server certificates validate as usual).
 */
class SSLCert {
    fun CustomTrust(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
}
