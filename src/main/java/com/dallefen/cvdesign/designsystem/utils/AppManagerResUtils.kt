/*
 * Looks up string and drawable resources by name at runtime through Context extension functions.
 */
package com.dallefen.cvdesign.designsystem.utils

import android.content.Context

object AppManagerResUtils {

    /**
     * 仅仅是字符串内容使用
     */
    fun Context.getResStringIdentifier(name: String): String? {
        val res = resources

        // getIdentifier returns 0 when this package has no string of that name, so null is
        // returned then.
        val id = res.getIdentifier(
            name,
            "string",
            packageName
        )

        return if (id != 0) {
            res.getString(id)
        } else {
            null
        }
    }

    fun Context.getResDrawableIdentifier(name: String): Int {
        val res = resources

        // A result of 0 means no such drawable, so callers must check it before use.
        return res.getIdentifier(
            name,
            "drawable",
            packageName
        )
    }
}
