/*
 * Runs one app-wide countdown whose remaining time and running flag live in Compose state, so
 * composables reading them recompose on each tick. Starting cancels any previous timer. A
 * registered CountDownCallback fires at the end, and stopping clears it, so setCallBack must be
 * called again after stopCountdown.
 */
package com.dallefen.lib_common.util

import android.os.CountDownTimer
import androidx.compose.runtime.mutableStateOf

object CountdownManager {
    private val timeLeftState = mutableStateOf(0L)
    private val isRunningState = mutableStateOf(false)
    private var timer: CountDownTimer? = null

    var timeLeft: Long
        get() = timeLeftState.value
        set(value) {
            timeLeftState.value = value
        }

     var isRunning: Boolean
        get() = isRunningState.value
        set(value) {
            isRunningState.value = value
        }

    // 传递给定的时间戳，开始倒计时
    fun startCountdown(duration: Long) {
        // Cancelling first keeps two timers from writing timeLeft at once.
        timer?.cancel()
        timeLeft = duration
        isRunning = true

        // 创建 CountDownTimer
        timer = object : CountDownTimer(duration, 1000) { // 每秒更新一次
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
            }

            override fun onFinish() {
                timeLeft = 0L
                isRunning = false
                // 计时结束后执行回调
                onFinish?.onFinish()
            }
        }.start()
    }

    private var onFinish: CountDownCallback? = null
    fun setCallBack(callback: CountDownCallback) {
        this.onFinish = callback
    }

    fun stopCountdown() {
        timer?.cancel()
        // timeLeft is not reset here and keeps its last ticked value.
        onFinish = null
        isRunning = false
    }
}
