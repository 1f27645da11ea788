/*
 * Enum of three time kinds that tags a TimeResult's values.
 */
package com.dallefen.mindfulnesslibrary.util

enum class TimeType {
    DAY,
    HOUR,  // 小时-分钟
    MINUTES  // 分钟-秒
}
