/*
 * A view pager that ignores all touch input, so its pages change only when code selects them.
 */
package net.allavia.easyprojects.ui.common.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager : ViewPager {

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    /**
     * Returning false from both touch hooks means a swipe never starts a page drag and is not
     * consumed here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
