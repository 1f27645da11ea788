package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONObject

/**
 * Base of the parsed search responses; the JSON text is parsed on construction.
 */
open class TokenResponse(json: String) : JSONObject(json)
