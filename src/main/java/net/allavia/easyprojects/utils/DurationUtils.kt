/*
 * Parses free-text durations such as "1d 2h 30m" into whole days plus hours rounded to a quarter
 * hour, and formats a day and hour pair back into that notation. parseDuration scans the string
 * three separate times, once per unit. It then folds minutes and fractional days into hours and
 * carries extra hours into days using the caller's hours per day.
 */
package net.allavia.easyprojects.utils

import kotlin.math.round as rint

class DurationUtils {

    companion object {

        private const val daysSymbol = 'd'

        private const val hoursSymbol = 'h'

        private const val minutesSymbol = 'm'

        private const val delimeterSymbol = '.'

        private const val spaceSymbol = ' '

        /**
         * Returns null when no unit yields a number. hoursPerDay must be positive for the carry
         * loops to end. Example with 8 hours per day: "1.5d 10h" gives 1 day and 10 + 4 = 14
         * hours, which carries to (2, 6.0).
         */
        fun parseDuration(durationString: String, hoursPerDay: Double): Pair<Int, Double>? {
            var days: Int = 0
            var hours: Double

            var durationDays: Double? = getDurationDays(durationString)
            var durationHours: Double? = getDurationHours(durationString)
            var durationMinutes: Double? = getDurationMinutes(durationString)

            if (durationDays == null && durationHours == null && durationMinutes == null) return null

            if (durationMinutes != null) {
                durationHours = (durationHours ?: 0.0) + durationMinutes / 60
            }

            if (durationDays != null) {
                days = durationDays.toInt()
                durationHours = (durationHours ?: 0.0) + (durationDays - days) * hoursPerDay
            }
            hours = durationHours ?: 0.0

            // Only hours strictly above hoursPerDay carry over, so "8h" at 8 hours per day stays
            // (0, 8.0).
            while (hours > hoursPerDay) {
                val undividedDays = (hours / hoursPerDay).toInt()
                days += undividedDays
                hours -= undividedDays * hoursPerDay
            }

            // Rounds to the nearest quarter hour, with ties going to the even quarter, so 0.125 h
            // becomes 0.0. Rounding can push hours past hoursPerDay again, and the second loop
            // carries that excess.
            hours = rint(hours * 4) / 4

            while (hours > hoursPerDay) {
                val undividedDays = (hours / hoursPerDay).toInt()
                days += undividedDays
                hours -= undividedDays * hoursPerDay
                hours = rint(hours * 4) / 4
            }

            return Pair(days, hours)
        }

        /**
         * A number that ends at 'd', at a space or at the end of the string counts as days, so a
         * bare "3" or "3 h" reads as three days. Any other character discards the digits gathered
         * so far.
         */
        private fun getDurationDays(durationString: String): Double? {
            var digitString = ""
            for (char in durationString) {
                when {
                    char == daysSymbol -> {
                        val days = digitString.toDoubleOrNull()
                        if (days != null) return days
                        digitString = ""
                    }
                    char == spaceSymbol  -> {
                        val days = digitString.toDoubleOrNull()
                        if (days != null) return days
                        digitString = ""
                    }
                    char.isDigit() || char == delimeterSymbol -> digitString += char
                    else -> digitString = ""
                }
            }
            return digitString.toDoubleOrNull()
        }

        /**
         * Unlike the day scan, the hour and minute scans need their unit letter right after the
         * number and return null otherwise. A run that does not parse, such as "1.2.3", is dropped
         * and scanning continues.
         */
        private fun getDurationHours(durationString: String): Double? {
            var digitString = ""
            for (char in durationString) {
                when {
                    char == hoursSymbol -> {
                        val hours = digitString.toDoubleOrNull()
                        if (hours != null) return hours
                        digitString = ""
                    }
                    char.isDigit() || char == delimeterSymbol -> digitString += char
                    else -> digitString = ""
                }
            }
            return null
        }

        private fun getDurationMinutes(durationString: String): Double? {
            var digitString = ""
            for (char in durationString) {
                when {
                    char == minutesSymbol -> {
                        val minutes = digitString.toDoubleOrNull()
                        if (minutes != null) return minutes
                        digitString = ""
                    }
                    char.isDigit() || char == delimeterSymbol -> digitString += char
                    else -> digitString = ""
                }
            }
            return null
        }

        /**
         * Whole hours drop the ".0", so (1, 2.5) gives "1d 2.5h" and (0, 3.0) gives "3h". Zero
         * days and zero hours give an empty string.
         */
        fun format(days: Int, hours: Double): String {
            val durationString = StringBuilder()

            if (days != 0) {
                durationString.append(days.toString())
                durationString.append(daysSymbol)
            }

            if (hours != 0.0) {
                if (days != 0) {
                    durationString.append(spaceSymbol)
                }
                val intHours = hours.toLong()
                if (hours - intHours == 0.0) {
                    durationString.append(intHours.toString())
                } else durationString.append(hours.toString())
                durationString.append(hoursSymbol)
            }

            return durationString.toString()
        }

    }
}
