/*
 * Formats numbers as text with a dot decimal separator and space grouping, whatever the device
 * locale.
 */
@file:JvmName("DecimalDigitsInputFilterKt")

package net.allavia.easyprojects.fragments.expenses.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun formatValue(value: Number, formatString: String): String {
    val symbols = DecimalFormatSymbols(Locale.ENGLISH).apply {
        decimalSeparator = '.'
        groupingSeparator = ' '
    }
    return DecimalFormat(formatString, symbols).apply {
        // Whole values still show two fraction digits, so 5 prints as "5.00".
        isDecimalSeparatorAlwaysShown = true
        minimumFractionDigits = 2
    }.format(value)
}
