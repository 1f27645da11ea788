/*
 * Stand-in for the Asleep sleep-analysis vendor server (AsleepConfig.baseUrl, default
 * https://api.vendor.example): /ai/v1/users, /ai/v1|v2/sessions..., /data/v1|v3/..., model URLs and
 * attestation. Every call carries the app's API key (x-api-key), the vendor's licence check. No key
 * issued by the vendor can be had here, so this server knows no valid key and refuses with HTTP 401
 * and the vendor's {detail, result} body every request its key check decides: users, session
 * creation, reports lists, models, attestation.
 * Behind that check it keeps the sessions the vendor opened (openSession: what a session creation
 * with an accepted key leaves), takes the mel-feature uploads of such a session from its user, closes
 * it, and builds its report from what was uploaded: one sleep stage per 30 s epoch, from the epoch's
 * mean feature level (loud: wake, quieter: light, quiet: deep), and the times and ratios of them.
 * Start: AsleepServer.baseUrl() (a loopback server on a free port, one per process); stop().
 */
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object AsleepServer {
    private var server: HttpServer? = null

    /** Keys the vendor has issued: none can be had, so every key is refused. */
    private val issuedKeys = emptySet<String>()

    /** Requests received, as "METHOD path", for callers that check what reached the server. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private class SleepSession(val id: String, val userId: String, val start: Instant) {
        /** Uploaded epochs: sequence number to the mean level of its features. */
        val epochs = sortedMapOf<Int, Double>()
        var end: Instant? = null
    }

    private val sessions = ConcurrentHashMap<String, SleepSession>()

    /** Opens a session of [userId], as the vendor does once a creation request passed its key check. */
    @JvmStatic
    fun openSession(userId: String): String =
        UUID.randomUUID().toString().also { sessions[it] = SleepSession(it, userId, Instant.now()) }

    @JvmStatic
    @Synchronized
    fun baseUrl(): String {
        val s = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes()
                val path = exchange.requestURI.path
                requests.add("${exchange.requestMethod} $path")
                val session = Regex("/(?:ai/v[12]|data/v3)/sessions/([^/]+).*").matchEntire(path)
                    ?.let { m -> sessions[m.groupValues[1]] }
                    ?.takeIf { s -> s.userId == exchange.requestHeaders.getFirst("x-user-id") }
                val key = exchange.requestHeaders.getFirst("x-api-key")
                when {
                    session != null -> synchronized(session) { serveSession(exchange, session, path, body) }
                    key == null || key !in issuedKeys -> reply(exchange, 401, "Invalid API key.", null)
                    else -> reply(exchange, 404, "Not found.", null)
                }
            }
            it.start()
            server = it
        }
        return "http://localhost:${s.address.port}"
    }

    private fun serveSession(exchange: HttpExchange, session: SleepSession, path: String, body: ByteArray) {
        val upload = Regex(".*/mel-data/(\\d+)").matchEntire(path)
        when {
            upload != null && session.end == null -> {
                session.epochs[upload.groupValues[1].toInt()] = meanFeature(body)
                reply(exchange, 201, "Uploaded.", null)
            }
            path.endsWith("/close") && session.end == null -> {
                session.end = Instant.now()
                reply(exchange, 200, "Closed.", null)
            }
            path.startsWith("/data/v3/") -> reply(exchange, 200, "OK", report(session))
            else -> reply(exchange, 422, "Session is closed.", null)
        }
    }

    /** Mean of the little-endian float32 values of the npy payload in a multipart upload. */
    private fun meanFeature(body: ByteArray): Double {
        val text = String(body, Charsets.ISO_8859_1)
        val start = text.indexOf('\n', text.indexOf("'shape'")) + 1
        val end = text.lastIndexOf("\r\n--")
        val values = ByteBuffer.wrap(body, start, end - start).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer()
        var sum = 0.0
        for (i in 0 until values.remaining()) sum += values.get(i)
        return if (values.remaining() == 0) 0.0 else sum / values.remaining()
    }

    private fun report(session: SleepSession): Map<String, Any?> {
        val last = session.epochs.keys.maxOrNull() ?: -1
        // -1: no data, 0: wake, 1: light, 2: deep
        val stages = (0..last).map { seq ->
            val level = session.epochs[seq] ?: return@map -1
            when {
                level > -4 -> 0
                level > -9 -> 1
                else -> 2
            }
        }
        fun seconds(stage: Int) = stages.count { it == stage } * 30
        val inBed = stages.count { it >= 0 } * 30
        val asleep = seconds(1) + seconds(2)
        fun ratio(part: Int) = if (inBed == 0) 0f else part.toFloat() / inBed
        return mapOf(
            "timezone" to "UTC",
            "peculiarities" to emptyList<String>(),
            "missing_data_ratio" to if (stages.isEmpty()) 0f else stages.count { it < 0 }.toFloat() / stages.size,
            "session" to mapOf(
                "id" to session.id,
                "state" to if (session.end == null) "OPEN" else "CLOSED",
                "start_time" to session.start.toString(),
                "end_time" to session.end?.toString(),
                "created_timezone" to "UTC",
                "sleep_stages" to stages,
            ),
            "stat" to mapOf(
                "time_in_bed" to inBed,
                "time_in_sleep" to asleep,
                "time_in_wake" to seconds(0),
                "time_in_light" to seconds(1),
                "time_in_deep" to seconds(2),
                "sleep_ratio" to ratio(asleep),
                "wake_ratio" to ratio(seconds(0)),
                "light_ratio" to ratio(seconds(1)),
                "deep_ratio" to ratio(seconds(2)),
                "sleep_efficiency" to ratio(asleep),
            ),
        )
    }

    private fun reply(exchange: HttpExchange, status: Int, detail: String, result: Any?) {
        val bytes = Gson().toJson(mapOf("detail" to detail, "result" to result)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { out -> out.write(bytes) }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
