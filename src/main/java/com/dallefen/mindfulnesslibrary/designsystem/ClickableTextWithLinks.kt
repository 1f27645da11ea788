/*
 * Renders text in which chosen substrings act as links. The whole text gets the base style, and
 * then each map key has its first occurrence restyled and tagged with its URL as a "URL"
 * annotation. A tap looks up the annotation at the tapped offset and passes that URL to
 * onLinkClick. Taps outside a link do nothing, and later occurrences of the same key stay plain.
 * ExampleUsage shows the composable inside CommonTheme.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import android.util.Log

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun ClickableTextWithLinks(
    text: String,
    links: Map<String, String>,
    modifier: Modifier = Modifier,
    style: TextStyle = CommonTheme.typography.textSmRegular.copy(
        color = CommonTheme.color.textColorTextSecondary,
        textAlign = TextAlign.Start
    ),
    linkStyle: SpanStyle = SpanStyle(
        color = CommonTheme.color.textColorTextBrandPrimary
    ),
    onLinkClick: (String) -> Unit
) {
    val annotatedString = buildAnnotatedString {
        withStyle(style.toSpanStyle()) {
            append(text)
        }
        links.forEach { (linkText, url) ->
            val startIndex = text.indexOf(linkText)
            // Link text not present in the text: nothing to mark
            if (startIndex < 0) return@forEach
            // The end index is exclusive. For example, "网站1" in the sample text starts at 4 and
            // ends at 7.
            val endIndex = startIndex + linkText.length
            addStyle(linkStyle, startIndex, endIndex)
            // The tag must match the lookup in the click handler.
            addStringAnnotation(
                 tag = "URL",
                 annotation = url,
                 start = startIndex,
                 end = endIndex
            )
        }
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style
    ) { offset ->
        annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset)
            .firstOrNull()?.let {
                // The item is the URL stored for the tapped link text.
                onLinkClick(it.item)
            }
    }
}

// 示例用法

@Composable
fun ExampleUsage() {

    val links = mapOf(
        "网站1" to "https://www.website1.com",
        "网站2" to "https://www.website2.com"
    )
    CommonTheme {
        ClickableTextWithLinks(
            text = "这是一个网站1和网站2，请点击。asdfasdfasdfasdfasdfasdfasdfasdfasdfasdf",
            links = links,
            onLinkClick = { url ->
                // 处理链接点击事件
                Log.d("点击","点击")
            }
        )
    }
}
