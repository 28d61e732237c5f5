/*
 * Declares what a presenter can tell the approvals screen through Moxy: the class-level strategy
 * replays only the latest call of each state method to a reattached view, while toast and
 * navigation calls are marked to run just once.
 */
package net.allavia.easyprojects.fragments.approvals

import android.util.SparseArray
import java.util.ArrayList
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import net.allavia.easyprojects.model.ActualApproval

@StateStrategyType(AddToEndSingleStrategy::class)
interface ApprovalsBaseView : MvpView {
    fun setDataApprovals(list: ArrayList<ActualApproval>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showToastMsg(msg: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTaskDetailsWithMsgs(taskId: Long, messageId: Long = -1)

    fun setVisibilityViewEmptyData(isVisible: Boolean)
    fun setRefreshingPage(isRefresh: Boolean)

    fun setAvatarsHash(data: SparseArray<String>)
}
