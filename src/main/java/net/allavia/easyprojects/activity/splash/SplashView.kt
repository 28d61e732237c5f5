/*
 * Lists the commands SplashPresenter sends to the splash screen. Each navigation command uses
 * SingleStateStrategy, so a reattached view replays only the latest one.
 */
package net.allavia.easyprojects.activity.splash

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SplashView : MvpView {

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoginFirstStep()

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoginSecondStep()

    @StateStrategyType(SingleStateStrategy::class)
    fun showRootActivity()

    /**
     * A one-execution command reaches a view only once and is never replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress()
}
