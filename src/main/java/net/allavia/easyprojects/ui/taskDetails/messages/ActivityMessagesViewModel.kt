/*
 * Shows and sends the messages of one activity, together with the attachment uploads those
 * messages carry. loadMessages fills the list from the repository and restores the saved draft
 * text. onSendMessageClick sends at once when every attachment has finished uploading; otherwise
 * sendMessageLocal stores the message and adds it to messagesToSendQueue. Each onFileChose upload
 * emission either updates _uploadAttachments or updates a queued message, and sendMessageTo sends
 * that message once all of its attachments are COMPLETED. The class shares inherited state with
 * its base class: currentMessage, _uploadAttachments, messagesToSendQueue and
 * fileUploadDisposables, keyed by temporary attachment id.
 */
package net.allavia.easyprojects.ui.taskDetails.messages

import androidx.lifecycle.LiveData

import io.reactivex.Completable

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.enums.AttachmentState
import net.allavia.easyprojects.events.MessagesEvent
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.repository.activity.ActivityMessagesRepository
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.ui.common.details.messages.DetailsMessagesViewModel
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsViewModel
import net.allavia.easyprojects.utils.AmplitudeUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * idMessageToOpen defaults to -1, and loadMessages only scrolls when a loaded message has exactly
 * this id.
 */
class ActivityMessagesViewModel(private val activityId: Long,
                                private val idMessageToOpen: Long = -1,
                                private val activityMessagesRepository: ActivityMessagesRepository = ActivityMessagesRepository()): DetailsMessagesViewModel(activityMessagesRepository) {

    /**
     * Single-fire event, set to true after the server accepts a message that had at least one
     * attachment.
     */
    private val _messageAttachmentUpload = SingleLiveEvent<Boolean>()
    val messageWithAttachmentUpload: LiveData<Boolean>
        get() = _messageAttachmentUpload

    override fun loadMessages() {

        // Clearing first stops repeated calls (from onResume and from onEvent) from stacking
        // duplicate list and draft subscriptions.
        messageViewCompositeDisposable.clear()
        messageViewCompositeDisposable.add(
                activityMessagesRepository.getMessages(activityId)
                        .subscribe({ messagesList: List<Messages> ->
                            val hasMessageToOpen = if (toMessageScrollCount < 2) {
                                // Only the first two list emissions may trigger the scroll: with
                                // the counter at 0 and then 1, the id is searched; from the third
                                // emission on, the result is always false, so later refreshes do
                                // not jump back.
                                toMessageScrollCount++
                                messagesList.any { it.id == idMessageToOpen }
                            } else {
                                false
                            }
                            // The flag is passed to showMessagesItems before the scroll id is set,
                            // so the target item is already in the list when the scroll happens.
                            showMessagesItems(messagesList, hasMessageToOpen)
                            if (hasMessageToOpen) {
                                setMessageScrollId(idMessageToOpen)
                            }
                        }, { error: Throwable -> handleError(error) })
        )
        // Restores the saved draft: only the first stored message's text is used, and a null or
        // empty result leaves the input unchanged.
        messageViewCompositeDisposable.add(
                activityMessagesRepository.getTempMessage(activityId)
                        .subscribe({ photoUrls: List<Messages?>? -> photoUrls?.let {
                            if (photoUrls.isNotEmpty()) {
                                photoUrls.first()?.messageText?.let { messageText ->
                                    updateCurrentMessage(messageText)
                                }
                            }
                        }  }, { error: Throwable -> handleError(error) })
        )

    }

    /**
     * Returns the index of the last message with messageId, or -1; e.g. ids [5, 7, 5] with
     * messageId 5 gives 2, and an empty list or an id of 0 or less gives -1 at once.
     */
    private fun containsMessageInPosition(messages: List<Messages>, messageId: Long) : Int {
        if (messages.isEmpty() || messageId <= 0) {
            return -1
        }
        // withIndex() is applied before reversed(), so i stays the original position rather than
        // the position in the reversed order.
        for ((i, message) in messages.withIndex().reversed()) {
            if (message.id == messageId) {
                return i
            }
        }
        return -1
    }

    override fun onResume() {
        // Loads only on the first resume; later updates arrive through the subscriptions that
        // loadMessages keeps and through onEvent.
        if (isFirstInit) {
            isFirstInit = false
            loadMessages()
        }
        // Guarantees a non-null approvers list so that onSendMessageClick always works on a copy
        // of an existing list.
        if (_requestsApprovers.value == null) {
            _requestsApprovers.value = mutableListOf()
        }
    }

    override fun onPause() {
        // Persists the unsent text on every pause; the returned Completable is subscribed without
        // keeping its disposable.
        activityMessagesRepository.updateTempMessage(activityId, currentMessage).subscribe()
        super.onPause()
    }


    private fun updateCurrentMessage(messageText: String) {
        _tempMessage.value = messageText
    }


    private fun updateCurrentUploadAttachments(listAttachments: List<Pair<String, Attachments>>?) {
        // A null list (clearing) always passes; a non-null list is published only while
        // onFileChose has enabled updates and stopUpdateCurrentUploadAttachments has not disabled
        // them since.
        if (listAttachments == null || updateCurrentUploadAttachmentsEnable) {
            _uploadAttachments.value = listAttachments
        }
    }

    override fun onMessageTextChanged(currentMessage: String) {
        this.currentMessage = currentMessage
    }

    override fun onSendMessageClick() {
        val message = currentMessage.trim()
        val selectedApprovers = _requestsApprovers.value?.toMutableList()
        // Keeps only the Attachments from the (path, attachment) pairs.
        var currentAttachmentsUpload = _uploadAttachments.value?.map { attachmentsPair -> attachmentsPair.second}?.toMutableList()

        // Nothing is sent when the trimmed text is empty and there are no attachments, but the
        // input is still reset below.
        if (message.isNotEmpty() || (currentAttachmentsUpload != null && currentAttachmentsUpload.isNotEmpty())) {
            if (currentAttachmentsUpload != null && currentAttachmentsUpload.isNotEmpty()) {
                // E.g. two attachments, one COMPLETED and one still uploading, give false, so the
                // message is stored locally and queued until onFileChose finishes the second
                // upload.
                val waitingUpload = _uploadAttachments.value?.map { attachmentsIdPair -> attachmentsIdPair.second }?.all { attachments -> attachments.state == AttachmentState.COMPLETED }
                if (waitingUpload == true) {
                    sendMessage(message, selectedApprovers, currentAttachmentsUpload)

                } else if (waitingUpload == false) {
                    sendMessageLocal(message, selectedApprovers, currentAttachmentsUpload, true)
                }
            } else {
                // Text-only message, with the attachment list null or empty.
                sendMessage(message, selectedApprovers, currentAttachmentsUpload)
            }
        }
        // The text, approvers and upload list are reset after every click, and further upload-list
        // updates are turned off until the next file is chosen.
        updateCurrentMessage("")
        updateCurrentRequestsApprovers(null)
        stopUpdateCurrentUploadAttachments()
    }

    override fun onChosenFileCancel(tempAttachmentId: Long) {
        // Stops the upload in the repository, then disposes the matching subscription and drops
        // its slot so later progress emissions for this temp id are no longer handled.
        attachmentRepository.cancelUploadFile(tempAttachmentId)
        val indexOfFileUpload = fileUploadDisposables.indexOfKey(tempAttachmentId)
        if (indexOfFileUpload >= 0) {
            disposeFileUpload(indexOfFileUpload)
            fileUploadDisposables.removeAt(indexOfFileUpload)
        }

        // Removes the cancelled pair by id from a copy of the list; if no pair matches, the
        // LiveData is left untouched.
        var mutableFileAttachmentsPairList = _uploadAttachments.value?.toMutableList()
        mutableFileAttachmentsPairList?.let {
            var fileAttachmentsPairToRemove = it.firstOrNull { pair -> pair.second.id == tempAttachmentId }
            if (fileAttachmentsPairToRemove != null) {
                it.remove(fileAttachmentsPairToRemove)
                // Goes through updateCurrentUploadAttachments, so the shortened list is published
                // only while updates are enabled.
                updateCurrentUploadAttachments(mutableFileAttachmentsPairList)
            }
        }
    }

    private fun stopUpdateCurrentUploadAttachments() {
        updateCurrentUploadAttachmentsEnable = false
        updateCurrentUploadAttachments(null)
    }

    /**
     * Stores the message locally and shows the updated list; with addToQueue, it queues the local
     * message id (asserted non-null), the text, the approver ids taken from each pair's first
     * value and the attachments, for onFileChose to send later.
     */
    private fun sendMessageLocal(message: String, approversId: MutableList<Pair<Int, String>>?, currentAttachmentsUpload: MutableList<Attachments>?, addToQueue: Boolean = false) {
        activityMessagesRepository.sendMessageLocal(activityId, message, approversId, currentAttachmentsUpload).subscribe({ messagesPair: Pair<Long?, List<Messages>> ->
            showMessagesItems(messagesPair.second)
            if (addToQueue) {
                val pair = Pair(messagesPair.first!!, Triple(message,
                        approversId?.map { it.first }, currentAttachmentsUpload))
                messagesToSendQueue.add(pair)
            }
        }, { error: Throwable -> handleError(error) })
    }

    private fun sendMessage(message: String, approversId: MutableList<Pair<Int, String>>?, currentAttachments: MutableList<Attachments>?) {
        // The local save comes first so that its returned id can be passed to the server call as
        // loadingMessageId.
        activityMessagesRepository.sendMessageLocal(activityId, message, approversId, currentAttachments).subscribe({
            messagesPair: Pair<Long?, List<Messages>> ->
            showMessagesItems(messagesPair.second)
            sendMessageTo(message, approversId?.map { it.first }, currentAttachments, messagesPair.first)
            _scrollToBottom.value = true

        }, { error: Throwable -> handleError(error) })
    }

    /**
     * Sends to the server, logs the analytics flags, and replaces the shown list with the server's
     * result; an attachment counts as an image when its fileType contains "image".
     */
    private fun sendMessageTo(message: String, approversId: List<Int>?, currentAttachments: List<Attachments>?, loadingMessageId: Long?) {
        activityMessagesRepository.sendMessage(activityId, message, approversId, currentAttachments, loadingMessageId)
                .subscribe({ messages: List<Messages> ->
                    val withAttachment = currentAttachments != null && currentAttachments.isNotEmpty()
                    AmplitudeUtils.logMessageSent(
                            isAttachmentExist = withAttachment,
                            isRequestApproval = approversId != null && approversId.isNotEmpty(),
                            isImageAttachment = withAttachment && currentAttachments?.any { it.fileType.contains("image") } ?: false,
                            isCameraAttachment = withAttachment && currentAttachments?.any { it.isFromCamera } ?: false
                            )
                    showMessagesItems(messages)
                    if (currentAttachments != null && currentAttachments.isNotEmpty()) {
                        _messageAttachmentUpload.value = true
                    }
                }, { error ->
                    handleError(error)
                })
    }

    /**
     * Does nothing while offline, and also when a file with the same path is already in the upload
     * list.
     */
    override fun onFileChose(filePath: String, tempAttachmentId: Long, fromGallery: Boolean, fromCamera: Boolean) {
        if (!EPApplication.isNetworkStateConnection()) {
            return
        }
        val attachmentWaitToUpload = _uploadAttachments.value?.firstOrNull() { listAttachmentsPair -> listAttachmentsPair.first == filePath}

        if (attachmentWaitToUpload == null) {
            // Re-enables upload-list publishing, which the last send turned off.
            updateCurrentUploadAttachmentsEnable = true

            // Each emission pairs the id the upload is tracked by with the current Attachments; a
            // differing id in the second value marks the upload as finished, and the branches
            // below use that to set COMPLETED.
            val disposable = attachmentRepository.uploadFile(filePath, tempAttachmentId, fromGallery)
                    .subscribe({ attachmentsResult ->
                        val isWaitingSendMessage = isMessageWaitAttachmentToUpload(attachmentsResult.first)
                        val isFileWaitToSendToMessage = _uploadAttachments.value?.any { attachment: Pair<String, Attachments> -> attachment.second.id == attachmentsResult.first } ?: false
                        // First branch: the file is neither in a queued message nor already
                        // listed, so a copy of the list with this file appended is published.
                        if (!isWaitingSendMessage && !isFileWaitToSendToMessage) {
                            // File is upload (without message and local message)
                            val mutableListAttachments: MutableList<Pair<String, Attachments>> = mutableListOf()
                            _uploadAttachments.value?.run {
                                mutableListAttachments.addAll(this)
                            }
                            mutableListAttachments.add(Pair(filePath, attachmentsResult.second))
                            updateCurrentUploadAttachments(mutableListAttachments)
                        } else if (isWaitingSendMessage) { // message is waiting in the queue to send it
                            val messageWaitingToSend = getMessageToSend(attachmentsResult.first)
                            messageWaitingToSend.second.third?.firstOrNull {
                                    attachment2 -> attachment2.id == attachmentsResult.first
                            }?.let { attachment ->
                                attachment.progress = attachmentsResult.second.progress
                                attachment.loadingId = attachmentsResult.second.loadingId
                                changeAttachmentsLoadingProgress(listOf(attachment))
                                if (attachment.id != attachmentsResult.second.id) {
                                    attachment.id = attachmentsResult.second.id
                                    attachment.state = AttachmentState.COMPLETED
                                }
                            }
                            // Once every attachment of the queued message is COMPLETED, the
                            // message leaves the queue and is sent with its local id as
                            // loadingMessageId.
                            if (isMessageCompleteAttachmentToUpload(messageWaitingToSend)) {
                                messagesToSendQueue.remove(messageWaitingToSend)
                                sendMessageTo(messageWaitingToSend.second.first, messageWaitingToSend.second.second, messageWaitingToSend.second.third, messageWaitingToSend.first)
                            }
                        } else { // file is already in the upload list
                            val indexableItemToUpdate = _uploadAttachments.value?.firstOrNull {
                                attachment: Pair<String, Attachments> -> attachment.second.id == attachmentsResult.first
                            }
                            indexableItemToUpdate?.let {
                                it.second.progress = attachmentsResult.second.progress
                                it.second.loadingId = attachmentsResult.second.loadingId
                                if (it.second.id != attachmentsResult.second.id) { // Upload complete
                                    it.second.id = attachmentsResult.second.id
                                    it.second.state = AttachmentState.COMPLETED
                                }
                                _taskAttachmentsUpdate.value = ActivityDetailsViewModel.AttachmentPayload.PROGRESS
                            }
                        }

                    }, { error: Throwable -> handleError(error) })
            // Stored under the temp id so that onChosenFileCancel can find and dispose this
            // upload.
            fileUploadDisposables.put(tempAttachmentId, disposable)
        }
    }

    private fun getMessageToSend(attachmentId: Long): Pair<Long, Triple<String, List<Int>?, List<Attachments>?>>{
        // first() throws when no queued message holds the attachment; the only caller runs it
        // after isMessageWaitAttachmentToUpload has returned true for the same id.
        return messagesToSendQueue.first() { message -> message.second.third?.any { attachment -> attachment.id == attachmentId } ?: false}
    }

    private fun isMessageWaitAttachmentToUpload(attachmentId: Long): Boolean {
        // True only when a queued message holds an attachment with this id that is not yet
        // COMPLETED.
        return messagesToSendQueue.any {
            it.second.third?.any {
                attachment : Attachments -> attachment.id == attachmentId && attachment.state != AttachmentState.COMPLETED} ?: false
        }
    }

    private fun isMessageCompleteAttachmentToUpload(sendMessageData: Pair<Long, Triple<String, List<Int>?, List<Attachments>?>>): Boolean {
        // A queued message with a null attachment list counts as complete.
        return sendMessageData.second.third?.all { it.state == AttachmentState.COMPLETED } ?: true
    }

    override fun onCleared() {
        // Clears the message list and draft subscriptions before the base class cleanup runs.
        messageViewCompositeDisposable.clear()

        super.onCleared()
    }

    private fun disposeFileUpload(indexOfDisposeFileUpload: Int) {
        // Requires a non-null slot; the slot is set to null after disposal, and onChosenFileCancel
        // removes it immediately afterwards.
        fileUploadDisposables.valueAt(indexOfDisposeFileUpload)!!.dispose()
        fileUploadDisposables.setValueAt(indexOfDisposeFileUpload, null)
    }

    private fun newMessagesRead() {
        // Errors reach handleError through doOnError; the empty callbacks in subscribe only absorb
        // the result.
        activityMessagesRepository.taskVisited(taskId = activityId)
                .doOnError { error: Throwable -> handleError(error) }
                .subscribe({}, {})
    }

    /**
     * Finds each attachment's message in a snapshot of the current messages, then the attachment
     * within it, and copies loadingId and progress onto it.
     */
    private fun changeAttachmentsLoadingProgress(loadingAttachments: List<Attachments>?) {
        if (loadingAttachments != null) {
            messages?.toList()?.let {
                for (attachment in loadingAttachments) {
                    val messagesId = attachment.messages?.id
                    val messageIndexToUpdate = messagesId?.let { msgId ->
                        it.indexOfFirst { message ->
                            message.id == msgId
                        }
                    } ?: -1
                    if (messageIndexToUpdate >= 0) {
                        val attachmentIndexToUpdate = it[messageIndexToUpdate].attachments.indexOfFirst { message ->
                            message.id == attachment.id
                        }
                        if (attachmentIndexToUpdate >= 0) {
                            // toMutableList copies only the list; its elements are the same
                            // objects, so setting these fields changes the attachment held in the
                            // message.
                            it[messageIndexToUpdate].attachments.toMutableList()[attachmentIndexToUpdate].loadingId = attachment.loadingId
                            it[messageIndexToUpdate].attachments.toMutableList()[attachmentIndexToUpdate].progress = attachment.progress
                        }
                        // Emitted whenever the message is found, even when no attachment in it
                        // matches the id.
                        _messageAttachmentsUpdate.value = Triple(attachment.messages?.id!!, attachment.id, ActivityDetailsViewModel.AttachmentPayload.PROGRESS)
                    }
                }
            }
        }
    }

    override fun removeMessageLocal(messageId: Long): Completable {
        return activityMessagesRepository.removeMessageLocal(messageId)
    }

    /**
     * Sticky delivery on the main thread; removing the sticky event stops it from being delivered
     * again to later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessagesEvent.UI.NotificationAddMessageInList) {
        bus.removeStickyEvent(event)
        // Marks the activity as visited only when the notification's task id equals this
        // activity's id converted to Int, but the reload below runs for every notification.
        if (event.message.taskId == activityId.toInt()) {
            newMessagesRead()
        }
        // After the local messages load successfully, loadMessages rebuilds the subscriptions and
        // the new-messages flag is raised.
        messageViewCompositeDisposable.add(activityMessagesRepository.getMessagesLocal(activityId)
                .subscribe({ updateSuccess: List<Messages> ->
                    loadMessages()
                    setHasNewMessages(true)
                }, { error: Throwable -> handleError(error) })
        )
    }
}
