package ai.asleep.asleepsdk.tracking

/**
 * One server answer: the HTTP status (0 when no answer came), the server's detail and the parsed
 * result.
 */
class ApiResponse2(val statusCode: Int, val detail: String?, val result: Any?)
