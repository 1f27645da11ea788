package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.ralravio.cvresource.compose.cvStringResource
import java.time.LocalDate

@Composable
fun DeleteDialog(
   food: Food?,
   typeCode: String,
   onApply: () -> Unit,
   onDismiss: () -> Unit
) {
  // When food is null the name shows as empty, while a null quantity or unitName is rendered by
  // the string template as the word "null".
  CVModal(
     status = CVModal.Status.ERROR,
     title = cvStringResource(R.string.nutrition_tracker_intake_remove_title),
     contents = buildHighlightedText(
        text = "${food?.name ?: ""} - ${NumberUtils.kcalRoundToCeiling(food?.kcal)} ${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)} / ${
           food?.quantity?.roundDoubleToString()
        } ${food?.unitName}",
        query1 = "",
        query2 = "",
        bookmarkColor = CommonTheme.color.textColorTextTertiary
     ),
     actionButtonHierarchy = CVButton.Hierarchy.ErrorPrimary,
     actionButtonText = cvStringResource(R.string.nutrition_tracker_intake_remove_button),
     cancelButtonText = "",
     onDismiss = { onDismiss() },
     onApply = { onApply() },
  )
}

@Composable
fun buildHighlightedText(
   text: String,
   query1: String,
   query2: String,
   bookmarkColor: Color,
): AnnotatedString {
  return buildAnnotatedString {
    // With both queries empty, text is split into single characters and empty strings, and the
    // re-added delimiters are empty, so the result reads exactly as the input text.
    val parts = text.split(query1, query2, ignoreCase = true)

    parts.forEachIndexed { index, part ->
      append(part)

      // Only the first two gaps get a delimiter back. The query strings are inserted as given, so
      // the casing in the output comes from the query, not from the matched text.
      if (index == 0) {
        withStyle(SpanStyle(fontFamily = FontFamily(Font(com.dallefen.cvdesign.R.font.inter_semibold)))) {
          append(query1)
        }
      } else if (index == 1) {
        withStyle(SpanStyle()) {
          append(query2)
        }
      }
    }
  }
}

@Composable
fun HorizontalProgressIndicator(
   progress: Float,
   color: Color,
) {
  val borderBackgroundColor = CommonTheme.color.foregroundColorFgSenary
  val height = 8.dp
  val cornerRadius = 15.dp
  // The Box and the Canvas both take the same fixed 8dp height so the bar does not grow to fill
  // its parent.
  Box(modifier = Modifier
     .fillMaxWidth()
     .height(height), contentAlignment = Alignment.Center) {
    Canvas(modifier = Modifier
       .fillMaxWidth()
       .height(height)) {
      val canvasWidth = size.width
      val canvasHeight = size.height

      // 繪製背景條
      drawRoundRect(
         color = borderBackgroundColor,
         size = Size(canvasWidth, canvasHeight),
         cornerRadius = CornerRadius(x = cornerRadius.toPx(), y = cornerRadius.toPx())
      )

      // 繪製進度條
      val progressWidth = canvasWidth * progress.coerceAtMost(1f)
      // Progress above 1 is capped at the full width. With a 300px canvas, 0.5 draws 150px and 1.4
      // draws 300px. This bar is drawn after the background so it paints on top.
      drawRoundRect(
         color = color,
         size = Size(progressWidth, canvasHeight),
         cornerRadius = CornerRadius(x = cornerRadius.toPx(), y = cornerRadius.toPx())
      )
    }
  }
}

/**
 * Writing the state's value makes Compose recompose whatever reads it. The setters below work the
 * same way.
 */
private fun setDayIndex(selectedDayIndex: MutableIntState, index: Int) {
  selectedDayIndex.intValue = index
}

private fun setSelectedDate(selectedDate: MutableState<LocalDate>, date: LocalDate) {
  selectedDate.value = date
}

private fun setPickedDate(pickedDate: MutableState<LocalDate>, date: LocalDate) {
  pickedDate.value = date
}

/**
 * Reading value during composition subscribes the caller, so it recomposes when the state changes.
 */
private fun readDetailState(state: State<NutritionDailyDetailStateUiState>): NutritionDailyDetailStateUiState {
  return state.value
}

private fun readUiState(state: State<UiState>): UiState {
  return state.value
}

private fun readSleepReportDateState(state: State<SleepReportDateUiState>): SleepReportDateUiState {
  return state.value
}

private fun readSecondUiState(state: State<UiState>): UiState {
  return state.value
}

private fun setTypeList(typeList: MutableState<List<String>>, list: List<String>) {
  typeList.value = list
}

private fun setSearchQuery(searchQuery: MutableState<String>, query: String) {
  searchQuery.value = query
}

private fun setSelectedFood(selectedFood: MutableState<Food?>, food: Food?) {
  selectedFood.value = food
}

private fun setTargetDailyDetail(targetDailyDetail: MutableState<NutritionDailyDetail>, nutritionDailyDetail: NutritionDailyDetail) {
  targetDailyDetail.value = nutritionDailyDetail
}

private fun setTypeItemTriple(state: MutableState<Triple<Boolean, Food?, String>>, value: Triple<Boolean, Food?, String>) {
  state.value = value
}
