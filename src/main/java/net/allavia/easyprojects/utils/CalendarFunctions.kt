package net.allavia.easyprojects.utils

import android.text.SpannableString

import java.util.Calendar

/*
 * Plain-call forms of the extension functions in Extensions.kt, for callers that pass the
 * receiver as the first argument: isDayEquals(a, b) is a.isDayEquals(b).
 */

fun isToday(day: Calendar): Boolean = day.isToday()

fun isDayEquals(day: Calendar, current: Calendar): Boolean = day.isDayEquals(current)

fun isDayAfter(day: Calendar, current: Calendar): Boolean = day.isDayAfter(current)

fun isDayBefore(day: Calendar, current: Calendar): Boolean = day.isDayBefore(current)

fun isDayEqualsWithOffset(day: Calendar, current: Calendar, offsetDay: Int): Boolean =
    day.isDayEqualsWithOffset(current, offsetDay)

fun isYearEqual(day: Calendar): Boolean = day.isYearEqual()

fun isDayLessOrEquals(day: Calendar, current: Calendar): Boolean = day.isDayLessOrEquals(current)

fun isMonthEquals(day: Calendar, current: Calendar): Boolean = day.isMonthEquals(current)

fun clearTime(day: Calendar) = day.clearTime()

fun formatCrossOutNameTask(name: String): SpannableString = name.formatCrossOutNameTask()
