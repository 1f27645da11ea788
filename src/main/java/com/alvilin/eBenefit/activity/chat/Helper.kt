package com.alvilin.eBenefit.activity.chat

import com.alvilin.eBenefit.util.See

/** Progress log of the web screens' file downloads. */
class Helper {
    fun Log(message: String) = See.log(message)
}
