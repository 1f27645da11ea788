/*
 * Holds an id, name and url, and inside composition turns the name into display text by looking up
 * a string resource whose key appends the name to a fixed prefix.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils

data class ModInfo(
    val id: String = "",
    val name: String = "",
    val url: String = ""
){
    @Composable
    fun getNameString(): String{
        // Reading LocalContext.current requires a composition, which is why the function is marked
        // @Composable.
        val nameResId = with(AppManagerResUtils) { LocalContext.current.getResStringIdentifier(
            "mental.landingpage.mood.prefix.$name"
        ) }
        // A null lookup result falls back to an empty string.
        return nameResId ?: ""
    }
}
