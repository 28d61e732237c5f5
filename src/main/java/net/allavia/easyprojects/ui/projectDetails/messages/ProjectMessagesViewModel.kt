/*
 * Runs the message thread of one project: it loads stored messages and the saved draft, tracks the
 * draft text, approvers and chosen attachments, and sends messages through the repository. Each
 * send first stores a local message so the list updates at once, then posts it. If attachments are
 * still uploading, the local message waits in messagesToSendQueue, and the upload callback in
 * onFileChose posts it once all its attachments reach COMPLETED. The methods share state held in
 * the base class, such as _uploadAttachments, _requestsApprovers, currentMessage and the two
 * disposable holders.
 */
package net.allavia.easyprojects.ui.projectDetails.messages

import androidx.lifecycle.LiveData
import io.reactivex.Completable
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.enums.AttachmentState
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.repository.projects.ProjectMessagesRepository
import net.allavia.easyprojects.ui.common.SingleLiveEvent
import net.allavia.easyprojects.ui.common.details.messages.DetailsMessagesViewModel
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsViewModel
import net.allavia.easyprojects.utils.AmplitudeUtils

/**
 * Represents ViewModel for Messages fragment
 *
 * @property projectId ID of project
 * @property projectMessagesRepository [ProjectMessagesRepository]
 */
class ProjectMessagesViewModel(
    private val projectId: Long,
    private val projectMessagesRepository: ProjectMessagesRepository = ProjectMessagesRepository()
) : DetailsMessagesViewModel(projectMessagesRepository) {

    /**
     * Contains flag that user has attached attachments to the message and it will be sent
     */
    internal val _messageAttachmentUpload = SingleLiveEvent<Boolean>()
    /**
     * Set to true only in sendMessageTo, after a message that has attachments is accepted by the
     * repository.
     */
    val messageWithAttachmentUpload: LiveData<Boolean>
        get() = _messageAttachmentUpload

    /**
     * Contains flag that update first time scroll to load messages
     */
    private val _updateFirstTimeScroll = SingleLiveEvent<Boolean>()
    /**
     * Set to true by onSendMessageClick whenever there is text or at least one attachment to send.
     */
    val updateFirstTimeScroll: LiveData<Boolean>
        get() = _updateFirstTimeScroll

    /**
     * Contains new messages that have come
     */
    private val _newMessagesCome = SingleLiveEvent<List<Messages>>()
    val newMessagesCome: LiveData<List<Messages>>
        get() = _newMessagesCome

    /**
     * Contains flag that has new messages
     */
    private val _hasNewMessages = SingleLiveEvent<Boolean>()
    val hasNewMessages: LiveData<Boolean>
        get() = _hasNewMessages

    override fun loadMessages() {
        // clear() disposes every subscription in the composite, including any send still in
        // flight, before the message and draft subscriptions are added again.
        messageViewCompositeDisposable.clear()
        messageViewCompositeDisposable.add(
            projectMessagesRepository.getMessages(projectId)
                .subscribe(
                    { messages ->
                        showMessagesItems(messages)
                    }, this::handleError
                )
        )

        messageViewCompositeDisposable.add(
            projectMessagesRepository.getTempMessage(projectId)
                .subscribe(
                    {
                        // Only the first stored draft's text is used; a null or empty result
                        // leaves the current draft unchanged.
                        it?.firstOrNull()?.messageText?.let { tempMessages ->
                            updateCurrentMessage(tempMessages)
                        }
                    }, this::handleError
                )
        )
    }

    private fun containsMessageInPosition(messages: List<Messages>, messageId: Long): Int {
        if (messages.isEmpty() || messageId <= 0)
            return -1

        for (i in messages.size - 1 downTo 0)
            if (messages[i].id == messageId)
                return i

        return -1
    }

    override fun onResume() {
        // Messages load only on the first resume, so later resumes keep the list already shown.
        if (isFirstInit) {
            isFirstInit = false
            loadMessages()
        }

        // Keeps the approvers list non-null, so onSendMessageClick copies a list instead of
        // passing null.
        if (_requestsApprovers.value == null)
            _requestsApprovers.value = mutableListOf()
    }

    override fun onPause() {
        // Saves the current text as this project's draft before the base class pauses.
        projectMessagesRepository.updateTempMessage(projectId, currentMessage).subscribe()
        super.onPause()
    }

    private fun updateCurrentMessage(tempMessages: String) {
        _tempMessage.value = tempMessages
    }

    private fun updateCurrentUploadAttachments(attachments: List<Pair<String, Attachments>>?) {
        // A null list, which clears attachments, is always applied. A non-null list is applied
        // only while the flag is on. onFileChose turns the flag on and
        // stopUpdateCurrentUploadAttachments turns it off, so late upload results do not refill
        // the composer after a send.
        if (attachments == null || updateCurrentUploadAttachmentsEnable)
            _uploadAttachments.value = attachments
    }

    override fun onMessageTextChanged(currentMessage: String) {
        this.currentMessage = currentMessage
    }

    override fun onSendMessageClick() {

        // A message is sent only if the trimmed text is not empty or there is an attachment. For
        // example, text "   " with no attachments sends nothing, but the composer is still reset
        // below.
        val messageText = currentMessage.trim()
        val approversIds = _requestsApprovers.value?.toMutableList()
        val currentAttachments = _uploadAttachments.value?.map { it.second }?.toMutableList()

        if (messageText.isNotEmpty() || !currentAttachments.isNullOrEmpty()) {
            _updateFirstTimeScroll.value = true

            if (!currentAttachments.isNullOrEmpty()) {
                // If every attachment is COMPLETED, the message is posted at once. Otherwise it is
                // stored locally and queued (addToQueue = true), and onFileChose posts it when the
                // last upload finishes.
                _uploadAttachments.value?.map { attachment -> attachment.second }
                    ?.all { attachment ->
                        attachment.state == AttachmentState.COMPLETED
                    }?.let { allCompleted ->
                        if (allCompleted) {
                            sendMessage(messageText, approversIds, currentAttachments)
                        } else {
                            sendMessageLocal(messageText, approversIds, currentAttachments, true)
                        }
                    }
            } else {
                sendMessage(messageText, approversIds, currentAttachments)
            }
        }

        // The reset always runs, whether or not anything was sent.
        updateCurrentMessage("")
        updateCurrentRequestsApprovers(null)
        stopUpdateCurrentUploadAttachments()
    }

    private fun stopUpdateCurrentUploadAttachments() {
        // The flag is turned off first, so only the null clear below is applied and later upload
        // results cannot set the list again.
        updateCurrentUploadAttachmentsEnable = false
        updateCurrentUploadAttachments(null)
    }

    private fun sendMessageLocal(
        messageText: String,
        approversIds: List<Pair<Int, String>>?,
        attachments: List<Attachments>?,
        addToQueue: Boolean = false
    ) {
        // The repository returns a pair: a local message id and the message list to show. When
        // queued, the entry is (local id, (text, approver ids, attachments)), so the id must be
        // non-null here. The queued attachments are the same objects as in the composer list, so
        // upload progress updates them in place.
        messageViewCompositeDisposable.add(
            projectMessagesRepository.sendMessageLocal(
                projectId,
                messageText,
                approversIds,
                attachments
            )
                .subscribe(
                    {
                        showMessagesItems(it.second)
                        if (addToQueue)
                            messagesToSendQueue.add(
                                Pair(
                                    it.first!!,
                                    Triple(messageText, approversIds?.map { pair -> pair.first }, attachments)
                                )
                            )
                    }, this::handleError
                )
        )
    }

    private fun sendMessage(
        messageText: String,
        approversIds: List<Pair<Int, String>>?,
        attachments: List<Attachments>?
    ) {
        // The message is stored locally first so it shows at once. Its local id is then passed as
        // loadingMessageId to the server send.
        messageViewCompositeDisposable.add(
            projectMessagesRepository.sendMessageLocal(
                projectId,
                messageText,
                approversIds,
                attachments
            )
                .subscribe(
                    {
                        showMessagesItems(it.second)
                        sendMessageTo(
                            messageText,
                            approversIds?.map { pair -> pair.first },
                            attachments,
                            it.first
                        )
                        // Set once the local copy is shown, without waiting for the server reply.
                        _scrollToBottom.value = true
                    }, this::handleError
                )
        )
    }

    private fun sendMessageTo(
        message: String,
        approversId: List<Int>?,
        attachments: List<Attachments>?,
        loadingMessageId: Long?
    ) {
        messageViewCompositeDisposable.add(
            projectMessagesRepository.sendMessage(
                projectId,
                message,
                approversId,
                attachments,
                loadingMessageId
            )
                .subscribe(
                    {
                        // These flags go to analytics. For example, one attachment with fileType
                        // "image/png" and isFromCamera false gives attachments = true, photo =
                        // true and last photo = false. The approve flag depends only on the ids
                        // list.
                        val isSendWithAttachments = !attachments.isNullOrEmpty()
                        val isSendWithApprove = !approversId.isNullOrEmpty()
                        val isSendWithPhoto = isSendWithAttachments && attachments?.any { attachment -> attachment.fileType.contains("image") } ?: false
                        val isSendWithLastPhoto = isSendWithAttachments && attachments?.any { attachment -> attachment.isFromCamera } ?: false
                        AmplitudeUtils.logProjectMessageSent(isSendWithAttachments, isSendWithApprove, isSendWithPhoto, isSendWithLastPhoto)
                        showMessagesItems(it)
                        if (!attachments.isNullOrEmpty())
                            _messageAttachmentUpload.value = true
                    }, this::handleError
                )
        )
    }

    override fun onFileChose(
        filePath: String,
        tempAttachmentId: Long,
        fromGallery: Boolean,
        fromCamera: Boolean
    ) {
        // Nothing happens without a network connection. A path already in the composer list is
        // ignored, so choosing the same file twice uploads it once.
        if (!EPApplication.isNetworkStateConnection()) return
        if (_uploadAttachments.value?.firstOrNull { it.first == filePath } == null) {
            updateCurrentUploadAttachmentsEnable = true
            // The upload subscription is stored under the temporary id so onChosenFileCancel can
            // find and dispose it.
            fileUploadDisposables.put(
                tempAttachmentId,
                attachmentRepository.uploadFile(filePath, tempAttachmentId, fromGallery)
                    .subscribe(
                        { pair ->
                            val tempAttachmentIdUntilUploading = pair.first
                            val attachment = pair.second
                            // Each emission takes one of three paths. First, the attachment
                            // belongs neither to a waiting queued message nor to the composer
                            // list, so it is appended as (filePath, attachment). Second, a queued
                            // message waits for it, so the queued copy is updated. Third, the
                            // composer entry with the same id gets its progress updated.
                            val uploading = isMessageWaitAttachmentToUpload(tempAttachmentIdUntilUploading)

                            if (!uploading && (_uploadAttachments.value == null ||
                                        _uploadAttachments.value?.firstOrNull { point -> point.second.id == tempAttachmentIdUntilUploading } == null)
                            ) {
                                updateCurrentUploadAttachments(
                                    arrayListOf<Pair<String, Attachments>>().apply {
                                        _uploadAttachments.value?.let { list ->
                                            addAll(list)
                                        }
                                        add(Pair(filePath, attachment))
                                    }
                                )
                            } else if (uploading) {
                                // This is safe to call here because uploading is true, so a
                                // matching queued message exists.
                                val sendMessage = getMessageToSend(tempAttachmentIdUntilUploading)
                                sendMessage.second.third?.firstOrNull { message -> message.id == tempAttachmentIdUntilUploading }
                                    ?.apply {
                                        progress = attachment.progress
                                        loadingId = attachment.loadingId
                                        changeAttachmentsLoadingProgress(listOf(this))
                                        // A changed id marks the end of the upload: the attachment
                                        // takes the server id and becomes COMPLETED. Later
                                        // emissions no longer match the temporary id.
                                        if (this.id != attachment.id) {
                                            this.id = attachment.id
                                            this.state = AttachmentState.COMPLETED
                                        }
                                    }
                                // The message is posted only when every one of its attachments is
                                // complete. It is removed from the queue first, so it is sent only
                                // once.
                                if (isMessageCompleteAttachmentToUpload(sendMessage)) {
                                    messagesToSendQueue.remove(sendMessage)
                                    sendMessageTo(
                                        sendMessage.second.first,
                                        sendMessage.second.second,
                                        sendMessage.second.third,
                                        sendMessage.first
                                    )
                                }
                            } else _uploadAttachments.value?.toMutableList()?.apply {
                                // toMutableList copies only the list, so the matching element is
                                // updated in place. The LiveData is not set again, and only a
                                // PROGRESS payload is sent.
                                firstOrNull { item -> item.second.id == tempAttachmentIdUntilUploading }?.apply {
                                    this.second.progress = attachment.progress
                                    this.second.loadingId = attachment.loadingId
                                    if (this.second.id != attachment.id) {
                                        this.second.id = attachment.id
                                        this.second.state = AttachmentState.COMPLETED
                                    }
                                    _taskAttachmentsUpdate.value =
                                        ActivityDetailsViewModel.AttachmentPayload.PROGRESS
                                }
                            }
                        }, this::handleError
                    )
            )
        }
    }

    private fun getMessageToSend(oldId: Long):
            Pair<Long, Triple<String, List<Int>?, List<Attachments>?>> {
        // first() throws when no queued message holds an attachment with this id. Callers check
        // isMessageWaitAttachmentToUpload before calling it.
        return messagesToSendQueue.first { message ->
            message.second.third?.firstOrNull { attachment -> attachment.id == oldId } != null
        }
    }

    private fun isMessageWaitAttachmentToUpload(oldId: Long): Boolean {
        // True only when a queued message holds an attachment with this id that is not yet
        // COMPLETED.
        return messagesToSendQueue.any {
            it.second.third?.any { attachment ->
                attachment.id == oldId && attachment.state != AttachmentState.COMPLETED }
                ?: false
        }
    }

    private fun isMessageCompleteAttachmentToUpload(messageToSend: Pair<Long, Triple<String, List<Int>?, List<Attachments>?>>) =
        messageToSend.second.third?.all { it.state == AttachmentState.COMPLETED } ?: true

    override fun onChosenFileCancel(tempAttachmentId: Long) {
        // The repository cancels the upload. The local subscription is then disposed and its entry
        // removed, so no further progress reaches this view model.
        attachmentRepository.cancelUploadFile(tempAttachmentId)

        val indexOfDisposeFileUpload = fileUploadDisposables.indexOfKey(tempAttachmentId)
        if (indexOfDisposeFileUpload >= 0) {
            disposeFileUpload(indexOfDisposeFileUpload)
            fileUploadDisposables.removeAt(indexOfDisposeFileUpload)
        }

        val uploadAttachments = _uploadAttachments.value?.toMutableList()
        val uploadAttachment =
            _uploadAttachments.value?.firstOrNull { attachment -> attachment.second.id == tempAttachmentId }

        // The entry is removed only if it is still in the composer list. The shortened list then
        // passes the enable flag check in updateCurrentUploadAttachments.
        if (uploadAttachment != null) {
            uploadAttachments?.remove(uploadAttachment)
            updateCurrentUploadAttachments(uploadAttachments)
        }
    }

    override fun onCleared() {
        // Clears only the message subscriptions before the base class cleanup.
        messageViewCompositeDisposable.clear()
        super.onCleared()
    }

    private fun disposeFileUpload(indexOfDisposeFileUpload: Int) {
        // The slot is set to null after disposal. The caller then removes the entry at the same
        // index.
        fileUploadDisposables.valueAt(indexOfDisposeFileUpload).dispose()
        fileUploadDisposables.setValueAt(indexOfDisposeFileUpload, null)
    }

    /**
     * Function to change progress
     *
     * @param loadingAttachments This is a list of attachments to change progress
     */
    fun changeAttachmentsLoadingProgress(
        loadingAttachments: List<Attachments>?
    ) {
        // A null list is ignored. For each attachment, the owning message is found through the
        // attachment's messages id, and the attachment is found by its own id within that message.
        if (loadingAttachments == null)
            return

        messages?.toList()?.also {
            loadingAttachments.forEach { attachments ->
                val indexOfMessageInList = it.indexOfFirst { msgs -> attachments.messages != null && msgs.id == attachments.messages.id }
                if (indexOfMessageInList >= 0) {
                    val indexOfAttachmentInList = it[indexOfMessageInList].attachments.indexOfFirst { item -> item.id == attachments.id }
                    if (indexOfAttachmentInList >= 0) {
                        // toMutableList copies the list but not its elements, so loadingId and
                        // progress are written into the stored attachment.
                        it[indexOfMessageInList].attachments.toMutableList()[indexOfAttachmentInList].apply {
                            this.loadingId = attachments.loadingId
                            this.progress = attachments.progress
                        }
                    }
                    // Sent whenever the message is found, even if the attachment is not. It
                    // carries (message id, attachment id, PROGRESS).
                    _messageAttachmentsUpdate.value = Triple(
                        attachments.messages.id,
                        attachments.id,
                        ActivityDetailsViewModel.AttachmentPayload.PROGRESS
                    )
                }
            }
        }
    }

    override fun removeMessageLocal(messageId: Long): Completable {
        // Delegates to the repository; the caller subscribes to the returned Completable.
        return projectMessagesRepository.removeMessageLocal(messageId)
    }

}
