/*
 * Renders one survey question as a title, a spacer and, for select-field questions, one select
 * field per option. It holds no state: the highlighted option comes from the answer passed in, and
 * a tap only hands a new Answer.SelectField to onAnswerChanged, so the highlight moves once the
 * caller passes that answer back.
 */
package com.dallefen.mindfulnesslibrary.ui.survey.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.kydesign.KYSelectField
import com.dallefen.mindfulnesslibrary.ui.survey.bean.Question
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

@Composable
fun QuestionItem(
    question: Question,
    answer: Answer?,
    error: String?,
    isLoading: Boolean = false,
    onAnswerChanged: (Answer) -> Unit,
) {
    // One shimmer modifier covers the whole column, so the title and the options shimmer together
    // while isLoading is true.
    Column(modifier = Modifier.shimmer(isLoading, ShimmerConfig())) {
        Text(
            text = question.title,
            style = CommonTheme.typography.textLgBold.copy(color = CommonTheme.color.textColorTextPrimary)
        )

        Spacer(Modifier.height(20.dp))

        // Only SELECT_FIELD draws any input; the other seven QuestionType values reach else and
        // show just the title.
        when (question.type) {
            QuestionType.SELECT_FIELD -> {
                // Null or empty options leave the area under the title blank.
                question.options?.forEach { option ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A tap sends this question's id with the whole option. If the answer is
                        // null or another Answer subtype, no option is highlighted.
                        KYSelectField(
                            text = option.value,
                            // An option is selected when the current answer picked the same option id
                            selected = (answer as? Answer.SelectField)?.selected?.id == option.id,
                            onSelected = {
                                onAnswerChanged(
                                    Answer.SelectField(
                                        questionId = question.id,
                                        selected = option
                                    )
                                )
                            },
                            label = "请选择"
                        )

                    }
                }

            }

            else -> Unit
        }


    }

}
