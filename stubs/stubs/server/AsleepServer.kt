/*
 * Stand-in for the Asleep sleep-analysis vendor server (AsleepConfig.baseUrl, default
 * https://api.vendor.example): /ai/v1/users, /ai/v1|v2/sessions..., /data/v1|v3/..., model URLs and
 * attestation. Every call carries the app's API key (x-api-key), the vendor's licence check. No key
 * issued by the vendor can be had here, so this server knows no valid key and refuses every
 * request with HTTP 401 and the vendor's {detail, result} body; nothing behind the check is served.
 * Start: AsleepServer.baseUrl() (a loopback server on a free port, one per process); stop().
 */
package stubs.server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

object AsleepServer {
    private var server: HttpServer? = null

    /** Keys the vendor has issued: none can be had, so every key is refused. */
    private val issuedKeys = emptySet<String>()

    /** Requests received, as "METHOD path", for callers that check what reached the server. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    @JvmStatic
    @Synchronized
    fun baseUrl(): String {
        val s = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { exchange ->
                exchange.requestBody.readBytes()
                requests.add("${exchange.requestMethod} ${exchange.requestURI.path}")
                val key = exchange.requestHeaders.getFirst("x-api-key")
                val (status, body) = if (key == null || key !in issuedKeys) {
                    401 to """{"detail":"Invalid API key.","result":null}"""
                } else {
                    404 to """{"detail":"Not found.","result":null}"""
                }
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { out -> out.write(bytes) }
            }
            it.start()
            server = it
        }
        return "http://localhost:${s.address.port}"
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
