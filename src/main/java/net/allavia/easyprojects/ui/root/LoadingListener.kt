/*
 * Lets a screen ask its host to show or hide loading progress.
 */
package net.allavia.easyprojects.ui.root

interface LoadingListener {
    fun setVisibleLoading(isLoading: Boolean)
}
