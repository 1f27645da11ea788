/*
 * Builds a Compose string state seeded with the stored NICK_NAME value, or an empty string when
 * the store or value is missing.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.dallefen.cvandroid.global.Global

private object NickNameState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        val nickName = Global.store?.retrieveString("NICK_NAME") ?: ""
        return mutableStateOf(nickName)
    }
}
