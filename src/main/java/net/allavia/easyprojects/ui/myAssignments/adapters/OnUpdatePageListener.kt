/*
 * Declares three callbacks, none of which is implemented here.
 */
package net.allavia.easyprojects.ui.myAssignments.adapters

interface OnUpdatePageListener {
        fun onPageRefresh()
        fun updateCompletedPage()
        fun setVisibleSearchItem(isVisible: Boolean)
    }
