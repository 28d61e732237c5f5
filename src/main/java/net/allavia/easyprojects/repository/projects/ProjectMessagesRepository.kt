/*
 * Keeps a project's messages in step between a local message store and the REST API. Reads first
 * show cached messages, then fetch from the server, which writes its result back into the store.
 * Sending has two steps: sendMessageLocal stores a pending message and its uploading attachments
 * and returns the pending id, then sendMessage posts the text with that id so the server reply can
 * update the pending row. Each project keeps one draft, and sending clears it.
 */
package net.allavia.easyprojects.repository.projects

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.user.UserDao
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.repository.details.DetailsMessagesRepository

class ProjectMessagesRepository : DetailsMessagesRepository() {
    // Emits the locally cached messages first, then the list loaded from the server
    fun getMessages(projectId: Long): Observable<List<Messages>> {
        return Observable.create<List<Messages>> { emitter: ObservableEmitter<List<Messages>> ->
            try {
                // A SQLException from the cache is swallowed, so the observer gets only the server
                // list, with no cached emission before it.
                emitter.onNext(messageDao.getMessagesByProjectId(projectId))
            } catch (e: SQLException) {
            }
            // The server request is handed to the emitter as its disposable, so disposing the
            // stream also cancels the request; a server error still reaches onError after cached
            // data was shown.
            emitter.setDisposable(getMessagesFromServer(projectId).subscribe({ messages -> emitter.onNext(messages) }) { error -> emitter.onError(error) })
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getProjectsAttachments(projectId: Long): Single<List<Attachments>> {
        try {
            val attachments = messageDao.getMessagesByProjectId(projectId).let { list ->
                list.forEach { message -> message.attachments.forEach { attachments -> attachments.messages = message } }
                list.flatMap { message -> message.attachments }.toMutableList().also {
                    // Attachments are ordered by ascending id, so ids 9, 2, 5 come out as 2, 5, 9.
                    if (it.size > 1) it.sortBy { it.id }
                }
            }

            return Single.just(attachments)
        } catch (e: SQLException) {
            // On a database error the caller gets an empty list instead of an error.
            return Single.just(ArrayList())
        }
    }

    private fun getMessagesFromServer(projectId: Long): Single<List<Messages>> {
        return api.getProjectMessages(projectId)
                .doOnSuccess { messageDao.saveProjectMessages(it, projectId) }
                .map { messages -> messages.sortedBy { it.postDate } }
    }

    fun getTempMessage(projectId: Long) = Single.fromCallable { messageDao.getTempProjectMessage(projectId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun updateTempMessage(projectId: Long, currentMessage: String) = Completable.fromAction {
        // The delete runs first, so an empty string just clears the draft; with no current user
        // the old draft is still removed.
        messageDao.deleteTempProjectMessage(projectId)
        if (currentMessage.isNotEmpty())
            UserDao.currentUser?.let { currentUser ->
                messageDao.saveTempProjectMessage(projectId, currentUser, currentMessage)
            }
    }

    fun sendMessageLocal(projectId: Long, message: String, approvals: List<Pair<Int, String>>?, attachments: List<Attachments>?)
            : Single<Pair<Long?, List<Messages>>> {
        // The draft delete runs at call time on the caller's thread, not when the Single is
        // subscribed.
        messageDao.deleteTempProjectMessage(projectId)
        return Single.fromCallable<Pair<Long?, List<Messages>>> {
            // With no current user the id is null, nothing is saved, and the pair holds null with
            // the current cached list.
            val tempMessageId = UserDao.currentUser?.let { currentUser -> messageDao.saveProjectSendingMessage(projectId, currentUser, message).apply {
                attachmentDao.saveUploadingAttachments(attachments, messageDao.getMessagesById(this), projectId = projectId)
            } }
            tempMessageId to messageDao.getMessagesByProjectId(projectId)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun sendMessage(projectId: Long, message: String, approversId: List<Int>?, attachments: List<Attachments>?, loadingMessageId: Long?): Single<List<Messages>> {
        messageDao.deleteTempProjectMessage(projectId)
        // Only attachment ids are sent; the server resolves them.
        val attachmentsId = attachments?.map { it.id }
        return sendProjectMessageToServer(projectId, message, loadingMessageId, approversId, attachmentsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun sendProjectMessageToServer(projectId: Long, text: String, loadingMessageId: Long?, approvers: List<Int>?, attachments: List<Long>?): Single<List<Messages>> {
        val json = JsonObject()
        val gson = Gson()
        // A null list leaves out its key, while an empty list is sent as []; approvers [3, 7]
        // become "Approvers":[3,7].
        if (approvers != null)
            json.add("Approvers", gson.toJsonTree(approvers))
        if (attachments != null)
            json.add("Attachments", gson.toJsonTree(attachments))
        json.addProperty("Text", text)
        return (EPApplication.getInstance().restApiWithAuth.sendProjectMessageSingle(projectId, json)
                .doOnSuccess {
                    // The pending row is updated and its attachments are re-linked before the
                    // server message is saved; the emitted list is then read back from the store.
                    messageDao.updateProjectSendMessage(it, loadingMessageId)
                    attachmentDao.updateSendMessageAttachments(loadingMessageId, it, projectId = projectId)
                    messageDao.saveProjectMessage(it)
                }.map { messageDao.getMessagesByProjectId(projectId) })
    }
}
