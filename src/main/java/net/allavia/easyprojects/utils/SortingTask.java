/*
 * Four comparators for sorting Task lists by name or by end date, each in ascending and descending
 * form. Every comparator falls back to comparing ids when its main key ties or cannot be used, so
 * tasks with equal names or dates still get a fixed order. Names go through a shared US-locale
 * Collator. End dates are parsed with one shared formatter that each date comparator sets to UTC
 * before parsing.
 */
package net.allavia.easyprojects.utils;

import android.text.TextUtils;

import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.allavia.easyprojects.model.Task;

public class SortingTask {
    /**
     * Collator orders text by locale rules instead of raw char codes. Its default tertiary
     * strength still tells apart strings that differ only in case or accents.
     */
    private static Collator usCollator = Collator.getInstance(Locale.US);

    /**
     * Matches timestamps with no zone or fraction. DateFormat.parse(String) may stop before the
     * end of the text, so trailing characters after the seconds are ignored.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    public static class NameDescend implements Comparator<Task> {
        @Override
        public int compare(Task lhs, Task rhs) {

            // isEmpty is true for both null and "", so a missing name compares as "". It sorts
            // before every non-empty name when ascending and after them when descending.
            String name1 = TextUtils.isEmpty(lhs.getName()) ? "" : lhs.getName();
            String name2 = TextUtils.isEmpty(rhs.getName()) ? "" : rhs.getName();
            // Arguments are passed in swapped order to reverse the collator's order.
            int compare = usCollator.compare(name2, name1);
            if (compare == 0) {
                // Equal names fall back to ids, largest first, matching the descending direction.
                return Double.compare(rhs.getId(), lhs.getId());
            } else return compare;
        }
    }

    public static class NameAscend implements Comparator<Task> {
        @Override
        public int compare(Task lhs, Task rhs) {
            String name1 = TextUtils.isEmpty(lhs.getName()) ? "" : lhs.getName();
            String name2 = TextUtils.isEmpty(rhs.getName()) ? "" : rhs.getName();
            int compare = usCollator.compare(name1, name2);
            if (compare == 0) {
                return Double.compare(lhs.getId(), rhs.getId());
            } else return compare;
        }
    }

    public static class DateDescend implements Comparator<Task> {
        @Override
        public int compare(Task lhs, Task rhs) {
            // A task with an end date sorts before one without, so dateless tasks end up last.
            if (TextUtils.isEmpty(rhs.getEndDate()) && !TextUtils.isEmpty(lhs.getEndDate())) {
                return -1;
            } else if (!TextUtils.isEmpty(rhs.getEndDate()) && TextUtils.isEmpty(lhs.getEndDate())) {
                return 1;
            } else if (!TextUtils.isEmpty(rhs.getEndDate()) && !TextUtils.isEmpty(lhs.getEndDate())) {
                try {
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date1 = sdf.parse(lhs.getEndDate());
                    Date date2 = sdf.parse(rhs.getEndDate());
                    // Swapped operands put later dates first.
                    int compare = date2.compareTo(date1);
                    if (compare == 0) {
                        return Double.compare(rhs.getId(), lhs.getId());
                    } else return compare;
                } catch (ParseException e) {
                    // If either date fails to parse, control leaves the try and reaches the id
                    // comparison below.
                    e.printStackTrace();
                }
            }

            // Reached when both dates are empty or a parse failed.
            return Double.compare(rhs.getId(), lhs.getId());
        }
    }

    public static class DateAscend implements Comparator<Task> {
        @Override
        public int compare(Task lhs, Task rhs) {
            // Mirror of the descending rule: dateless tasks come first here.
            if (TextUtils.isEmpty(lhs.getEndDate()) && !TextUtils.isEmpty(rhs.getEndDate())) {
                return -1;
            } else if (!TextUtils.isEmpty(lhs.getEndDate()) && TextUtils.isEmpty(rhs.getEndDate())) {
                return 1;
            } else if (!TextUtils.isEmpty(lhs.getEndDate()) && !TextUtils.isEmpty(rhs.getEndDate())) {
                try {
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date1 = sdf.parse(lhs.getEndDate());
                    Date date2 = sdf.parse(rhs.getEndDate());
                    int compare = date1.compareTo(date2);
                    if (compare == 0) {
                        return Double.compare(lhs.getId(), rhs.getId());
                    } else return compare;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Same id fallback as in DateDescend, but smallest id first.
            return Double.compare(lhs.getId(), rhs.getId());
        }
    }
}
