package net.allavia.easyprojects.fragments.expenses.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Limits amount input to totalAmount characters plus room for a separator and decimalDigits
 * fraction digits; '.' and ',' both count as the separator.
 */
class DecimalDigitsInputFilter(
    private val decimalDigits: Int,
    private val totalAmount: Int
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val newLen: Int = dest.length
        // Stays -1 when the current text has no separator.
        var dotPos = -1
        for (i in 0 until newLen) {
            val c: Char = dest[i]
            if (c == '.' || c == ',') {
                dotPos = i
                break
            }
        }
        // Extra characters allowed on top of totalAmount for the separator and the fractional part
        val len = if (dotPos != -1) (if ((dend - dotPos <= decimalDigits) || (dend < dotPos)) decimalDigits + 1 else 0) else (if (source == "." || source == ",") 1 else 0)

        // Example: totalAmount 14, decimalDigits 2, with the edit landing before or within the
        // fraction: the cap is 17.
        val digitsBefore = totalAmount + len

        if (newLen >= digitsBefore) {
            val destLengthAfterChange = dest.length - (dend - dstart)
            val newDigitsBefore = destLengthAfterChange + source.length
            return if (newDigitsBefore > digitsBefore) {
                val excessLength = source.length - (dend - dstart) + newLen - digitsBefore
                // Null keeps the inserted text as typed, while dropLast trims its tail.
                if (excessLength > 0) source.dropLast(excessLength) else null
            } else null
        }

        // Pasted or set text that would overflow is cut to fit. A separator kept from the current
        // text or brought by the new text leaves room for itself and the fraction.
        val lengthAfterChange = newLen - (dend - dstart) + source.length
        val keepsSeparator = dotPos != -1 && (dotPos < dstart || dotPos >= dend)
        val bringsSeparator = source.any { it == '.' || it == ',' }
        val capAfterChange = totalAmount + if (keepsSeparator || bringsSeparator) decimalDigits + 1 else 0
        if (lengthAfterChange > capAfterChange) return source.dropLast(lengthAfterChange - capAfterChange)

        if (dotPos >= 0) {
            // Only one separator is allowed, so a second one is dropped.
            if (source == "." || source == ",") return ""
            // Edits before the separator are accepted without checking the fraction length.
            if (dend <= dotPos) return null

            val dotIsInsideOrAfterInsertion = (dotPos >= dstart) && (dotPos <= dend)
            if (dotIsInsideOrAfterInsertion && source.length > 1) return null

            // Fraction digits after this edit; the part of the new text beyond decimalDigits is
            // dropped, so "1." + "555" gives "1.55" and "66" over the "55" of "1.55" gives "1.66".
            val fractionAfterChange = newLen - dotPos - 1 - (dend - dstart) + source.length
            if (fractionAfterChange > decimalDigits) return source.dropLast(fractionAfterChange - decimalDigits)
        }
        return null
    }
}
