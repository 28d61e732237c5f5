/*
 * Lets the presenter push full results, recent matches with a visibility flag, or a not-found
 * state.
 */
package net.allavia.easyprojects.dialogs.searchProject

interface SearchViewInterface {
    fun showSearchResult(listSearchResult: List<SearchItemInterface>)
    fun showRecentResult(listRecentResult: List<SearchItemInterface>, isVisible: Boolean)
    fun showNotFound()
}
