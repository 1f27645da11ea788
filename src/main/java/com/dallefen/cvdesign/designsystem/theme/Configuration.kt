/*
 * Theme configuration keeping primitive, semantic and typography as raw Gson trees; version
 * defaults to zero.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.JsonObject

data class Configuration(
    var primitive: JsonObject,
    var themeCode: String = "",
    var semantic: JsonObject,
    var typography: JsonObject,
    var version: Int = 0
)
