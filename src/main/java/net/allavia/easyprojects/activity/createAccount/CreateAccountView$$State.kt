/*
 * Records each CreateAccountView call as a command, so Moxy can replay it to views that attach
 * later. Each override builds a command and hands it to viewCommands.beforeApply, which stores or
 * replaces it according to the command's strategy. It then forwards the call to every attached
 * view and reports afterApply. The inner command classes carry the call's argument and re-invoke
 * the same view method on replay. Their tags and strategies match the annotations on the
 * interface.
 */
package net.allavia.easyprojects.activity.createAccount

import kotlin.Pair

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

@Suppress("UNCHECKED_CAST", "SENSELESS_COMPARISON")
class `CreateAccountView$$State` : MvpViewState<CreateAccountView>(), CreateAccountView {

    override fun showSnackBar(message: String) {
        val currentViewCommand = ShowSnackBarCommand(message)
        viewCommands.beforeApply(currentViewCommand)

        // With no view attached, the method returns before afterApply. The command is then only
        // queued, so a one-shot command is not dropped before any view has seen it.
        if (hasNotView()) return

        views.forEach {
            it.showSnackBar(message)
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showHideLoadingDialog(flag: Boolean) {
        val currentViewCommand = ShowHideLoadingDialogCommand(flag)
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        views.forEach {
            it.showHideLoadingDialog(flag)
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showMyTasksActivity() {
        val currentViewCommand = ShowMyTasksActivityCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        views.forEach {
            it.showMyTasksActivity()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showErrorPopup(errorPair: Pair<Int, String>) {
        val currentViewCommand = ShowErrorPopupCommand(errorPair)
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        views.forEach {
            it.showErrorPopup(errorPair)
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun hideErrorPopup() {
        val currentViewCommand = HideErrorPopupCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        views.forEach {
            it.hideErrorPopup()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    /**
     * OneExecution: a queued snackbar reaches the next attaching view once and is then removed.
     */
    inner class ShowSnackBarCommand constructor(
            val arg0: String
    ) : ViewCommand<CreateAccountView>("showSnackBar", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CreateAccountView) {
            view.showSnackBar(arg0)
        }

    }

    /**
     * AddToEndSingle keeps only the newest dialog command, so a reattached view gets just the
     * latest shown or hidden state.
     */
    inner class ShowHideLoadingDialogCommand constructor(
            val arg0: Boolean
    ) : ViewCommand<CreateAccountView>("showHideLoadingDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CreateAccountView) {
            view.showHideLoadingDialog(arg0)
        }

    }

    /**
     * SkipStrategy never stores the command, so the navigation happens only if a view is attached
     * at the time of the call.
     */
    inner class ShowMyTasksActivityCommand : ViewCommand<CreateAccountView>("showMyTasksActivity", SkipStrategy::class.java) {

        override fun apply(view: CreateAccountView) {
            view.showMyTasksActivity()
        }

    }

    /**
     * Showing and hiding the popup use different tags, so each keeps only its own latest command
     * in the queue.
     */
    inner class ShowErrorPopupCommand constructor(
            val arg0: Pair<Int, String>
    ) : ViewCommand<CreateAccountView>("showErrorPopup", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CreateAccountView) {
            view.showErrorPopup(arg0)
        }

    }

    inner class HideErrorPopupCommand : ViewCommand<CreateAccountView>("hideErrorPopup", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CreateAccountView) {
            view.hideErrorPopup()
        }

    }

}
