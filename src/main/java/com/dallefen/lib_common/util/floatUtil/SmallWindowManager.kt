/*
 * Holds one MoodDetail for the whole process; it is null until a caller sets it.
 */
package com.dallefen.lib_common.util.floatUtil

import com.dallefen.lib_common.bean.MoodDetail

object SmallWindowManager {

    var media:MoodDetail? = null
}
