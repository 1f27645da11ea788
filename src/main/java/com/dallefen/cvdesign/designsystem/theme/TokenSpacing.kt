/*
 * Describes the JSON shape Gson fills for a spacing token set. Each property is bound to its JSON
 * key by @SerializedName, because keys such as "0" or "1-half" cannot be Kotlin identifiers.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a key missing from the JSON leaves its non-null property null
 * at runtime.
 */
data class TokenSpacing(
    @SerializedName("half")
    val half: Half,
    @SerializedName("1-half")
    val half1: Half,
    @SerializedName("0")
    val x0: X0,
    @SerializedName("1")
    val x1: X0,
    @SerializedName("10")
    val x10: X0,
    @SerializedName("12")
    val x12: X0,
    @SerializedName("120")
    val x120: X0,
    @SerializedName("140")
    val x140: X0,
    @SerializedName("16")
    val x16: X0,
    @SerializedName("160")
    val x160: X0,
    @SerializedName("180")
    val x180: X0,
    @SerializedName("192")
    val x192: X0,
    @SerializedName("2")
    val x2: X0,
    @SerializedName("20")
    val x20: X0,
    @SerializedName("24")
    val x24: X0,
    @SerializedName("256")
    val x256: X0,
    @SerializedName("3")
    val x3: X0,
    @SerializedName("32")
    val x32: X0,
    @SerializedName("320")
    val x320: X0,
    @SerializedName("360")
    val x360: X0,
    @SerializedName("4")
    val x4: X0,
    @SerializedName("40")
    val x40: X0,
    @SerializedName("400")
    val x400: X0,
    @SerializedName("48")
    val x48: X0,
    @SerializedName("480")
    val x480: X0,
    @SerializedName("5")
    val x5: X0,
    @SerializedName("56")
    val x56: X0,
    @SerializedName("6")
    val x6: X0,
    @SerializedName("64")
    val x64: X0,
    @SerializedName("8")
    val x8: X0,
    @SerializedName("80")
    val x80: X0,
    @SerializedName("96")
    val x96: X0,
)
