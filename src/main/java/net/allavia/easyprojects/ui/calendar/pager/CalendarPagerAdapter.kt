/*
 * Supplies the start and end calendar pages to a ViewPager and builds each tab title from the
 * current range dates. Position 0 is the start page and every other position is treated as the end
 * page. Pages are added through the FragmentManager under fixed tags and reused when a fragment
 * with that tag already exists. updateTitles stores new dates and calls notifyDataSetChanged so
 * the pager asks for the titles again.
 */
package net.allavia.easyprojects.ui.calendar.pager

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarPagerAdapter(
    private var dateFragments: ArrayList<CalendarPageFragment>,
    private var startDate: Calendar? = null,
    private var endDate: Calendar? = null,
    private var fragmentManager: FragmentManager
) : PagerAdapter() {

    /**
     * Produces the English month abbreviation followed by a two-digit day.
     */
    private val sdf: SimpleDateFormat = SimpleDateFormat("MMM dd", Locale.ENGLISH)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // There are only two tags, so every position from 1 on shares the end tag.
        val tag = if (position == 0) START_FRAGMENT_TAG else END_FRAGMENT_TAG
        // A fragment already registered under the tag, for example after recreation, is returned
        // in place of the list entry.
        var fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = getItem(position)
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(container.id, fragment, tag)
            // commit is asynchronous, so the fragment's view appears after this method returns.
            fragmentTransaction.commit()
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        // This removes the list entry at the given position, not the obj argument.
        fragmentTransaction.remove(getItem(position))
        fragmentTransaction.commit()
    }

    override fun isViewFromObject(view: View, fragment: Any): Boolean {
        // A page matches a view only when that view is the fragment's root view.
        return (fragment as Fragment).view == view
    }

    private fun getItem(position: Int): Fragment {
        return dateFragments[position]
    }

    override fun getCount(): Int {
        return dateFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return getDatePageTitle(position == 0)
    }

    private fun getDatePageTitle(isStartDate: Boolean) = if (isStartDate) getDateTitle(startDate, "START: ", "START DATE") else getDateTitle(
        endDate,
        "END: ",
        "END DATE"
    )

    /**
     * A null date gives the placeholder label. Otherwise the title is the prefix plus the
     * formatted date, so an end date in another year reads "END: <Mon dd>, <yyyy>".
     */
    private fun getDateTitle(date: Calendar?, fullDate: String, emptyDate: String): String {
        val dateTitle = StringBuilder()
        if (date == null) {
            dateTitle.append(emptyDate)
        } else {
            dateTitle.append(fullDate)
            dateTitle.append(sdf.format(date.time))
            val pageDateYear = date.get(Calendar.YEAR)
            // The current year comes from the default time zone.
            if (pageDateYear != Calendar.getInstance().get(Calendar.YEAR)) {
                dateTitle.append(", ")
                dateTitle.append(pageDateYear.toString())
            }
        }
        return dateTitle.toString()
    }

    fun updateTitles(startDate: Calendar?, endDate: Calendar?) {
        this.startDate = startDate
        this.endDate = endDate
        notifyDataSetChanged()
    }

    companion object {
        private const val START_FRAGMENT_TAG = "START_FRAGMENT_TAG"
        private const val END_FRAGMENT_TAG = "END_FRAGMENT_TAG"
    }

}
