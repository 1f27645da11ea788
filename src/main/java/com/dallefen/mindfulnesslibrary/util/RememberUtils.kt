/*
 * Wraps an action in a throttling callback for Compose: the first call runs it at once in the
 * composition's scope, and further calls are ignored until the action returns and debounceTimeout
 * milliseconds pass.
 */
package com.dallefen.mindfulnesslibrary.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 进行防抖操作
 */
@Composable
fun rememberDebouncedAction(
    action: () -> Unit,
    debounceTimeout: Long
): () -> Unit {
    // Updated state lets the remembered lambda call the newest action without being recreated.
    val currentAction by rememberUpdatedState(action)

    val coroutineScope = rememberCoroutineScope()

    // 定义一个绑定的可变状态来控制是否允许执行操作
    var isClickable by remember { mutableStateOf(true) }

    return remember {

        {
            if (isClickable) {
                isClickable = false // 立即禁用点击

                coroutineScope.launch {
                    currentAction()

                    delay(debounceTimeout)
                    isClickable = true
                }
            }
        }
    }
}
