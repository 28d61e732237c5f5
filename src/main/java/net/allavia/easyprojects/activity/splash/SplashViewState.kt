/*
 * Stands between SplashPresenter and its views by turning each SplashView call into a command
 * object. beforeApply lets the command's strategy update the queue. If no view is attached, the
 * method returns and the command waits there to be replayed when a view attaches. Otherwise the
 * call goes to every attached view, and afterApply then lets the strategy drop or keep the
 * command.
 */
package net.allavia.easyprojects.activity.splash

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy

class `SplashView$$State` : MvpViewState<net.allavia.easyprojects.activity.splash.SplashView>(), net.allavia.easyprojects.activity.splash.SplashView {
	override fun showLoginFirstStep() {
		val command = ShowLoginFirstStepCommand()
		// For single-state commands, this clears the earlier queued commands and keeps only this
		// one.
		viewCommands.beforeApply(command)
		// The command stays queued, so a view attaching later still receives it.
		if(hasNotView()) return

		views.forEach {
			it.showLoginFirstStep()
		}
		viewCommands.afterApply(command)
	}

	/**
	 * Used when replaying the queue to a newly attached view. The name and strategy class given
	 * here identify the command to Moxy.
	 */
	inner class ShowLoginFirstStepCommand : ViewCommand<net.allavia.easyprojects.activity.splash.SplashView>("showLoginFirstStep", SingleStateStrategy::class.java) {
		override fun apply(view: net.allavia.easyprojects.activity.splash.SplashView) {
			view.showLoginFirstStep()
		}
	}

	override fun showLoginSecondStep() {
		val command = ShowLoginSecondStepCommand()
		viewCommands.beforeApply(command)
		if(hasNotView()) return

		views.forEach {
			it.showLoginSecondStep()
		}
		viewCommands.afterApply(command)
	}

	inner class ShowLoginSecondStepCommand : ViewCommand<net.allavia.easyprojects.activity.splash.SplashView>("showLoginSecondStep", SingleStateStrategy::class.java) {
		override fun apply(view: net.allavia.easyprojects.activity.splash.SplashView) {
			view.showLoginSecondStep()
		}
	}

	override fun showRootActivity() {
		val command = ShowRootActivityCommand()
		viewCommands.beforeApply(command)
		if(hasNotView()) return

		views.forEach {
			it.showRootActivity()
		}
		viewCommands.afterApply(command)
	}

	inner class ShowRootActivityCommand : ViewCommand<net.allavia.easyprojects.activity.splash.SplashView>("showRootActivity", SingleStateStrategy::class.java) {
		override fun apply(view: net.allavia.easyprojects.activity.splash.SplashView) {
			view.showRootActivity()
		}
	}

	override fun hideProgress() {
		val command = HideProgressCommand()
		viewCommands.beforeApply(command)
		if(hasNotView()) return

		views.forEach {
			it.hideProgress()
		}
		// For this one-execution command, afterApply removes it from the queue, so it is not
		// replayed.
		viewCommands.afterApply(command)
	}

	inner class HideProgressCommand : ViewCommand<net.allavia.easyprojects.activity.splash.SplashView>("hideProgress", OneExecutionStateStrategy::class.java) {
		override fun apply(view: net.allavia.easyprojects.activity.splash.SplashView) {
			view.hideProgress()
		}
	}

}
