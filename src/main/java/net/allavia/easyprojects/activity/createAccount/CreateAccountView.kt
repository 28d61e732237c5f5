/*
 * Declares the screen actions the presenter drives. Each annotation sets how Moxy's state keeps
 * the call for views that attach later. Snackbars run once, dialog and popup calls keep only their
 * latest call, and navigation is never kept.
 */
package net.allavia.easyprojects.activity.createAccount

import kotlin.Pair

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface CreateAccountView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSnackBar(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHideLoadingDialog(flag: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun showMyTasksActivity()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorPopup(errorPair: Pair<Int, String>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideErrorPopup()
}
