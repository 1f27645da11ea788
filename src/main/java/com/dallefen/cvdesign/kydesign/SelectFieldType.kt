package com.dallefen.cvdesign.kydesign

/** 单选类型
 *  SingleChoice 单列单选
 *  SingleChoice2Column 双列单选
 *  MultipleChoice 单列多选
 */
enum class SelectFieldType {
    /**
     * Declaration order sets ordinal values, and it differs from the order listed in the doc
     * above.
     */
    SingleChoice, MultipleChoice, SingleChoice2Column
}
