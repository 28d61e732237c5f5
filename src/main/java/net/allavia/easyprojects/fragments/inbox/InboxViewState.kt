/*
 * Sits between the presenter and the attached inbox views: each InboxView call becomes a command
 * object, which is recorded in a queue and forwarded to every attached view. With no view
 * attached, the call only lands in the queue, and a view that attaches later gets it through the
 * command's apply method. What stays queued depends on the strategy class each command passes to
 * ViewCommand, which matches the annotation on the same InboxView method. Every override runs in
 * one order: build the command, call beforeApply, return if there is no view, call each view, then
 * call afterApply.
 */
package net.allavia.easyprojects.fragments.inbox

import android.util.SparseArray
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import net.allavia.easyprojects.model.ActualApproval
import net.allavia.easyprojects.model.feeds.modelsAdapter.BaseNotificationItem
import net.allavia.easyprojects.model.inbox.CustomItem

/**
 * Moxy view state - stores and replays commands for InboxView
 */
class `InboxView$$State` : MvpViewState<InboxView>(), InboxView {

  /**
   * The command is queued before the view check so the data outlives a detached moment. If the
   * presenter calls this while the screen is being recreated, hasNotView() is true and the method
   * returns early, but the stored command later reapplies the same list. Under
   * AddToEndSingleStrategy a newer call replaces the older one, so calls with lists A then B while
   * detached end with only B replayed.
   */
  override fun setDataApprovals(list: ArrayList<ActualApproval>) {
    // The command holds the list reference itself, so changes made to that list after this call
    // also show up on replay.
    val comand = SetDataApprovalsCommand(list)
    // beforeApply must run first, because it lets the strategy drop the earlier command of the
    // same kind and add this one.
    viewCommands.beforeApply(comand)
    if (hasNotView()) {
      return
    }

    // views can hold more than one attached view, and each one receives the same arguments.
    for (v in views) {
      v.setDataApprovals(list)
    }

    // afterApply is reached only when at least one view got the call; for one-execution commands
    // this step removes the command so it is not replayed.
    viewCommands.afterApply(comand)
  }

  override fun setDataNotifications(list: ArrayList<BaseNotificationItem>) {
    val comand = SetDataNotificationsCommand(list)
    viewCommands.beforeApply(comand)
    if (hasNotView()) {
      return
    }

    for (v in views) {
      v.setDataNotifications(list)
    }

    viewCommands.afterApply(comand)
  }

  override fun setVisibleViewApprovals(isVisible: Boolean) {
    val comand = SetVisibleViewApprovalsCommand(isVisible)
    viewCommands.beforeApply(comand)
    if (hasNotView()) {
      return
    }

    for (v in views) {
      v.setVisibleViewApprovals(isVisible)
    }

    viewCommands.afterApply(comand)
  }

  /**
   * The defaults come from InboxView, and the command records the values resolved at the call
   * site, so replay repeats those values.
   */
  override fun setVisibleViewNotifications(isVisibleSectionFeeds: Boolean, isVisibleSectionCustom: Boolean, isVisibleBtnShowHistory: Boolean) {
    val comand = SetVisibleViewNotificationsCommand(isVisibleSectionFeeds, isVisibleSectionCustom, isVisibleBtnShowHistory)
    viewCommands.beforeApply(comand)
    if (hasNotView()) return

    for (v in views) {
      v.setVisibleViewNotifications(isVisibleSectionFeeds, isVisibleSectionCustom, isVisibleBtnShowHistory)
    }

    viewCommands.afterApply(comand)
  }

  override fun setVisibleSwipeAreaHowItWork(isSwiping: Boolean) {
    val comand = SetVisibleSwipeAreaHowItWorkCommand(isSwiping)
    viewCommands.beforeApply(comand)
    if (hasNotView()) {
      return
    }

    for (v in views) {
      v.setVisibleSwipeAreaHowItWork(isSwiping)
    }

    viewCommands.afterApply(comand)
  }

  /**
   * Unlike the list setters above, this call is one-execution. If no view is attached, the list
   * waits in the queue, is applied to the first view that attaches and is then removed, so a later
   * attach does not see it.
   */
  override fun updateListCustomItems(list: ArrayList<CustomItem>) {
    val comand = UpdateListCustomItemsCommand(list)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
    return
  }

    for (v in views) {
      v.updateListCustomItems(list)
    }

    viewCommands.afterApply(comand)
  }

  /**
   * The command carries no arguments. This strategy does not merge pending calls, so two calls
   * made while detached replay the animation twice.
   */
  override fun startAnimationHowItWork() {
    val comand = StartAnimationHowItWorkCommand()
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.startAnimationHowItWork()
    }

    viewCommands.afterApply(comand)
  }

  /**
   * Navigation requests like this one are one-execution, so a screen opened once is not reopened
   * when the view is recreated; a request made while detached still fires on the next attach.
   */
  override fun showTaskDetailsWithTaskInfo(taskId: Long) {
    val comand = ShowTaskDetailsWithTaskInfoCommand(taskId)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.showTaskDetailsWithTaskInfo(taskId)
    }

    viewCommands.afterApply(comand)
  }

  override fun setClickableApprovals(isCanClickable: Boolean) {
    val comand = SetClickableApprovalsCommand(isCanClickable)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.setClickableApprovals(isCanClickable)
    }

    viewCommands.afterApply(comand)
  }

  override fun setClickableFeedHistory(isCanClickable: Boolean) {
    val comand = SetClickableFeedHistoryCommand(isCanClickable)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.setClickableFeedHistory(isCanClickable)
    }

    viewCommands.afterApply(comand)
  }

  override fun setClickableSettingsNotification(isCanClickable: Boolean) {
    val comand = SetClickableSettingsNotificationCommand(isCanClickable)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.setClickableSettingsNotification(isCanClickable)
    }

    viewCommands.afterApply(comand)
  }

  /**
   * Only the latest value is kept. For example, calls with true and then false leave only false to
   * replay after recreation.
   */
  override fun setRefreshingPage(isRefresh: Boolean) {
    val comand = SetRefreshingPageCommand(isRefresh)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.setRefreshingPage(isRefresh)
    }

    viewCommands.afterApply(comand)
  }

  /**
   * A toast requested while detached shows on the next attach. Repeated requests queue in order,
   * so three messages give three toasts.
   */
  override fun showToastMsg(msg: String) {
    val comand = ShowToastMsgCommand(msg)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.showToastMsg(msg)
    }

    viewCommands.afterApply(comand)
  }

  /**
   * Both strings are forwarded unchanged, and nothing here reads typeUndo.
   */
  override fun showToastUndoAction(typeUndo: String, msg: String) {
    val comand = ShowToastUndoActionCommand(typeUndo, msg)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.showToastUndoAction(typeUndo, msg)
    }

    viewCommands.afterApply(comand)
  }

  /**
   * messageId arrives already resolved, so if the caller relied on the default, the command stores
   * -1.
   */
  override fun showTaskDetailsWithMsgs(taskId: Long, messageId: Long) {
    val comand = ShowTaskDetailsWithMsgsCommand(taskId, messageId)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.showTaskDetailsWithMsgs(taskId, messageId)
    }

    viewCommands.afterApply(comand)
  }

  override fun showHistoryFeedsActivity() {
    val comand = ShowHistoryFeedsActivityCommand()
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.showHistoryFeedsActivity()
    }

    viewCommands.afterApply(comand)
  }

  override fun showAllApprovalsActivity(isMyApprovals: Boolean) {
    val comand = ShowAllApprovalsActivityCommand(isMyApprovals)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.showAllApprovalsActivity(isMyApprovals)
    }

    viewCommands.afterApply(comand)
  }

  /**
   * The SparseArray is stored by reference and replayed as the latest value; a reattaching view
   * gets whatever the array holds at that time.
   */
  override fun setAvatarsHash(data: SparseArray<String>) {
    val comand = SetAvatarsHashCommand(data)
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.setAvatarsHash(data)
    }

    viewCommands.afterApply(comand)
  }

  override fun showSettingsNotifications() {
    val comand = ShowSettingsNotificationsCommand()
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.showSettingsNotifications()
    }

    viewCommands.afterApply(comand)
  }

  override fun showRateAppFragment() {
    val comand = ShowRateAppFragmentCommand()
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.showRateAppFragment()
    }

    viewCommands.afterApply(comand)
  }

  override fun openMarket() {
    val comand = OpenMarketCommand()
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.openMarket()
    }

    viewCommands.afterApply(comand)
  }

  override fun setReadedMsgsIntercom() {
    val comand = SetReadedMsgsIntercomCommand()
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.setReadedMsgsIntercom()
    }

    viewCommands.afterApply(comand)
  }

  override fun openIntercom() {
    val comand = OpenIntercomCommand()
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.openIntercom()
    }

    viewCommands.afterApply(comand)
  }

  /**
   * Like the other argument-free calls, it is queued and sent once; the view method returns
   * nothing, so the presenter gets no value back from this call.
   */
  override fun getIsNewMsgsIntercom() {
    val comand = GetIsNewMsgsIntercomCommand()
    viewCommands.beforeApply(comand)
    if (hasNotView()){
      return
    }

    for (v in views) {
      v.getIsNewMsgsIntercom()
    }

    viewCommands.afterApply(comand)
  }

  /**
   * The tag passed to ViewCommand names the method. The strategy class passed with it decides how
   * the queue treats the command and matches the annotation on the InboxView method.
   */
  inner class SetDataApprovalsCommand(
    val list: ArrayList<ActualApproval>
  ) : ViewCommand<InboxView>("setDataApprovals", AddToEndSingleStrategy::class.java) {

    /**
     * apply replays the stored call by invoking the same method with the values captured at
     * construction.
     */
    override fun apply(view: InboxView) {
      view.setDataApprovals(list)
    }
  }

  inner class SetDataNotificationsCommand(
    val list: ArrayList<BaseNotificationItem>
  ) : ViewCommand<InboxView>("setDataNotifications", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setDataNotifications(list)
    }
  }

  inner class SetVisibleViewApprovalsCommand(
    val isVisible: Boolean
  ) : ViewCommand<InboxView>("setVisibleViewApprovals", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setVisibleViewApprovals(isVisible)
    }
  }

  inner class SetVisibleViewNotificationsCommand(
    val isVisibleSectionFeeds: Boolean, val isVisibleSectionCustom: Boolean, val isVisibleBtnShowHistory: Boolean
  ) : ViewCommand<InboxView>("setVisibleViewNotifications", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setVisibleViewNotifications(isVisibleSectionFeeds, isVisibleSectionCustom, isVisibleBtnShowHistory)
    }
  }

  inner class SetVisibleSwipeAreaHowItWorkCommand(
    val isSwiping: Boolean
  ) : ViewCommand<InboxView>("setVisibleSwipeAreaHowItWork", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setVisibleSwipeAreaHowItWork(isSwiping)
    }
  }

  /**
   * This command is queued for one delivery rather than kept as the latest state, unlike the list
   * setters above.
   */
  inner class UpdateListCustomItemsCommand(
    val list: ArrayList<CustomItem>
  ) : ViewCommand<InboxView>("updateListCustomItems", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.updateListCustomItems(list)
    }
  }

  /**
   * The empty constructor means the command carries no data, only the fact that the call happened.
   */
  inner class StartAnimationHowItWorkCommand(
  ) : ViewCommand<InboxView>("startAnimationHowItWork", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.startAnimationHowItWork()
    }
  }

  inner class ShowTaskDetailsWithTaskInfoCommand(
    val taskId: Long
  ) : ViewCommand<InboxView>("showTaskDetailsWithTaskInfo", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.showTaskDetailsWithTaskInfo(taskId)
    }
  }

  inner class SetClickableApprovalsCommand(
    val isCanClickable: Boolean
  ) : ViewCommand<InboxView>("setClickableApprovals", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setClickableApprovals(isCanClickable)
    }
  }

  inner class SetClickableFeedHistoryCommand(
    val isCanClickable: Boolean
  ) : ViewCommand<InboxView>("setClickableFeedHistory", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setClickableFeedHistory(isCanClickable)
    }
  }

  inner class SetClickableSettingsNotificationCommand(
    val isCanClickable: Boolean
  ) : ViewCommand<InboxView>("setClickableSettingsNotification", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setClickableSettingsNotification(isCanClickable)
    }
  }

  inner class SetRefreshingPageCommand(
    val isRefresh: Boolean
  ) : ViewCommand<InboxView>("setRefreshingPage", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setRefreshingPage(isRefresh)
    }
  }

  inner class ShowToastMsgCommand(
    val msg: String
  ) : ViewCommand<InboxView>("showToastMsg", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.showToastMsg(msg)
    }
  }

  inner class ShowToastUndoActionCommand(
    val typeUndo: String, val msg: String
  ) : ViewCommand<InboxView>("showToastUndoAction", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.showToastUndoAction(typeUndo, msg)
    }
  }

  /**
   * Both ids are captured at construction, so replay targets the same task and message even if
   * later calls were made with other ids.
   */
  inner class ShowTaskDetailsWithMsgsCommand(
    val taskId: Long, val messageId: Long
  ) : ViewCommand<InboxView>("showTaskDetailsWithMsgs", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.showTaskDetailsWithMsgs(taskId, messageId)
    }
  }

  inner class ShowHistoryFeedsActivityCommand(
  ) : ViewCommand<InboxView>("showHistoryFeedsActivity", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.showHistoryFeedsActivity()
    }
  }

  inner class ShowAllApprovalsActivityCommand(
    val isMyApprovals: Boolean
  ) : ViewCommand<InboxView>("showAllApprovalsActivity", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.showAllApprovalsActivity(isMyApprovals)
    }
  }

  inner class SetAvatarsHashCommand(
    val data: SparseArray<String>
  ) : ViewCommand<InboxView>("setAvatarsHash", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setAvatarsHash(data)
    }
  }

  inner class ShowSettingsNotificationsCommand(
  ) : ViewCommand<InboxView>("showSettingsNotifications", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.showSettingsNotifications()
    }
  }

  inner class ShowRateAppFragmentCommand(
  ) : ViewCommand<InboxView>("showRateAppFragment", OneExecutionStateStrategy::class.java) {

    /**
     * Each of these one-execution commands is removed after its first apply, whether that apply is
     * live or replayed.
     */
    override fun apply(view: InboxView) {
      view.showRateAppFragment()
    }
  }

  inner class OpenMarketCommand(
  ) : ViewCommand<InboxView>("openMarket", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.openMarket()
    }
  }

  inner class SetReadedMsgsIntercomCommand(
  ) : ViewCommand<InboxView>("setReadedMsgsIntercom", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.setReadedMsgsIntercom()
    }
  }

  inner class OpenIntercomCommand(
  ) : ViewCommand<InboxView>("openIntercom", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.openIntercom()
    }
  }

  inner class GetIsNewMsgsIntercomCommand(
  ) : ViewCommand<InboxView>("getIsNewMsgsIntercom", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InboxView) {
      view.getIsNewMsgsIntercom()
    }
  }

}
