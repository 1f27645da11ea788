/*
 * Turns a remaining time in seconds into a localized countdown text for a challenge.
 * formatBySeconds splits the seconds into its largest unit (days, hours or minutes) plus a
 * remainder in the next smaller unit. getChallengeTimeStr uses that unit type, the start status
 * and the joined flag to pick a plural resource, then fills in the two numbers, using the first
 * one as the plural quantity.
 */
package com.dallefen.mindfulnesslibrary.util

import android.content.Context
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.CVResources

/**
 * 根据秒数计算时间
 */
fun formatBySeconds(inputSeconds: Long) : TimeResult {
    // Negative input is clamped to 0, so it ends in the minutes branch as 0 minutes 0 seconds.
    val seconds = if (inputSeconds < 0) 0 else inputSeconds
    return when {
        // Smaller leftovers are dropped, e.g. 90061 s gives DAY, first 1, second 3661 / 3600 = 1,
        // so 1 day 1 hour and the 61 seconds are lost.
        seconds >= 86400 -> {
            TimeResult(
                type = TimeType.DAY,
                first = (seconds / 86400),
                second = (seconds % 86400 / 3600)
            )
        }
        seconds >= 3600 -> {
            TimeResult(
                type = TimeType.HOUR,
                first = (seconds / 3600),
                second = (seconds % 3600 / 60)
            )
        }
        else -> {
            // Under an hour the second value is leftover seconds, e.g. 125 s gives first 2, second
            // 5.
            TimeResult(
                type = TimeType.MINUTES,
                first = (seconds / 60),
                second = (seconds % 60)
            )
        }
    }
}

/**
 * 根据剩余时间生成挑战的时间文案
 *
 * @param type 0 使用未加入的文案，其他值使用已加入的文案
 */
fun getChallengeTimeStr(ctx: Context, type: Int, startStatus: Int, timeRemaining: Long) : String {
    val timeUtils = formatBySeconds(timeRemaining)

    // Clamped into Int range because the plural lookup takes an Int quantity.
    val single = timeUtils.first.coerceIn(0L..Int.MAX_VALUE.toLong()).toInt()
    val firstStr = timeUtils.first.toString()
    val secondStr = timeUtils.second.toString()

    val startingText = if (startStatus == 0){
        when(timeUtils.type){ //未开始
            TimeType.DAY -> R.plurals.challenge_starting_day
            TimeType.HOUR -> R.plurals.challenge_starting_hour
            TimeType.MINUTES -> R.plurals.challenge_starting_minute
        }
    }else{//已开始
        //加入和未加入的文案是不一样的
        when(timeUtils.type){
            TimeType.DAY -> {
                if (type == 0) {
                    R.plurals.challenge_notjoined_days_left
                } else {
                    R.plurals.challenge_joined_days_left
                }
            }
            TimeType.HOUR -> {
                if (type == 0) {
                    R.plurals.challenge_notjoined_hours_left

                } else {
                    R.plurals.challenge_joined_hours_left
                }

            }
            TimeType.MINUTES -> {
                if (type == 0) {
                    R.plurals.challenge_notjoined_minutes_left

                }else {
                    R.plurals.challenge_joined_minutes_left
                }

            }
        }
    }

    val string = CVResources.cvQuantityString(startingText, single)
    // If formatting throws, for instance when the resource's placeholders don't accept two
    // integers, the unformatted plural string is returned instead.
    try {
        if(firstStr.contains("%s")) {
            return String.format(string, firstStr, secondStr)
        }else{
            return String.format(string, firstStr.toInt(), secondStr.toInt())
        }
    }catch (e: Exception){
        return string
    }
}
