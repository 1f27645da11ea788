package com.dallefen.mindfulnesslibrary.ui.survey.item

/**
 * QuestionItem draws inputs only for SELECT_FIELD; other values show the title alone.
 */
enum class QuestionType {
    SINGLE_CHOICE,     // 单选
    MULTI_CHOICE,      // 多选
    TEXT,              // 文本输入
    DATE_RANGE,        // 日期区间
    RATING,            // 评分
    DROPDOWN,           // 下拉框
    FILE_UPLOAD,       //文件上传
    SELECT_FIELD              //选择框
}
