/*
 * Shows the splash screen with a Lottie loader while SplashPresenter decides where the user goes
 * next. Each show method opens its target screen and then calls finish, so this screen leaves the
 * back stack. hideProgress only pauses the loader animation.
 */
package net.allavia.easyprojects.activity.splash

import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import net.allavia.easyprojects.R
import net.allavia.easyprojects.activity.loginSecond.LoginSecondStepActivity
import net.allavia.easyprojects.ui.loginFirst.LoginFirstStepActivity
import net.allavia.easyprojects.ui.root.RootActivity
import net.allavia.easyprojects.utils.CurrentActivityUtil

class SplashActivity : MvpAppCompatActivity(), SplashView {

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    private lateinit var loaderView: LottieAnimationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // hideProgress uses this view, so it must be assigned here before any presenter command
        // reaches the activity, or the lateinit access throws.
        loaderView = findViewById(R.id.loader)
    }


    override fun showLoginFirstStep() {
        LoginFirstStepActivity.startActivityFirstTime(this)
        finish()
    }

    override fun showLoginSecondStep() {
        // When the second login step is already the current activity, nothing is started and the
        // splash stays open.
        if (!CurrentActivityUtil.isCurrentActivity(CurrentActivityUtil.formatSecondClassName())) {
            LoginSecondStepActivity.startLoginSecondStepActivityFromSplash(this)
            finish()
        }
    }

    override fun showRootActivity() {
        val intent = RootActivity.createIntent(this)
        startActivity(intent)
        finish()
    }

    override fun hideProgress() {
        // Pausing keeps the loader on screen frozen rather than hiding it.
        loaderView.pauseAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
