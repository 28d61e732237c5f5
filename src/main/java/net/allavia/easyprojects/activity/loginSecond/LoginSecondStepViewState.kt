/*
 * Stands between the presenter and the login second-step screen. Each LoginSecondStepView call is
 * wrapped in a command object holding its arguments, offered to the viewCommands queue, then
 * delivered to every attached view. Under OneExecutionStateStrategy the queue keeps a command from
 * beforeApply until afterApply. So a call made while no view is attached stays queued and is
 * delivered once when a view attaches, while a call that reaches attached views leaves the queue
 * as it was. Every method follows the same four steps in the same order, and each inner command
 * class replays exactly one method with its saved arguments.
 */
package net.allavia.easyprojects.activity.loginSecond

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements LoginSecondStepView itself, so a presenter can call this object in place of the real
 * screen at any time, including between screen recreations.
 */
class `LoginSecondStepView$$State` : MvpViewState<LoginSecondStepView>(), LoginSecondStepView {

    override fun showErrorPopup(errorPair: Pair<Int, String>) {

        // The command is built before any view check so the arguments are captured as they were at
        // call time; a later replay sees this same Pair.
        val command = ShowErrorPopupCommand(errorPair)
        // beforeApply must come first: it hands the command to its strategy, which appends it to
        // the queue; without it a call made while no view is attached would be lost.
        viewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, so the command stays queued;
        // for example a showErrorPopup made while the screen is being recreated appears once the
        // new screen attaches.
        if (hasNotView()) {
            return
        }

        // Each attached view receives the call directly; with two attached views both show the
        // popup, while the queue is updated only once.
        views.forEach { view ->
            view.showErrorPopup(errorPair)
        }

        // afterApply lets the strategy drop the command now that it has run, so a later attach
        // does not show the same error again.
        viewCommands.afterApply(command)
    }

    override fun showErrorPopup(title: String, msg: String) {

        // Same steps for the title and message overload, kept as its own command class so replay
        // calls the two-argument version.
        val command = ShowErrorPopup1Command(title, msg)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showErrorPopup(title, msg)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The default for company is declared on the interface, so calling showCompanyLabel() on this
     * object still passes an empty string, which is stored in the command and replayed as empty.
     */
    override fun showCompanyLabel(company: String) {

        val command = ShowCompanyLabelCommand(company)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showCompanyLabel(company)
        }

        viewCommands.afterApply(command)
    }

    override fun hideErrorPopup() {

        val command = HideErrorPopupCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.hideErrorPopup()
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorPopupUpdateFromGP(message: String) {

        val command = ShowErrorPopupUpdateFromGPCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showErrorPopupUpdateFromGP(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * A navigation request is queued like any other call; if it is issued with no screen attached
     * it runs on the next attach, and after running once it is not repeated.
     */
    override fun showRootActivity() {

        val command = ShowRootActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showRootActivity()
        }

        viewCommands.afterApply(command)
    }

    override fun showFirstStep() {

        val command = ShowFirstStepCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showFirstStep()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments, so the queued command only records that the call happened.
     */
    override fun signInActiveDirectory() {

        val command = SignInActiveDirectoryCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.signInActiveDirectory()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Loading and retry are separate commands; if both are queued while detached, both replay in
     * call order when a view attaches.
     */
    override fun showLoading() {

        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun showRetry() {

        val command = ShowRetryCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showRetry()
        }

        viewCommands.afterApply(command)
    }

    override fun showFullLogin() {

        val command = ShowFullLoginCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showFullLogin()
        }

        viewCommands.afterApply(command)
    }

    override fun showActiveDirectoryLoginOnly() {

        val command = ShowActiveDirectoryLoginOnlyCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showActiveDirectoryLoginOnly()
        }

        viewCommands.afterApply(command)
    }

    override fun showPwdLoginOnly() {

        val command = ShowPwdLoginOnlyCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showPwdLoginOnly()
        }

        viewCommands.afterApply(command)
    }

    /**
     * text defaults to an empty string through the interface, so setTextLogin() queues a command
     * whose text is empty.
     */
    override fun setTextLogin(text: String) {

        val command = SetTextLoginCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.setTextLogin(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setTextButtonSSO(text: String) {

        val command = SetTextButtonSSOCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.setTextButtonSSO(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setTextButtonLogin(text: String) {

        val command = SetTextButtonLoginCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.setTextButtonLogin(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Showing and hiding the button loader are independent commands: showButtonLoading then
     * hideButtonLoading while detached replays both in order, ending hidden.
     */
    override fun showButtonLoading() {

        val command = ShowButtonLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showButtonLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun hideButtonLoading() {

        val command = HideButtonLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.hideButtonLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorEmptyLogin() {

        val command = ShowErrorEmptyLoginCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showErrorEmptyLogin()
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorEmptyPwd() {

        val command = ShowErrorEmptyPwdCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showErrorEmptyPwd()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Even this argument-free request is queued, so a view that attaches after the call still
     * receives getIntentData once.
     */
    override fun getIntentData() {

        val command = GetIntentDataCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.getIntentData()
        }

        viewCommands.afterApply(command)
    }



    /**
     * Each command is an inner class holding its call's arguments plus a reference to the
     * enclosing state. Its tag and strategy class go to ViewCommand, and apply repeats the
     * original call on one view during replay.
     */
    inner class ShowErrorPopupCommand(val errorPair: Pair<Int, String>) :
            ViewCommand<LoginSecondStepView>("showErrorPopup", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showErrorPopup(errorPair)
        }
    }

    /**
     * Uses the same "showErrorPopup" tag as ShowErrorPopupCommand, so the two overloads share a
     * tag and differ only by class and arguments.
     */
    inner class ShowErrorPopup1Command(val title: String, val msg: String) :
            ViewCommand<LoginSecondStepView>("showErrorPopup", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showErrorPopup(title, msg)
        }
    }

    inner class ShowCompanyLabelCommand(val company: String) :
            ViewCommand<LoginSecondStepView>("showCompanyLabel", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showCompanyLabel(company)
        }
    }

    inner class HideErrorPopupCommand :
            ViewCommand<LoginSecondStepView>("hideErrorPopup", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.hideErrorPopup()
        }
    }

    /**
     * message is kept exactly as passed, empty string included, and handed back unchanged on
     * replay.
     */
    inner class ShowErrorPopupUpdateFromGPCommand(val message: String) :
            ViewCommand<LoginSecondStepView>("showErrorPopupUpdateFromGP", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showErrorPopupUpdateFromGP(message)
        }
    }

    inner class ShowRootActivityCommand :
            ViewCommand<LoginSecondStepView>("showRootActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showRootActivity()
        }
    }

    inner class ShowFirstStepCommand :
            ViewCommand<LoginSecondStepView>("showFirstStep", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showFirstStep()
        }
    }

    inner class SignInActiveDirectoryCommand :
            ViewCommand<LoginSecondStepView>("signInActiveDirectory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.signInActiveDirectory()
        }
    }

    inner class ShowLoadingCommand :
            ViewCommand<LoginSecondStepView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showLoading()
        }
    }

    inner class ShowRetryCommand :
            ViewCommand<LoginSecondStepView>("showRetry", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showRetry()
        }
    }

    inner class ShowFullLoginCommand :
            ViewCommand<LoginSecondStepView>("showFullLogin", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showFullLogin()
        }
    }

    inner class ShowActiveDirectoryLoginOnlyCommand :
            ViewCommand<LoginSecondStepView>("showActiveDirectoryLoginOnly", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showActiveDirectoryLoginOnly()
        }
    }

    inner class ShowPwdLoginOnlyCommand :
            ViewCommand<LoginSecondStepView>("showPwdLoginOnly", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showPwdLoginOnly()
        }
    }

    /**
     * The text is stored in the command at call time, so replay shows the value from the original
     * call.
     */
    inner class SetTextLoginCommand(val text: String) :
            ViewCommand<LoginSecondStepView>("setTextLogin", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.setTextLogin(text)
        }
    }

    inner class SetTextButtonSSOCommand(val text: String) :
            ViewCommand<LoginSecondStepView>("setTextButtonSSO", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.setTextButtonSSO(text)
        }
    }

    inner class SetTextButtonLoginCommand(val text: String) :
            ViewCommand<LoginSecondStepView>("setTextButtonLogin", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.setTextButtonLogin(text)
        }
    }

    inner class ShowButtonLoadingCommand :
            ViewCommand<LoginSecondStepView>("showButtonLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showButtonLoading()
        }
    }

    inner class HideButtonLoadingCommand :
            ViewCommand<LoginSecondStepView>("hideButtonLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.hideButtonLoading()
        }
    }

    inner class ShowErrorEmptyLoginCommand :
            ViewCommand<LoginSecondStepView>("showErrorEmptyLogin", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showErrorEmptyLogin()
        }
    }

    inner class ShowErrorEmptyPwdCommand :
            ViewCommand<LoginSecondStepView>("showErrorEmptyPwd", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.showErrorEmptyPwd()
        }
    }

    /**
     * Like every other command here it names OneExecutionStateStrategy, matching the interface
     * annotation, so the queue removes it after its single run.
     */
    inner class GetIntentDataCommand :
            ViewCommand<LoginSecondStepView>("getIntentData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginSecondStepView) {
            view.getIntentData()
        }
    }

}
