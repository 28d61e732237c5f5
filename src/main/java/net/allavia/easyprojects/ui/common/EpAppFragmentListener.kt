package net.allavia.easyprojects.ui.common

/**
 * Implemented by the activity that hosts an EpAppFragment, which reports the title it wants in
 * the toolbar.
 */
interface EpAppFragmentListener {
    fun onToolbarTitleChanged(toolbarTitle: String)
}
