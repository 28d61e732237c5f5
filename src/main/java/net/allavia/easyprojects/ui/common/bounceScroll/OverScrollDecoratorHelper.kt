package net.allavia.easyprojects.ui.common.bounceScroll

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Sets up how a list behaves when scrolled past its ends. This plain form draws no edge glow;
 * there is no bounce effect.
 */
object OverScrollDecoratorHelper {

    @JvmStatic
    fun setUpOverScroll(recyclerView: RecyclerView) {
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
