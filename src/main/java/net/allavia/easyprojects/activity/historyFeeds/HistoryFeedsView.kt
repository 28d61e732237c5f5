/*
 * Sets out what the presenter can ask the history activity to do. Each method's strategy decides
 * what Moxy's view state keeps: AddToEndSingle replays only the latest call to a re-attached view,
 * while OneExecution runs a call once.
 */
package net.allavia.easyprojects.activity.historyFeeds

import android.util.SparseArray
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import net.allavia.easyprojects.model.feeds.modelsAdapter.BaseNotificationItem

interface HistoryFeedsView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTaskDetailsWithMsgs(taskId: Long, messageId: Long = -1)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTaskDetailsWithTaskInfo(taskId: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDataFeeds(list: ArrayList<BaseNotificationItem>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAvatarsHash(data: SparseArray<String>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRefreshingPage(isRefresh: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showToastMsg(msg: String)
}
