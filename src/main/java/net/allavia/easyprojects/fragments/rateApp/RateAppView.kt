/*
 * Screen contract for the rate-app dialog: four step panels, step-2 text and error, saved comment,
 * progress, closing, and opening the store.
 */
package net.allavia.easyprojects.fragments.rateApp

import moxy.MvpView

interface RateAppView : MvpView {

    fun show1StepRateApp(isVisible : Boolean = true)

    fun show2StepRateApp(isVisible : Boolean = true)

    fun show4StepRateApp(isVisible : Boolean = true)

    fun show3StepRateApp(isVisible : Boolean = true)

    fun closeFragment()

    fun showTextFor2Step(msg: String)

    fun setLastCommentUser(lastComment: String)

    fun showErrorMsg2Step(msg: String = "", isVisible: Boolean = true)

    fun openMarket()

    fun setVisibleProgress(isVisible : Boolean)
}
