/*
 * Supplies Moxy with a fresh SplashView$$State, which queues and replays SplashPresenter's view
 * commands.
 */
package net.allavia.easyprojects.activity.splash

class `SplashPresenter$$ViewStateProvider` : moxy.ViewStateProvider() {
	override fun getViewState(): moxy.viewstate.MvpViewState<out moxy.MvpView> {
		return net.allavia.easyprojects.activity.splash.`SplashView$$State`()
	}
}
