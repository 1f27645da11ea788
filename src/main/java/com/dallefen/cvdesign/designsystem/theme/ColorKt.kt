/*
 * Named Compose colors, each a 0xAARRGGBB literal whose hex the name repeats; JvmName fixes the
 * Java class as ColorKt.
 */
@file:JvmName("ColorKt")

package com.dallefen.cvdesign.designsystem.theme

import androidx.compose.ui.graphics.Color

val BLACK_333333 = Color(0xFF333333)

val WHITE_FFFFFF = Color(0xFFFFFFFF)
/**
 * Alpha 0x32 is 50 of 255, so this white is mostly transparent.
 */
val WHITE_32FFFFFF=Color(0x32FFFFFF)

val BLUE_0061A0 = Color(0xFF0061A0)

val BLUE_0090DA = Color(0xFF0090DA)
val BLUE_174375 = Color(0xFF174375)
val BLUE_007ABC = Color(0xFF007ABC)
val BLUE_1886C2 = Color(0xFF1886C2)
val BLUE_2975CB = Color(0xFF2975CB)

val GRAY_F3F3F7 = Color(0xFFF3F3F7)
val GRAY_F2F2F2 = Color(0xFFF2F2F2)
val GRAY_75787B = Color(0xFF75787B)
val GRAY_DAE4EA = Color(0xFFDAE4EA)
val GRAY_888888 = Color(0xFF888888)
val GRAY_A7A8AA = Color(0xFFA7A8AA)
val GRAY_D9D9D6 = Color(0xFFD9D9D6)

/**
 * Alpha 0xCC is 204 of 255, about 80% opaque black.
 */
val BG_A80_BALCK = Color(0xCC000000)

//背景
val WHITE_F2F2F2 = Color(0xFFF2F2F2)
val WHITE_F5F5F5 = Color(0xFFF5F5F5)
val SURFACE_ROSE = Color(0xFFDB0A5B)
