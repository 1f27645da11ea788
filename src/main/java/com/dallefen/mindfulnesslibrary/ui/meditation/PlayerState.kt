/*
 * Lists the phases the audio player screen can display.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

//定义状态类
enum class PlayerState {
    Idle, Loading, Playing, Paused, Completed
}
