/*
 * Parses an HTML string with Jsoup and walks every p element. A paragraph whose only strong
 * element has empty text is removed, and in every other paragraph each strong tag is unwrapped so
 * its text stays in place. strong returns the joined bold text, while notStrong returns the whole
 * edited document as HTML.
 */
package com.dallefen.mindfulnesslibrary.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser {
    public static String strong(String data) {
        Document document = Jsoup.parse(data);
        Elements elements = document.select("p");
        String s="";
        for (Element element : elements) {
            Elements strongElements = element.select("strong");
            if(strongElements.size()==1 && strongElements.first().text().isEmpty()){
                element.remove();
            }else {
                for (Element strongElement : strongElements) {
                    // Bold text is joined with no separator: for example,
                    // <p><strong>A</strong><strong>B</strong></p> gives "AB".
                    s = s + strongElement.text();
                    strongElement.unwrap();
                }
            }
        }

        return s;
    }
    public static String notStrong(String data) {
        Document document = Jsoup.parse(data);
        Elements elements = document.select("p");

        for (Element element : elements) {
            Elements strongElements = element.select("strong");
            if(strongElements.size()==1 && strongElements.first().text().isEmpty()){
                element.remove();
            }else {
                for (Element strongElement : strongElements) {
                    strongElement.text();
                    strongElement.unwrap();
                }
            }
        }

        // Jsoup.parse wraps fragments in html, head and body elements, so the result includes
        // them.
        return document.html();
    }
}
