/*
 * Builds styled text for approval request messages and notification headers. The two approval
 * formatters split one string at startLength and style the prefix and the rest differently. The
 * notification formatter builds an HTML font string and parses it through a version-dependent
 * helper.
 */
package net.allavia.easyprojects.utils

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan

import net.allavia.easyprojects.R

class StringFormatUtil {
    companion object {
        /**
         * startLength must lie between 0 and the string's length, or setSpan throws. The first
         * startLength characters take the secondary accent colour and the rest take the primary
         * text colour.
         */
        fun formatRequestApprovalSendingMessage(
            resources: Resources,
            requestApproval: String,
            startLength: Int
        ): SpannableString {
            val spannableString = SpannableString(requestApproval)
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_secondary_accent)),
                0,
                startLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_primary_text)),
                startLength,
                requestApproval.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }

        /**
         * Same split as above, but by typeface: regular sans-serif before startLength and medium
         * weight after it.
         */
        fun formatRequestApprovalSendedMessage(
            requestApproval: String,
            startLength: Int
        ): SpannableString {
            val spannableString = SpannableString(requestApproval)
            spannableString.setSpan(
                TypefaceSpan("sans-serif"),
                0,
                startLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                TypefaceSpan("sans-serif-medium"),
                startLength,
                requestApproval.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }

        fun formatTextTitleAndTimeNotification(title: String, time: String): Spanned {
            // There are three cases. An empty title with a time shows only the grey time. A title
            // with a time shows the purple title, a dot and the grey time, as in Task ∙ 10:00.
            // Without a time, only the title is shown.
            return "${if (title.isEmpty() && time.isNotEmpty()) "<font color=#7d8b9e>${time}</font>"
            else(if (time.isNotEmpty()) "<font color=#7A53BE>${title}</font><font color=#7d8b9e> ∙ ${time}</font>" else "<font color=#7A53BE>${title}</font>")}".toSpanned()
        }

        private fun String.toSpanned(): Spanned {
            // FROM_HTML_MODE_LEGACY on API 24 and later gives the same result as the older
            // one-argument overload used below it.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(this)
            }
        }
    }
}
