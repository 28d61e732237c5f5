/*
 * Converts task descriptions between HTML and plain text. On Android N and later it uses the Html
 * calls that take a mode flag; on older devices it uses the deprecated single-argument forms.
 */
package net.allavia.easyprojects.repository.utilTasks

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned

fun String.formatDescriptionForScreen(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
    } else {
        @Suppress("DEPRECATION") Html.fromHtml(
            this
        ).toString()
    }

/**
 * Wraps plain text as HTML for saving. Empty input returns "" at once, so no empty markup is
 * stored. On N and later, consecutive lines become separate paragraphs.
 */
fun String.formatSaveDescription(): String =
    if (isEmpty()) "" else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.toHtml(
            SpannableString(this),
            Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE
        )
    } else {
        @Suppress("DEPRECATION") Html.toHtml(
            SpannableString(this)
        )

    }

/**
 * Null or empty input gives "". Otherwise doubled single quotes are collapsed before parsing, so
 * "It''s" is shown as "It's".
 */
fun String?.getHtmlDescription() =
    (if (isNullOrEmpty()) {
        ""
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                this.replace(
                    "''",
                    "'"
                ), Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            this.replace("''", "'").toSpanned()
        }
    }).toString()

private fun String.toSpanned(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION") Html.fromHtml(
            this
        )
    }
}
