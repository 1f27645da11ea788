package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Declared out of numeric order, so map by type, never by ordinal.
 */
enum class QuestionType(val type: Int) {
    //输入框
    INPUT(1),

    //是不是
    YES_OR_NO(3),

    //单选
    SINGLE_SELECTION(4),

    //评分
    RATING(2),

    //多选
    MULTIPLE_SELECTION(5),

    //上传
    UPLOAD(6),

    //时间
    TIME(7),

    //日期
    DATE(8)
}
