/*
 * Tells Moxy how to fill SplashActivity's presenter field. The single binder builds a new
 * SplashPresenter through providePresenter, and bind casts the presenter Moxy supplies and stores
 * it in target.presenter. getPresenterFields returns a list holding only that binder.
 */
package net.allavia.easyprojects.activity.splash

class `SplashActivity$$PresentersBinder` : moxy.PresenterBinder<net.allavia.easyprojects.activity.splash.SplashActivity>() {
	inner class PresenterBinder : moxy.presenter.PresenterField<net.allavia.easyprojects.activity.splash.SplashActivity>("presenter", null, net.allavia.easyprojects.activity.splash.SplashPresenter::class.java) {
		override fun bind(target: net.allavia.easyprojects.activity.splash.SplashActivity, presenter: moxy.MvpPresenter<*>) {
			// The cast throws if Moxy hands over a presenter of another type.
			target.presenter = presenter as net.allavia.easyprojects.activity.splash.SplashPresenter
		}
		override fun providePresenter(target: net.allavia.easyprojects.activity.splash.SplashActivity) = net.allavia.easyprojects.activity.splash.SplashPresenter()
	}

	override fun getPresenterFields(): MutableList<moxy.presenter.PresenterField<in net.allavia.easyprojects.activity.splash.SplashActivity>> {
		val list = ArrayList<moxy.presenter.PresenterField<in net.allavia.easyprojects.activity.splash.SplashActivity>>(1)
		list.add(PresenterBinder())
		return list
	}
}
