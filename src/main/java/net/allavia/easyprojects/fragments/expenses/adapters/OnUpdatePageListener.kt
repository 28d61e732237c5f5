/*
 * Callbacks for refreshing pages and toggling the search item's visibility.
 */
package net.allavia.easyprojects.fragments.expenses.adapters

interface OnUpdatePageListener {
    fun onPageRefresh()

    fun setVisibleSearchItem(isVisible: Boolean)

    fun updateProjectsPage()

    fun updateTasksPage()
}
