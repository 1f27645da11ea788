/*
 * Defines eight event kinds, each pairing a distinct integer code from one to eight with a display
 * description.
 */
package com.dallefen.lib_common.bean

enum class EventTypeEnum(
    /**
     * code
     * */
    val eventTypeCode: Int,
    /**
     * describe
     * */
    val eventTypeDes: String,
) {
    CREATE(1, "Create"),
    UPDATE(2, "Update"),
    DELETE(3, "Delete"),
    DONE(4, "Done"),
    ENTER(5, "Enter"),
    QUIT(6, "Quit"),
    CLICK(7, "Click"),
    FAILED(8, "Failed"),
}
