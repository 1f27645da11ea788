/*
 * Configuration variant keeping only semantic as a JSON tree; primitive and typography are
 * nullable strings.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.JsonObject

data class Configuration2 (
    var primitive: String?,
    var semantic: JsonObject,
    var themeCode: String?,
    var typography: String?,
    var version: Int
)
