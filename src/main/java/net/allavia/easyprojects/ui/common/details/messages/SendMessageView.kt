/*
 * Provides a message composer: a text input, a send icon, an add-attachment icon, two
 * request-approval rows and a horizontal list of pending attachments. The view inflates its layout
 * on construction but does nothing until initSendMessageView is called, which stores the listener
 * and view model, wires the click, focus and text listeners and starts observing the view model's
 * LiveData. Typed text flows to the view model on every edit. Approver and attachment updates flow
 * back from it and redraw the rows. Send-icon and approval-row visibility are recomputed from the
 * current text, the focus state and the latest LiveData values.
 */
package net.allavia.easyprojects.ui.common.details.messages

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ViewSendMessageBinding
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.ui.common.details.adapter.attachments.AttachmentsTaskDetailDecorator
import net.allavia.easyprojects.ui.common.details.adapter.attachments.AttachmentsTaskDetailsAdapter
import net.allavia.easyprojects.utils.StringFormatUtil

class SendMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    internal lateinit var binding: ViewSendMessageBinding

    private var listenerView: SendMessageViewClickListener? = null
    private var messagesViewModel: DetailsMessagesViewModel? = null

    /**
     * The first focus event of [tvRequestApproval] is ignored and does not count as a request approval click.
     */
    private var isFirstInit = true
    /**
     * When false, neither request-approval row is ever shown, whatever the approvers or focus
     * state.
     */
    private var isRequestApprovalEnabled = true

    init {
        val inflater = LayoutInflater.from(context)
        // Inflates with attachToParent true, so the layout's children become children of this
        // CoordinatorLayout and binding is ready before initSendMessageView runs.
        binding = ViewSendMessageBinding.inflate(inflater, this, true)
    }

    /**
     * Until this runs, the listener and view model are null and every callback is a no-op. Each
     * call adds another TextWatcher and another set of LiveData observers.
     */
    fun initSendMessageView(
        sendMessageViewClickListener: SendMessageViewClickListener,
        lifecycleOwner: LifecycleOwner,
        messagesViewModel: DetailsMessagesViewModel,
        isRequestApprovalEnabled: Boolean = true
    ) {
        this.isRequestApprovalEnabled = isRequestApprovalEnabled
        this.listenerView = sendMessageViewClickListener
        this.messagesViewModel = messagesViewModel

        binding.ivSendMessage.setOnClickListener {
            listenerView?.onSendMessageClick()
        }
        binding.ivAddAttachment.setOnClickListener {
            onAttachmentClick()
        }
        // Recomputing the approval rows here lets the title row appear only while the input is
        // focused and no approvers are chosen.
        binding.etMessage.setOnFocusChangeListener { _, hasFocus ->
            listenerView?.onMessageInputOnFocusChange(binding.etMessage, hasFocus)
            updateRequestApprovalVisible(hasFocus)
        }

        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Pushes the full current text on every edit, then recomputes whether the send
                // icon is shown.
                messagesViewModel.onMessageTextChanged(binding.etMessage.text.toString())
                updateSendMessageView()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // Gaining focus counts as a click, except the very first focus event. The flag is cleared
        // after any event, gain or loss, so only that first one is skipped.
        binding.tvRequestApproval.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !isFirstInit) {
                listenerView?.onRequestApprovalClick()
            }
            isFirstInit = false
        }
        // Unlike tvRequestApproval, this row has no first-event skip.
        binding.tvRequestApprovalTitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                listenerView?.onRequestApprovalClick()
            }
        }

        binding.tvRequestApproval.setOnClickListener {
            listenerView?.onRequestApprovalClick()
        }
        binding.tvRequestApprovalTitle.setOnClickListener {
            listenerView?.onRequestApprovalClick()
        }

        binding.rvAttachments.run {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Item clicks open the attachment through the listener, the second callback does
            // nothing, and cancel removes it through the view model.
            adapter = AttachmentsTaskDetailsAdapter(::attachmentClick, {}, ::attachmentCancelClick)
            setHasFixedSize(true)
            // Uses the system display density, not this view's context resources.
            addItemDecoration(AttachmentsTaskDetailDecorator(Resources.getSystem().displayMetrics.density))
        }

        messagesViewModel.tempMessage.observe(lifecycleOwner, Observer {
            // Null values are ignored. setText fires the TextWatcher, so the view model receives
            // the text back and the send icon is updated.
            it?.let { binding.etMessage.setText(it) }
        })

        messagesViewModel.requestsApprovers.observe(lifecycleOwner, Observer {
            // The label is the request_approval string, plus from_approvers and the second value
            // of each pair joined with ", " when the list is non-empty. For example, pairs (1,"A")
            // and (2,"B") give the prefix, then from_approvers, then "A, B".
            val requestApprovalStringBuilder = StringBuilder(context.resources.getString(R.string.request_approval))
            if (!it.isNullOrEmpty()) {
                val requestApprovalFrom = StringBuilder(context.resources.getString(R.string.from_approvers))
                requestApprovalFrom.append(it.joinToString { item -> item.second })
                requestApprovalStringBuilder.append(requestApprovalFrom)
            }
            val approvalQueue = requestApprovalStringBuilder.toString()

            // The prefix length tells the formatter where the base request_approval text ends
            // within the full label.
            binding.setRequestApprovalSpanned(StringFormatUtil.formatRequestApprovalSendingMessage(
                context.resources, approvalQueue, context.resources.getString(R.string.request_approval).length
            ))
            updateRequestApprovalVisible(binding.etMessage.isFocused)
        })
        messagesViewModel.uploadAttachments.observe(lifecycleOwner, Observer {
            // The adapter gets only the second value of each pair, or null when the list itself is
            // null.
            binding.isAttachmentsVisible = !it.isNullOrEmpty()
            (binding.rvAttachments.adapter as AttachmentsTaskDetailsAdapter).setAttachments(it?.map { item -> item.second })
            updateSendMessageView()
        })
        messagesViewModel.taskAttachmentsUpdate.observe(lifecycleOwner, Observer {
            (binding.rvAttachments.adapter as AttachmentsTaskDetailsAdapter).updateAttachmentsPayload(it ?: return@Observer)
        })
    }

    /**
     * If the user cannot request approval, both rows are hidden. With approvers chosen, the
     * approval row shows regardless of focus. With none chosen, the title row shows only while
     * focused. Both rows are also gated by isRequestApprovalEnabled.
     */
    private fun updateRequestApprovalVisible(editTextMessageHasFocus: Boolean) {
        val isAuthorizedUserCanRequestApproval = messagesViewModel?.userCanRequestApproval?.value == true
        if (isAuthorizedUserCanRequestApproval) {
            val isSelectedApprovers = !messagesViewModel?.requestsApprovers?.value.isNullOrEmpty()
            if (isSelectedApprovers || editTextMessageHasFocus) {
                val isApproversListNotEmpty = !messagesViewModel?.requestsApprovers?.value.isNullOrEmpty()
                if (isApproversListNotEmpty) {
                    binding.isRequestApprovalVisible = isRequestApprovalEnabled
                    binding.isRequestApprovalTitleVisible = false
                } else {
                    binding.isRequestApprovalVisible = false
                    binding.isRequestApprovalTitleVisible = isRequestApprovalEnabled
                }
            } else {
                binding.isRequestApprovalVisible = false
                binding.isRequestApprovalTitleVisible = false
            }
        } else {
            binding.isRequestApprovalVisible = false
            binding.isRequestApprovalTitleVisible = false
        }
    }

    internal fun updateSendMessageView() {
        // Any non-empty text, even whitespace only, or any pending attachment makes the send icon
        // visible.
        val isMessageNotEmpty = binding.etMessage.text.toString().isNotEmpty()
        val isAttachmentsNotEmpty = !messagesViewModel?.uploadAttachments?.value.isNullOrEmpty()
        if (isMessageNotEmpty || isAttachmentsNotEmpty) {
            binding.isSendMessageVisible = true
        } else {
            binding.isSendMessageVisible = false
        }
    }

    internal fun attachmentClick(attachments: Attachments) {
        listenerView?.onLoadingAttachmentClick(attachments)
    }

    internal fun attachmentCancelClick(attachments: Attachments) {
        // Only the id is forwarded, and the list refreshes through the uploadAttachments observer.
        messagesViewModel?.onChosenFileCancel(attachments.id)
    }

    /**
     * Elapsed-realtime milliseconds of the last accepted add-attachment click, used for
     * debouncing.
     */
    private var lastClick: Long = 0

    private fun onAttachmentClick() {
        if (isCanProcessClick()) {
            lastClick = SystemClock.elapsedRealtime()
            // Reports the input as unfocused before asking the host to add an attachment.
            listenerView?.onMessageInputOnFocusChange(binding.etMessage, false)
            listenerView?.onAddAttachmentClick()
        }
    }

    /**
     * Accepts a click only once 1000 ms have passed since the last accepted one. With lastClick at
     * 5000, a click at 5600 (600 ms) is rejected, while one at 6000 is accepted.
     */
    private fun isCanProcessClick() = SystemClock.elapsedRealtime() - lastClick >= 1_000L

    /**
     * Implemented by the host and passed to initSendMessageView, it receives every user action
     * from this view.
     */
    interface SendMessageViewClickListener {
        fun onSendMessageClick()
        fun onAddAttachmentClick()
        fun onRequestApprovalClick()
        fun onLoadingAttachmentClick(attachments: Attachments)
        fun onMessageInputOnFocusChange(view: View, hasFocus: Boolean)
    }
}
