/*
 * Holds one task record; every field is nullable with an empty or zero default, and two helpers
 * read the numeric codes.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class UserTask(
    var buttonName: String? = String(),
    var challengeType: Int? = 0,
    var code: String? = "",
    var description: String? = "",
    var detail: UserDetail? = UserDetail(),
    var eventCode: Any? = Any(),
    var icon: String? = "",
    var name: String? = "",
    var options: List<Option>? = mutableListOf(),
    var pillarName: String? = String(),
    var pillarCode: String? = String(),
    var progress: Int? = 0,
    var status: Int? = 0,
    var targetProgress: Int? = 0,
    var taskType: Int? = 0,
    var unit: String? = "",
    var userInput: String? = "",
    var subsidiaryCategory: String? = ""
) {
    /**
     * True for any challengeType except 2, null included.
     */
    fun isMindfullness(): Boolean {
        return challengeType != 2
    }

    /**
     * Only status 1 counts as complete; null returns false.
     */
    fun isComplete(): Boolean {
        return status == 1
    }
}
