/*
 * Renders one message row in a RecyclerView: the text (with an optional clickable tail, or
 * auto-linked web URLs), time, author avatar, a horizontal strip of attachments and an approval
 * block. The constructor sets up one attachments adapter per holder, and bind fills the views for
 * each message it receives. Because holders are reused, bind first resets the background and
 * approval views before filling them. Approvers are sorted into approved, rejected and waiting
 * name lists, and showRequestApproval turns each list into a prefixed, comma-joined line. The
 * buttons report only the message id to the caller's callbacks.
 */
package net.allavia.easyprojects.ui.common.details.items.message

import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemMessageBinding
import net.allavia.easyprojects.enums.MessageState
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface
import net.allavia.easyprojects.ui.common.details.adapter.attachments.AttachmentsTaskDetailDecorator
import net.allavia.easyprojects.ui.common.details.adapter.attachments.AttachmentsTaskDetailsAdapter
import net.allavia.easyprojects.utils.StringFormatUtil

/**
 * currentUserId is compared with each approver's user id to find the viewer's own approval entry;
 * with the default -1, a match happens only if an approver id is also -1.
 */
class DetailsMessageViewHolder(private val binding: ItemMessageBinding, flexibleAdapter: FlexibleAdapter<*>, private val currentUserId: Int = -1, private val onAttachmentClick: (attachment: Attachments) -> Unit) : FlexibleViewHolder(binding.root, flexibleAdapter), LoadAvatarInterface {

    private val attachmentsAdapter: AttachmentsTaskDetailsAdapter

    init {
        // The adapter is built once and reused across binds. The first callback forwards taps to
        // onAttachmentClick, and the second does nothing.
        attachmentsAdapter = AttachmentsTaskDetailsAdapter(
            { attachment -> onAttachmentClick(attachment) },
            {}
        )
        binding.horizontalList.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = attachmentsAdapter
            setHasFixedSize(true)
            // Spacing uses the system display density rather than the item context's resources.
            addItemDecoration(AttachmentsTaskDetailDecorator(Resources.getSystem().displayMetrics.density))
        }
    }

    fun bind(message: Messages,
             onMessageCopy : (String) -> Unit,
             onApproveMessageClick: (Long) -> Unit,
             onRejectMessageClick: (Long) -> Unit,
             onUndoMessageClick: (Long) -> Unit,
             onClickableMessageClick: (String) -> Unit
    ) {
        val context = itemView.context

        // message loading
        binding.ivMessageLoading.visibility = if (message.state == MessageState.LOADING) View.VISIBLE else View.GONE
        // The background is reset to white on every bind because the approval branch may have made
        // it transparent for an earlier message in this reused holder.
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))


        // message
        binding.tvMessage.visibility = if (message.messageText.isNotEmpty()) View.VISIBLE else View.GONE

        if (message.messageText.isNotEmpty()) {
            if (!message.clickableMessageText.isNullOrEmpty()) {
                // The clickable text is appended to the plain text, and the span covers only the
                // appended part. For example, "Hello " plus "open" gives a span from 6 to 10.
                val clickableMessageSpan = SpannableString(message.messageText + message.clickableMessageText)
                clickableMessageSpan.setSpan(object : ClickableSpan() {
                    override fun onClick(wdgt: View) {
                        // The tail is read from the message when tapped, so the callback gets the
                        // same text the span covers.
                        onClickableMessageClick(message.clickableMessageText ?: "")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = ContextCompat.getColor(itemView.context, R.color.color_secondary_accent)
                    }
                }, message.messageText.length, (message.messageText + message.clickableMessageText).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
                binding.tvMessage.text = clickableMessageSpan
            } else {
                binding.tvMessage.setLinkTextColor(ContextCompat.getColor(context, R.color.color_secondary_accent))
                binding.tvMessage.text = message.messageText
                // Linkify scans the text already set on the view, so it must run after the
                // assignment above.
                Linkify.addLinks(binding.tvMessage, Linkify.WEB_URLS)
            }
            // The long-press copy hands over only messageText, never the clickable tail.
            binding.tvMessage.setOnLongClickListener {
                onMessageCopy(message.messageText)
                true
            }
        }

        // postDate decides only whether postTime is shown; a null or empty date leaves the time
        // blank.
        val formattedTime = message.postDate.run{
            if (isNullOrEmpty()) "" else message.postTime
        }
        binding.tvTime.text = formattedTime
        message.user?.run {
            binding.name.text = name
            binding.avatar.visibility = View.VISIBLE
            loadUserAvatar(binding.avatar, id, name, avatarHash)
        }
        // INVISIBLE rather than GONE keeps the avatar's space, so rows with and without an author
        // stay aligned.
        if (message.user == null) {
            binding.name.text = ""
            binding.avatar.visibility = View.INVISIBLE
        }


        // When the list is empty the adapter keeps its old items but the strip is hidden.
        if (message.attachments.isNotEmpty()) {
            binding.horizontalList.visibility = View.VISIBLE
            attachmentsAdapter.setAttachments(message.attachments)
        } else
            binding.horizontalList.visibility = View.GONE

        // Both are hidden up front so that a recycled holder shows neither when the message has no
        // approval.
        binding.approveContainer.visibility = View.GONE
        binding.tvWaitingForYourApproval.visibility = View.GONE

        if (message.approval != null) {
            val listApproval = ArrayList<String>()
            val listReject = ArrayList<String>()
            val listWaiting = ArrayList<String>()

            var hasCurrentUser = false
            // NONE is the starting value, so if the viewer is not an approver, approvalStatus
            // stays NONE but hasCurrentUser stays false.
            var approvalStatus = REQUEST_APPROVAL_USER_STATE_NONE
            message.approval!!.run {
                approvers.forEach {

                    var name = it.user.name

                    // The viewer's own entry is renamed to "you" before it is sorted, so the lists
                    // say "you" instead of the viewer's name.
                    val currentUser = it.user.id == currentUserId
                    if (currentUser) {
                        hasCurrentUser = true
                        approvalStatus = it.status   // hasCurrentUser state
                        name = "you"
                    }

                    // A status that matches none of the three constants is left out of every list.
                    when (it.status) {
                        REQUEST_APPROVAL_USER_STATE_APPROVED -> {
                            listApproval.add(name)
                        }
                        REQUEST_APPROVAL_USER_STATE_REJECTED -> {
                            listReject.add(name)

                        }
                        REQUEST_APPROVAL_USER_STATE_NONE -> {
                            listWaiting.add(name)
                        }
                    }
                }
            }

            // default
            with(binding) {
                btnApprovalApprove.visibility = View.GONE
                btnApprovalReject.visibility = View.GONE
                btnApprovalUndo.visibility = View.GONE
                tvApprovedBy.visibility = View.GONE
                tvRejectedBy.visibility = View.GONE
                tvWaiting.visibility = View.GONE
            }
            // An active request shows all three lists plus the viewer's buttons. An inactive one
            // shows only approved and rejected names, and it hides the block when both lists are
            // empty.
            if (message.approval!!.isActive) {
                // my user visibility
                binding.approveContainer.visibility = View.VISIBLE
                showApprovalPeople(listApproval)
                showRejectPeople(listReject)
                showWaitingPeople(listWaiting)

                // user in the list approval
                if (hasCurrentUser) {
                    when (approvalStatus) {
                        REQUEST_APPROVAL_USER_STATE_NONE -> {
                            binding.btnApprovalApprove.visibility = View.VISIBLE
                            binding.btnApprovalReject.visibility = View.VISIBLE
                            // listWaiting includes "you" here, so a size above 1 means others are
                            // also waiting. For example, ["you", "Ann"] keeps the general waiting
                            // line, while ["you"] alone swaps it for the waiting-for-your-approval
                            // label.
                            if (listWaiting.size > 1) {
                                binding.tvWaiting.visibility = View.VISIBLE
                            } else {
                                binding.tvWaiting.visibility = View.GONE
                                binding.tvWaitingForYourApproval.visibility = View.VISIBLE
                            }
                            // Only a row that is waiting on the viewer's decision loses the white
                            // background set above.
                            itemView.setBackgroundColor(Color.TRANSPARENT)
                        }
                        // Once the viewer has approved or rejected, only Undo is offered.
                        REQUEST_APPROVAL_USER_STATE_APPROVED -> {
                            binding.btnApprovalUndo.visibility = View.VISIBLE
                        }
                        REQUEST_APPROVAL_USER_STATE_REJECTED -> {
                            binding.btnApprovalUndo.visibility = View.VISIBLE
                        }
                    }
                }
            } else if (listApproval.isEmpty() && listReject.isEmpty()) {
                binding.approveContainer.visibility = View.GONE
            } else {
                binding.approveContainer.visibility = View.VISIBLE
                showApprovalPeople(listApproval)
                showRejectPeople(listReject)
            }
        }


        // Listeners are rebound on each bind so they capture this message's id. The NO_POSITION
        // check ignores taps while the holder has no adapter position.
        binding.btnApprovalApprove.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) onApproveMessageClick(message.id)
        }
        binding.btnApprovalReject.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) onRejectMessageClick(message.id)
        }
        binding.btnApprovalUndo.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) onUndoMessageClick(message.id)
        }
    }

    private fun showApprovalPeople(list: ArrayList<String>) {
        showRequestApproval(list, R.string.ca_approved_by, binding.tvApprovedBy)
    }

    private fun showRejectPeople(list: ArrayList<String>) {
        showRequestApproval(list, R.string.ca_rejected_by, binding.tvRejectedBy)
    }

    private fun showWaitingPeople(list: ArrayList<String>) {
        showRequestApproval(list, R.string.ca_waiting_approval, binding.tvWaiting)
    }


    /**
     * Builds the prefix string followed by the names joined with ", ". For example, a 12-character
     * prefix with ["you", "Ann"] gives the prefix plus "you, Ann", and 12 is passed as the point
     * where the names start. An empty list hides the view.
     */
    private fun showRequestApproval(list: ArrayList<String>, prefixResourcesId: Int, v: TextView) {

        val context = itemView.context
        if (list.isNotEmpty()) {
            v.visibility = View.VISIBLE

            val prefix = context.resources.getString(prefixResourcesId)
            val sb = StringBuilder(prefix)
            if (list.isNotEmpty()) {
                sb.append(list.joinToString(", "))
            }
            val allNames = sb.toString()

            v.text = StringFormatUtil.formatRequestApprovalSendedMessage(allNames, prefix.length)
        } else {
            v.visibility = View.GONE
        }
    }

    companion object {
        /**
         * These strings are compared with the approvers' status values, and only NONE is visible
         * outside the class.
         */
        const val REQUEST_APPROVAL_USER_STATE_NONE: String = "None"
        private const val REQUEST_APPROVAL_USER_STATE_APPROVED: String = "Approved"
        private const val REQUEST_APPROVAL_USER_STATE_REJECTED: String = "Rejected"
    }

}
