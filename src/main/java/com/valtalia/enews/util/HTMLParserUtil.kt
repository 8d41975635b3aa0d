/*
 * Parses HTML with Jsoup either to strip the elements matching a selector or to turn each linked
 * stylesheet into an inline style element that holds that file's text. convertExternalCSSToInline
 * reads the HTML file, resolves each href through resolveCssPath, which rejects targets outside
 * the base directory, and then reads the file with loadCssFileContent. If the HTML file can't be
 * read, it returns null. If one stylesheet fails, it gets a style element that holds only the href
 * comment, and the snapshots before and after are printed to standard output.
 */
package com.valtalia.enews.util

import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Paths

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.parser.Tag
import org.jsoup.select.Elements

object HTMLParserUtil {
    /**
     * Delete tag from the article html.
     *
     * @param articleHtml the article html
     * @param tag         tag to be removed from article html
     * @return the article html with given tag removed
     */
    @JvmStatic
    fun deleteHtmlTag(articleHtml: String?, tag: String?): String? {
        // This local copy shadows the parameter so it can be reassigned; null or blank input comes
        // back unchanged.
        var articleHtml = articleHtml
        if (!isEmpty(articleHtml)) {
            val articleHtmlDocument = Jsoup.parse(articleHtml)
            // The tag is used as a Jsoup CSS selector, so every match is removed, and the whole
            // document is then serialized again, which wraps a fragment in html, head and body
            // elements.
            articleHtmlDocument.select(tag).remove()
            articleHtml = articleHtmlDocument.toString()
        }
        return articleHtml
    }

    @JvmStatic
    fun isEmpty(value: String?) = value == null || value.trim().isEmpty()


    @JvmStatic
    fun convertExternalCSSToInline(filePath: String?, cssAbsolutePath: String): String? {
        var doc: Document? = null
        try {
            doc = Jsoup.parse(File(filePath), "UTF-8")
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (doc == null) {
            return null
        }

        // Print html before changes
        println(
            """
    BEFORE:
    ${doc.outerHtml()}
    """.trimIndent()
        )

        val stylesheets: Elements = doc.select("link[rel=stylesheet]")
        for (stylesheet in stylesheets) {
            val href = stylesheet.attr("href")
            val newStyle = Element(Tag.valueOf("style"), "")
            // The href comment goes in first, so it survives even if the stylesheet's text can't
            // be loaded.
            newStyle.appendText("/* $href */")
            var hrefCss: String? = null
            try {
                // The caught IOException also covers the one resolveCssPath throws for a path
                // outside the base.
                hrefCss = loadCssFileContent(resolveCssPath(cssAbsolutePath, href), "UTF-8")
                newStyle.appendText(hrefCss)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The link is replaced whether or not loading succeeded, so no link element is left
            // behind.
            stylesheet.replaceWith(newStyle)
        }

        // Print html after changes
        println(
            """
    
    AFTER:
    ${doc.outerHtml()}
    """.trimIndent()
        )

        return doc.outerHtml()
    }

    /**
     * The href is appended to basePath with no separator added, e.g. "css/" + "main.css" gives
     * "css/main.css". The base directory is basePath itself when it ends with a separator, and
     * otherwise its parent. Canonicalizing resolves "..", so "/a/b/" + "../x.css" becomes
     * "/a/x.css", which fails the check. Path.startsWith compares whole components, so "/a/bc" is
     * not inside "/a/b".
     */
    private fun resolveCssPath(basePath: String, href: String): String {
        val target = File(basePath + href).canonicalFile
        val baseDir = when {
            basePath.isEmpty() -> File(".")
            basePath.endsWith("/") || basePath.endsWith(File.separator) -> File(basePath)
            else -> File(basePath).absoluteFile.parentFile ?: File(".")
        }.canonicalFile
        if (!target.toPath().startsWith(baseDir.toPath())) {
            throw IOException("Stylesheet is outside of $basePath: $href")
        }
        return target.path
    }

    private fun loadCssFileContent(path: String, encode: String): String {
        // The whole file is read into memory and decoded as UTF-8.
        val output = Files.readAllBytes(Paths.get(path))
        return String(output, StandardCharsets.UTF_8)
    }

}
