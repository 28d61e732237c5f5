/*
 * Extension helpers for inflating layouts, comparing Calendar values by day, month or year,
 * resetting a Calendar to midnight and striking through task names. The comparisons read the ERA,
 * YEAR, MONTH and DAY_OF_YEAR fields directly, so they ignore the time of day. clearTime changes
 * its receiver in place.
 */
package net.allavia.easyprojects.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import java.util.Calendar

/**
 * The parent is passed to the inflater even when attachToRoot is false, so the root view's layout
 * params come from this ViewGroup. With true, the returned view is the parent itself.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

fun Calendar.getMonthName(): String = CustomDateFormatter.getCalendarTitleMonth(time)

fun Calendar.isToday() = isDayEquals(Calendar.getInstance())

/**
 * Once era and year match, DAY_OF_YEAR alone fixes the date, so two calendars at different hours
 * of the same day compare equal.
 */
fun Calendar.isDayEquals(current: Calendar): Boolean {
    return get(Calendar.ERA) == current.get(Calendar.ERA) && // era
            get(Calendar.YEAR) == current.get(Calendar.YEAR) && // year
            get(Calendar.MONTH) == current.get(Calendar.MONTH) && // month
            get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR) // day
}

fun Calendar.isDayAfter(current: Calendar): Boolean {
    return get(Calendar.ERA) == current.get(Calendar.ERA) && get(Calendar.YEAR) > current.get(Calendar.YEAR)
            || get(Calendar.YEAR) == current.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) > current.get(Calendar.DAY_OF_YEAR)
}

fun Calendar.isDayBefore(current: Calendar): Boolean {
    return get(Calendar.ERA) == current.get(Calendar.ERA) && get(Calendar.YEAR) < current.get(Calendar.YEAR)
            || get(Calendar.YEAR) == current.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) < current.get(Calendar.DAY_OF_YEAR)
}

/**
 * The offset is added to current's day of year without rolling into another year, so both dates
 * must share a year: current on day 40 with offset 2 matches only a receiver on day 42.
 */
fun Calendar.isDayEqualsWithOffset(current: Calendar, offsetDay: Int): Boolean {
    return get(Calendar.ERA) == current.get(Calendar.ERA) && // era
            get(Calendar.YEAR) == current.get(Calendar.YEAR) && // year
            get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR) + offsetDay // day
}

fun Calendar.isYearLess(current: Calendar): Boolean {
    return get(Calendar.ERA) < current.get(Calendar.ERA) // era
            || get(Calendar.ERA) == current.get(Calendar.ERA) && get(Calendar.YEAR) < current.get(Calendar.YEAR) // year
}

fun Calendar.isYearEqual(): Boolean {
    val current = Calendar.getInstance()
    return get(Calendar.ERA) < current.get(Calendar.ERA)
            || get(Calendar.ERA) == current.get(Calendar.ERA) && get(Calendar.YEAR) == current.get(Calendar.YEAR)
}

fun Calendar.isDayLessOrEquals(current: Calendar): Boolean {
    return isYearLess(current) || get(Calendar.YEAR) == current.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) <= current.get(Calendar.DAY_OF_YEAR)
}

fun Calendar.isMonthEquals(current: Calendar): Boolean {
    return get(Calendar.ERA) == current.get(Calendar.ERA) && get(Calendar.YEAR) == current.get(Calendar.YEAR) && get(Calendar.MONTH) == current.get(Calendar.MONTH)
}

fun Calendar.clearTime() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * The span covers the whole string with INCLUSIVE_EXCLUSIVE, so text inserted at the start also
 * takes the strikethrough.
 */
fun String.formatCrossOutNameTask(): SpannableString {
    val spannable = SpannableString(this)
    spannable.setSpan(
            StrikethroughSpan(),
            0,
            this.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return spannable
}
