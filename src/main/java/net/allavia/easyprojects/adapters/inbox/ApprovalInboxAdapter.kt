/*
 * Shows at most two approval rows and, when there are more than two approvals, a footer button
 * that opens the full history. getItemCount caps the row count at three and getItemViewType marks
 * the third position as the footer. onCreateViewHolder inflates a layout for each type.
 * onBindViewHolder writes the number of hidden approvals into the footer label and hands every
 * other row to the base adapter. A footer tap reaches onFooterClickListener only while
 * isClickableItems() is true.
 */
package net.allavia.easyprojects.adapters.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.approvals.ApprovalViewHolder
import net.allavia.easyprojects.adapters.approvals.ApprovalsRequestsAdapter
import net.allavia.easyprojects.adapters.approvals.BaseViewHolder
import net.allavia.easyprojects.adapters.approvals.FooterViewHolder

class ApprovalInboxAdapter(onItemClickListener: OnApprovalClickListener,
                           private val onFooterClickListener: OnShowMoreClickListener
): ApprovalsRequestsAdapter(onItemClickListener) {
    interface OnApprovalClickListener: ApprovalsRequestsAdapter.OnApprovalClickListener

    interface OnShowMoreClickListener {
        fun clickShowHistory()
    }

    companion object {
        private const val TYPE_APPROVAL = 0
        private const val TYPE_FOOTER = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        val view: View
        if (viewType == TYPE_APPROVAL) {
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_approvals_requests, parent, false)
            viewHolder = ApprovalViewHolder(view)
        } else{
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_inbox_btn_show_history, parent, false)
            viewHolder = FooterViewHolder(view)
        }

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Both checks must hold, so a FooterViewHolder bound at a position not typed as footer is
        // bound as an approval by the base adapter.
        if ((viewHolder is FooterViewHolder) && (viewHolder.getItemViewType() == TYPE_FOOTER)) {
            if (mListApprovals.isNotEmpty() && (mListApprovals.size > 2)) {
                // The first two approvals are already on screen, so the rest are counted: 5
                // approvals give 3.
                val unSeenApprovalCount = mListApprovals.size - 2
                // A count of one uses its own string; any other count is formatted into the plural
                // string.
                if (unSeenApprovalCount == 1) {
                    viewHolder.btnShowHistory.text = viewHolder.itemView.context.resources.
                        getString(R.string.show_one_count_requests)
                } else {
                    val textBtn = String.format(
                        viewHolder.itemView.context.resources.getString(R.string.show_count_requests),
                        unSeenApprovalCount.toString())
                    viewHolder.btnShowHistory.text = textBtn
                }
            }
            viewHolder.btnShowHistory.setOnClickListener {
                if (isClickableItems()){
                    onFooterClickListener.clickShowHistory()
                }
            }
        }
        else {
            super.onBindViewHolder(viewHolder, position)
        }
    }

    override fun getItemCount(): Int {
        //footer btn Show More
        return if (mListApprovals.size == 0) 0
        else if (mListApprovals.size > 2) {
            // Two approval rows plus the footer, however long the list: 7 approvals still give 3
            // rows.
            3
        } else {
            mListApprovals.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // getItemCount allows only three rows in this case, so only position 2 ever becomes the
        // footer.
        return if ((mListApprovals.size > 2) && (position > 1)) TYPE_FOOTER
        else TYPE_APPROVAL
    }
}
