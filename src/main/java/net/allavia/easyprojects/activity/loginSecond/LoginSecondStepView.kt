/*
 * Declares the one-way commands a presenter sends to the login second-step screen: every method
 * returns nothing, so the screen never hands a value back through this contract.
 */
package net.allavia.easyprojects.activity.loginSecond

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Under this strategy a call made with no screen attached waits in a queue, runs once on the next
 * attach, then is dropped.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface LoginSecondStepView : MvpView {

    fun showErrorPopup(errorPair: Pair<Int, String>)

    fun showErrorPopup(title: String, msg: String)

    fun showCompanyLabel(company: String = "")

    fun hideErrorPopup()

    fun showErrorPopupUpdateFromGP(message: String = "")

    fun showRootActivity()

    fun showFirstStep()

    fun signInActiveDirectory()

    fun showLoading()

    fun showRetry()

    fun showFullLogin()

    fun showActiveDirectoryLoginOnly()

    fun showPwdLoginOnly()

    fun setTextLogin(text: String = "")

    fun setTextButtonSSO(text: String = "")

    fun setTextButtonLogin(text: String = "")

    fun showButtonLoading()

    fun hideButtonLoading()

    fun showErrorEmptyLogin()

    fun showErrorEmptyPwd()

    fun getIntentData()

}
