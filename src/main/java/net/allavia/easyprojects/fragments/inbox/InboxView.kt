/*
 * Declares every call a presenter can make on the inbox screen: it can fill the approvals,
 * notifications and custom-item lists, show or hide sections, enable clicks, show toasts and open
 * other screens. The annotation on each method sets how the view state stores that call.
 * AddToEndSingleStrategy keeps only the latest call of a method and replays it when a view
 * reattaches. OneExecutionStateStrategy delivers a call once and then drops it.
 */
package net.allavia.easyprojects.fragments.inbox

import android.util.SparseArray
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import net.allavia.easyprojects.model.ActualApproval
import net.allavia.easyprojects.model.feeds.modelsAdapter.BaseNotificationItem
import net.allavia.easyprojects.model.inbox.CustomItem

/**
 * Inbox view in MVP
 */
interface InboxView : MvpView {

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setVisibleSwipeAreaHowItWork(isSwiping: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setVisibleViewApprovals(isVisible: Boolean)

  /**
   * With no arguments, both sections are hidden and the history button is shown.
   */
  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setVisibleViewNotifications(isVisibleSectionFeeds: Boolean = false, isVisibleSectionCustom: Boolean = false, isVisibleBtnShowHistory: Boolean = true)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setDataApprovals(list: ArrayList<ActualApproval>)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setDataNotifications(list: ArrayList<BaseNotificationItem>)

  /**
   * Defaults to an empty list; because the call is delivered once, a view recreated afterwards
   * does not receive it again.
   */
  @StateStrategyType(OneExecutionStateStrategy::class)
  fun updateListCustomItems(list: ArrayList<CustomItem> = arrayListOf())

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun startAnimationHowItWork()

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showTaskDetailsWithTaskInfo(taskId: Long)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setClickableApprovals(isCanClickable: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setClickableFeedHistory(isCanClickable: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setClickableSettingsNotification(isCanClickable: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setRefreshingPage(isRefresh: Boolean)

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showToastMsg(msg: String)

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showToastUndoAction(typeUndo: String, msg: String)

  /**
   * messageId defaults to -1, and the view state forwards whatever value it is given.
   */
  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showTaskDetailsWithMsgs(taskId: Long, messageId: Long = -1)

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showHistoryFeedsActivity()

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showAllApprovalsActivity(isMyApprovals: Boolean)

  /**
   * The map is keyed by int; being latest-only, the last map passed is the one a reattached view
   * receives.
   */
  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setAvatarsHash(data: SparseArray<String>)

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showSettingsNotifications()

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showRateAppFragment()

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun openMarket()

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun setReadedMsgsIntercom()

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun openIntercom()

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun getIsNewMsgsIntercom()
}
