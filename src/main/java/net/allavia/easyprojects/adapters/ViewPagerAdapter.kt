package net.allavia.easyprojects.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over a list of titled fragments, shown in the order they are added. Item ids
 * are the positions, so FragmentPagerAdapter tags its pages "android:switcher:<pagerId>:<position>".
 */
@Suppress("DEPRECATION")
class ViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
        notifyDataSetChanged()
    }

    fun removeFragment(position: Int) {
        fragments.removeAt(position)
        titles.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    /**
     * A removed page reports POSITION_NONE, so the pager drops it on notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        val position = fragments.indexOf(`object`)
        return if (position >= 0) position else POSITION_NONE
    }
}
