/*
 * Resolves a theme variable by name into a Compose color or Dp, falling back to transparent or
 * 0.dp when the name is missing or its value has another shape.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class PocTheme(
    val id: String,
    val name: String,
    val variableIds: List<String>,
    val variables: List<Variable>
) {
    fun getTargetColor(key: String): Color {
        val modes =
            variables.find { it.name == key }?.resolvedValuesByMode
                ?: return Color.Transparent

        // Missing channels, alpha included, become 0, so a map without "a" gives a fully
        // transparent color.
        val color = modes.value.resolvedValue as? Map<String, Double>
        return color?.let {
            Color(
                it["r"]?.toFloat() ?: 0f,
                it["g"]?.toFloat() ?: 0f,
                it["b"]?.toFloat() ?: 0f,
                it["a"]?.toFloat() ?: 0f,
            )
        } ?: run {
            Color.Transparent
        }
    }

    fun getTargetDimen(key: String): Dp {
        val modes =
            variables.find { it.name == key }?.resolvedValuesByMode
                ?: return 0.dp
        val target = modes.value.resolvedValue
        // Double, Int and Float values become dp; anything else yields 0.dp.
        return when (target) {
            is Double -> target.toFloat().dp
            is Int -> target.toFloat().dp
            is Float -> target.dp
            else -> 0f.dp
        }
    }
}
