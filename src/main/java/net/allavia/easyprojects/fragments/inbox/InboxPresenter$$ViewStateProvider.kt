/*
 * Supplies the Moxy view-state object for InboxPresenter by creating a fresh InboxView$$State on
 * each request.
 */
package net.allavia.easyprojects.fragments.inbox

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `InboxPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        `InboxView$$State`()
}
