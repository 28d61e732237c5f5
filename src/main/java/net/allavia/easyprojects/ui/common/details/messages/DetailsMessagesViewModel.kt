/*
 * Builds the adapter items for a details screen that has a Messages tab and a Files tab, starting
 * from a list of `Messages` that subclasses load and pass to `showMessagesItems`. That method
 * stores the list and, depending on the selected tab, either pages the messages oldest-to-newest
 * under date sections or flattens all their attachments newest-first under date sections. Tab
 * changes, "show previous" clicks and attachment deletions all rebuild the items from the stored
 * `messages`, so a subclass must call `showMessagesItems` before any of these has content to show.
 * Approve, reject and undo actions go to the repository, and each returned message is published
 * through `updateMessage`.
 */
package net.allavia.easyprojects.ui.common.details.messages

import android.util.LongSparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.repository.AttachmentRepository
import net.allavia.easyprojects.repository.details.DetailsMessagesRepository
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.ui.common.details.items.attachment.ActivityDetailsAttachmentItem
import net.allavia.easyprojects.ui.common.details.items.emptyItem.DetailsEmptyItem
import net.allavia.easyprojects.ui.common.details.items.message.DetailsMessageItem
import net.allavia.easyprojects.ui.common.details.items.section.DetailsSectionItem
import net.allavia.easyprojects.ui.common.details.items.showPrevious.ActivityDetailsShowPreviousItem
import net.allavia.easyprojects.ui.common.details.items.tabs.DetailsTabsItem
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsViewModel
import net.allavia.easyprojects.utils.AmplitudeUtils
import net.allavia.easyprojects.utils.CustomDateFormatter

abstract class DetailsMessagesViewModel(private val detailsMessagesRepository: DetailsMessagesRepository) :
    BaseViewModel() {

    /**
     * Read from preferences on first access, with 0 when no id is stored. It is used to decide
     * whether the current user may approve a message and is passed to every message item.
     */
    private val currentUserId: Int by lazy {
        EPApplication.getInstance().appPreferences.getInt("user_id", 0)
    }

    private val countMessagesOnPage = 10
    /**
     * A selected tab index equal to this value means the Messages tab; any other index shows
     * attachments.
     */
    private var messageTabItemPosition = 0
    private var isNowShowMessages = true
    /**
     * The same tabs item is passed as the header of every item built below, so every list,
     * including the empty placeholders, shares the tab bar. Its callback sends tab taps to
     * `onTabSelected`.
     */
    private var tabsItem = DetailsTabsItem { onTabSelected(it) }
    protected var messages: List<Messages>? = null
    private var creatingMessageItem: Messages? = null
    protected val fileUploadDisposables = LongSparseArray<Disposable>()
    protected val attachmentRepository = AttachmentRepository()
    protected var currentMessage = ""
    protected var messagesToSendQueue = mutableListOf<Pair<Long, Triple<String, List<Int>?, List<Attachments>?>>>()
    protected var toMessageScrollCount: Int = 0
    protected var updateCurrentUploadAttachmentsEnable: Boolean = true
    protected val messageViewCompositeDisposable = CompositeDisposable()

    private val _messageScrollId = MutableLiveData<Long>()
    val messageScrollId: LiveData<Long> = _messageScrollId

    protected val _tempMessage = SingleLiveEvent<String>()
    val tempMessage: LiveData<String> = _tempMessage

    protected val _requestsApprovers = MutableLiveData<List<Pair<Int, String>>>()
    val requestsApprovers: LiveData<List<Pair<Int, String>>> = _requestsApprovers

    protected val _uploadAttachments = MutableLiveData<Collection<Pair<String, Attachments>>>()
    val uploadAttachments: LiveData<Collection<Pair<String, Attachments>>> = _uploadAttachments

    protected val _taskAttachmentsUpdate =
        MutableLiveData<ActivityDetailsViewModel.AttachmentPayload?>()
    val taskAttachmentsUpdate: LiveData<ActivityDetailsViewModel.AttachmentPayload?> =
        _taskAttachmentsUpdate

    private val _userCanRequestApproval = MutableLiveData<Boolean>()
    val userCanRequestApproval: LiveData<Boolean> = _userCanRequestApproval

    private val _attachments = MutableLiveData<List<Attachments>>()
    val attachments: LiveData<List<Attachments>> = _attachments

    protected val _messageAttachmentsUpdate =
        MutableLiveData<Triple<Long, Long, ActivityDetailsViewModel.AttachmentPayload?>>()
    val messageAttachmentsUpdate: LiveData<Triple<Long, Long, ActivityDetailsViewModel.AttachmentPayload?>> =
        _messageAttachmentsUpdate

    private val _messageItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val messageItems: LiveData<List<AbstractFlexibleItem<*>>> = _messageItems

    private val _onAttachmentClickEvent = SingleLiveEvent<Attachments>()
    val onAttachmentClickEvent: LiveData<Attachments> = _onAttachmentClickEvent

    private val _onMessageCopyEvent = SingleLiveEvent<String>()
    val onMessageCopyEvent: LiveData<String> = _onMessageCopyEvent

    private val _onActivityIdCopyEvent = SingleLiveEvent<Boolean>()
    val onActivityIdCopyEvent: LiveData<Boolean> = _onActivityIdCopyEvent

    private val _updateMessage = SingleLiveEvent<Messages>()
    val updateMessage: LiveData<Messages> = _updateMessage

    private val _scrollToTabsEvent = SingleLiveEvent<Boolean>()
    val scrollToTabsEvent: LiveData<Boolean> = _scrollToTabsEvent

    protected val _scrollToBottom = SingleLiveEvent<Boolean>()
    val scrollToBottom: LiveData<Boolean> = _scrollToBottom

    protected abstract fun loadMessages()

    fun setCreatingMessageItem(message: Messages) {
        creatingMessageItem = message
    }

    fun setHasNewMessages(isHasNewMessages: Boolean) {
        tabsItem.isHasNewMessages = isHasNewMessages
    }

    /**
     * Switching to tab 0 first rebuilds the list as messages before the subclass handles the send.
     */
    fun onDetailsSendMessageClick() {
        onTabSelected(0)
        onSendMessageClick()
    }

    abstract fun onMessageTextChanged(currentMessage: String)

    abstract fun onSendMessageClick()

    abstract fun onFileChose(filePath: String, tempAttachmentId: Long, fromGallery: Boolean = false, fromCamera: Boolean = false)

    abstract fun onChosenFileCancel(tempAttachmentId: Long)

    abstract fun removeMessageLocal(messageId: Long): Completable

    fun setCurrentTabMessages(visibleMessages: Boolean) {
        // On selected "Messages" tab  --> index = 0
        //             "Files"         --> index = 1
        val index = if (visibleMessages) 0 else 1
        onTabSelected(index)
    }

    /**
     * Starts at one page and is kept between rebuilds. `showMessages` clamps it to the range from
     * one page up to the message count.
     */
    private var countShowedMessages = 10
    private fun onShowPreviousClick() {
        AmplitudeUtils.logShowPreviousMessages()
        // Will shown one more countMessagesOnPage messages
        countShowedMessages += countMessagesOnPage
        showMessages(messages ?: emptyList())
    }

    fun loadMoreMessages() = onShowPreviousClick()

    fun onApproversSelected(approversId: ArrayList<Int>, approversName: ArrayList<String>) {
        val requestsApprovers = arrayListOf<Pair<Int, String>>()
        approversId.forEachIndexed { index, id -> requestsApprovers.add(Pair(id, approversName[index])) }
        updateCurrentRequestsApprovers(requestsApprovers)
    }

    protected fun updateCurrentRequestsApprovers(requestsApprovers: List<Pair<Int, String>>?) {
        _requestsApprovers.value = requestsApprovers
    }

    fun setCanRequestApproval(canUserRequestApproval: Boolean) {
        _userCanRequestApproval.value = canUserRequestApproval
    }

    fun onSwipeRefresh() {
        loadMessages()
    }

    /**
     * Every rebuild path passes through here, so `messages` always holds the last list given.
     * Setting the count to `Int.MAX_VALUE` makes `showMessages` clamp it to the full size, and
     * that clamped value then stays for later rebuilds.
     */
    protected fun showMessagesItems(
        messages: List<Messages>,
        showAllMessages: Boolean = false
    ) {
        this.messages = messages
        if (showAllMessages) {
            countShowedMessages = Int.MAX_VALUE
        }
        if (isNowShowMessages) {
            showMessages(messages)
        } else {
            showAttachments(messages)
        }
    }

    private fun showMessages(messages: List<Messages>) {

        var listMessages = messages.toMutableList()

        // Sort messages in ASC order by id
        if (listMessages.size > 1) {
            // After sorting by ascending id the newest messages come last, which is the part the
            // later `subList` keeps visible.
            listMessages.sortBy { it.id }
        }

        // The message being created is inserted at index 0 only when no equal message is already
        // in the list, so it is not duplicated once the loaded list contains it.
        if (creatingMessageItem != null && !listMessages.contains(creatingMessageItem)) {
            listMessages.add(0, creatingMessageItem as Messages)
        }

        val messageTotalSize = listMessages.size

        // Restores the minimum of one page if the count has fallen below it.
        if (countShowedMessages < countMessagesOnPage) {
            countShowedMessages = countMessagesOnPage
        }

        // Check if user was trying to see more than there are messages
        countShowedMessages =
            if (countShowedMessages >= listMessages.size) messageTotalSize else countShowedMessages

        // Number of older messages that stay hidden
        val messagesToShow = messageTotalSize - countShowedMessages


        val result = arrayListOf<AbstractFlexibleItem<*>>()
        var messageDateSection = DetailsSectionItem("", showDivider = false, header = tabsItem)

        if (listMessages.isNotEmpty()) {
            // The "show previous" item is labelled with the number a click will reveal, which is
            // the hidden count capped at one page. With 25 messages and 10 shown, 15 are hidden
            // and the label is 10; after one click, 5 are hidden and the label is 5.
            if (messagesToShow > 0) {
                val currentCountMessagesOnPage =
                    if (messagesToShow > countMessagesOnPage) countMessagesOnPage else messagesToShow
                result.add(
                    ActivityDetailsShowPreviousItem(
                        currentCountMessagesOnPage,
                        tabsItem
                    ) { onShowPreviousClick() }
                )
            }


            // Keeps the last `countShowedMessages` entries. For example, with a total of 25 and 10
            // shown, these are indices 15 to 24.
            listMessages = listMessages.subList(messageTotalSize - countShowedMessages, messageTotalSize)
            for (position in listMessages.indices) {
                val messageSendDate = CustomDateFormatter.getMessageSendDate(listMessages[position].postDate ?: "")
                // A new date section starts whenever the formatted date differs from the previous
                // section's name. The initial section named "" only serves for this comparison and
                // is never added to the result.
                if (messageDateSection.name != messageSendDate.first) {
                    val approval = listMessages[position].approval
                    // The approval flag of a section comes only from the first message of that
                    // date. It is true when that message has an active approval in which the
                    // current user is an approver with status "None".
                    val canApprove = if (approval != null && approval.isActive) {
                        listMessages[position].approval?.approvers?.any { approver ->
                            approver.user.id == currentUserId && approver.status == "None"
                        } ?: false
                    } else false
                    messageDateSection = DetailsSectionItem(
                        name = messageSendDate.first,
                        showDivider = position != 0,
                        header = tabsItem,
                        isApprovalSection = canApprove
                    )
                    result.add(messageDateSection)
                }

                // The formatted time is written into the shared `Messages` object itself, not into
                // a copy.
                listMessages[position].postTime = messageSendDate.second
                result.add(
                    DetailsMessageItem(
                        message = listMessages[position],
                        header = tabsItem,
                        currentUserId = currentUserId,
                        onMessageCopy = {
                            _onMessageCopyEvent.value = it
                        },
                        onApproveMessageClick = {
                            onApproveMessageClick(it)
                        },
                        onRejectMessageClick = {
                            onRejectMessageClick(it)
                        },
                        onUndoMessageClick = {
                            onUndoMessageClick(it)
                        },
                        onAttachmentClick = {
                            AmplitudeUtils.logAttachmentOpened(true)
                            _onAttachmentClickEvent.value = it
                        },
                        onClickableMessageClick = {
                            _onActivityIdCopyEvent.value = true
                        }
                    )
                )
            }
        }

        // `result` is empty only when there are no messages, because a non-empty list always adds
        // at least one section and one message item.
        if (result.isEmpty()) {
            _messageItems.value =
                listOf(DetailsEmptyItem(R.string.no_messages, R.drawable.ic_ph_messages, tabsItem))
        } else {
            _messageItems.value = result
        }
    }

    private fun showAttachments(messages: List<Messages>) {
        // Each attachment gets a back-reference to its message, because the section date below is
        // read from the message's `postDate`.
        messages.forEach { message ->
            message.attachments.forEach { it.messages = message }
        }
        val allAttachments = mutableListOf<Attachments>()
        messages.forEach { allAttachments.addAll(it.attachments) }

        if (allAttachments.size > 1) {
            allAttachments.sortBy { it.id }
        }
        // After sorting by ascending id and then reversing, the highest id comes first.
        allAttachments.reverse() // Show attachments from latest to earliest
        val result = arrayListOf<AbstractFlexibleItem<*>>()
        var attachmentDateSection = DetailsSectionItem("", showDivider = false, header = tabsItem)
        for (position in allAttachments.indices) {
            val attachmentSendDate = CustomDateFormatter.getAttachmentSendDate(allAttachments[position].messages.postDate
                ?: "")
            // A section header is always followed right away by an attachment item. So when a new
            // section starts, the last element is either nothing (the first pass) or an attachment
            // item, and that cast holds.
            if (attachmentDateSection.name != attachmentSendDate) {
                attachmentDateSection = DetailsSectionItem(
                    name = attachmentSendDate,
                    showDivider = position != 0,
                    header = tabsItem
                )
                (result.lastOrNull() as ActivityDetailsAttachmentItem?)?.isShowDivider = false // remove divider from last item in section list
                result.add(attachmentDateSection)
            }
            result.add(
                ActivityDetailsAttachmentItem(
                    attachment = allAttachments[position],
                    isShowDivider = position != allAttachments.size - 1,
                    header = tabsItem
                ) {
                    AmplitudeUtils.logAttachmentOpened(false)
                    _onAttachmentClickEvent.value = it
                }
            )
        }

        if (result.isEmpty()) {
            _messageItems.value = listOf(DetailsEmptyItem(R.string.no_attachments, R.drawable.ic_ph_attachments, tabsItem))
        } else {
            _messageItems.value = result
        }
    }

    /**
     * Any index other than `messageTabItemPosition` shows the Files tab. Passing `showAllMessages
     * = false` keeps the current page count, so returning to Messages shows the same range as
     * before.
     */
    private fun onTabSelected(tabPosition: Int) {
        isNowShowMessages = tabPosition == messageTabItemPosition
        tabsItem.isSelectedMessages = isNowShowMessages
        if (tabPosition == 0) {
            tabsItem.isHasNewMessages = false
        }
        showMessagesItems(
            messages = messages ?: emptyList(), showAllMessages = false
        )

        // The scroll-to-tabs event fires only on a switch to Files.
        if (!isNowShowMessages){ // Scroll to tabs
            _scrollToTabsEvent.value = true
        }
    }

    /**
     * Returns silently when offline or before any messages have been loaded. `clear()` disposes of
     * any pending approve, reject or undo request first, so only the latest action's result
     * reaches `updateMessage`.
     */
    private fun onApproveMessageClick(messageId: Long) {
        if (!EPApplication.isNetworkStateConnection()) return
        val messagesClone = messages
        if (messagesClone != null) {
            messageViewCompositeDisposable.clear()
            messageViewCompositeDisposable.add(
                detailsMessagesRepository.approveMessage(messageId)
                        .subscribe(
                                {
                                    _updateMessage.value = it
                                },
                                {
                                    handleError(it)
                                }
                        )
            )
        }
    }

    /**
     * Follows the same pattern as approve: skipped when offline or with no messages loaded, and
     * any earlier pending action is disposed of before this one starts.
     */
    private fun onRejectMessageClick(messageId: Long) {
        if (!EPApplication.isNetworkStateConnection()) return
        val messagesClone = messages
        if (messagesClone != null) {
            messageViewCompositeDisposable.clear()
            messageViewCompositeDisposable.add(
                detailsMessagesRepository.rejectMessage(messageId)
                        .subscribe(
                                {
                                    _updateMessage.value = it
                                },
                                {
                                    handleError(it)
                                }
                        )
            )
        }
    }

    /**
     * Follows the same pattern as approve and reject, calling the repository's undo instead.
     */
    private fun onUndoMessageClick(messageId: Long) {
        if (!EPApplication.isNetworkStateConnection()) return
        val messagesClone = messages
        if (messagesClone != null) {
            messageViewCompositeDisposable.clear()

            messageViewCompositeDisposable.add(
                detailsMessagesRepository.undoMessage(messageId)
                        .subscribe(
                                {
                                    _updateMessage.value = it
                                },
                                {
                                    handleError(it)
                                }
                        )
            )
        }
    }

    /**
     * The list is copied, but the `Messages` objects and their attachment collections are shared
     * with `messages`, so removing attachments also changes the stored list. Attachment ids that
     * no message contains are ignored.
     */
    fun onAttachmentDeleted(attachmentsId: List<Long>) {
        val messagesClone = messages?.toMutableList()
        var messagePosition: Int
        if (messagesClone != null) {
            for (attachmentId in attachmentsId) {
                // Only the first message that contains the attachment id is updated.
                messagePosition = messagesClone.indexOfFirst {
                    it.attachments.firstOrNull { attachment ->
                        attachment.id == attachmentId
                    } != null
                }
                if (messagePosition >= 0) {
                    (messagesClone[messagePosition].attachments as MutableCollection<Attachments>).removeAll {
                        it.id == attachmentId
                    }
                    // When attachments remain, the view receives the message id, the removed
                    // attachment id and `AttachmentPayload.ALL` for a partial refresh.
                    if (!messagesClone[messagePosition].attachments.isNullOrEmpty()) {
                        _messageAttachmentsUpdate.setValue(Triple(messagesClone[messagePosition].id, attachmentId, ActivityDetailsViewModel.AttachmentPayload.ALL))
                    } else { // Remove message if there is no attachment and text
                        // A message with no attachments left and no text is deleted from local
                        // storage without waiting for the result, and removed from the copy that
                        // is shown next.
                        if (messagesClone[messagePosition].messageText.isEmpty()) {
                            removeMessageLocal(messagesClone[messagePosition].id).subscribe()
                            messagesClone.removeAt(messagePosition)
                        }
                    }
                    // The list is rebuilt once for each attachment id that was found, each time
                    // with the copy as it stands at that point.
                    showMessagesItems(messagesClone, false)
                }
            }
        }
    }

    fun setMessageScrollId(messagePosition: Long) {
        // The value given is stored unchanged and passed to observers of `messageScrollId`.
        _messageScrollId.value = messagePosition
    }
}
