package com.dallefen.mindfulnesslibrary.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

object StringUtils {

    private const val WITH_DELIMITER = "((?<=%1\$s)|(?=%1\$s))"  // Regex to split around delimiters while keeping them

    /**
     * "." in the non-greedy pattern skips newlines, so a bold span crossing a <br> is not matched.
     * Its tags are stripped and the text stays normal.
     */
    fun String.toBoldAnnotatedString(): AnnotatedString {
        val s = this.replace("<br>", "\n")
        val pattern = "<b>(.*?)</b>".toRegex()
        val matches = pattern.findAll(s)

        // index to track the end of the last match (starts at 0)
        var endIndex = 0

        val annotatedString = buildAnnotatedString {
            matches.forEach { match ->
                // Append normal text before match
                val beforeRange = match.range.first
                // range.last is inclusive, so +1 gives the exclusive end for substring.
                val boldEndIndex = match.range.last + 1

                withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
                    append(s.substring(endIndex, beforeRange).replace("<b>", "").replace("</b>", ""))
                }

                // Append bold text
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(s.substring(beforeRange, boldEndIndex).replace("<b>", "").replace("</b>", ""))
                }

                // Update endIndex to the last matched end position
                endIndex = boldEndIndex
            }

            // Append any remaining text after the last match
            withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
                append(s.substring(endIndex).replace("<b>", "").replace("</b>", ""))
            }
        }

        return annotatedString
    }

    /**
     * delimiters is put into the regex unescaped, so it is read as a pattern. The lookarounds
     * split before and after each match and keep it as its own element: "a,b".splitsRemain(",")
     * gives ["a", ",", "b"].
     */
    fun String.splitsRemain(delimiters: String): List<String> {
        // Apply the delimiter into the regex pattern
        val regexPattern = String.format(WITH_DELIMITER, delimiters)

        // Split the string using the regex (this will split on both sides of the delimiters)
        val splitStrings = this.split(regexPattern.toRegex())

        return splitStrings
    }
}
