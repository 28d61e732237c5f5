/*
 * Provides approve, reject and undo actions on a message, plus a local-only delete. Each action
 * first marks the message as loading in the local database and emits that stored copy. It then
 * calls the server, saves the returned message and emits the copy read back by id. Work runs on
 * the io scheduler and results arrive on the Android main thread.
 */
package net.allavia.easyprojects.repository.details

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.attachment.AttachmentDao
import net.allavia.easyprojects.db.message.MessageDao
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.rest.RestApi

/**
 * The default arguments pull the DAOs and the authenticated API from the application instance, so
 * that instance must exist when an object is built without arguments.
 */
abstract class DetailsMessagesRepository(
        val messageDao: MessageDao = MessageDao(EPApplication.getInstance().helper.messagesDao),
        val attachmentDao: AttachmentDao = AttachmentDao(EPApplication.getInstance().helper.attachmentsDao),
        protected val api: RestApi = EPApplication.getInstance().restApiWithAuth
) {

    /**
     * Emits up to two items: the loading-state message, then the stored message after the server
     * reply. If the local step throws SQLException, only the server result arrives. The emitter is
     * never completed, so subscribers get no onComplete.
     */
    fun approveMessage(messageId: Long): Observable<Messages> {
        return Observable.create { emitter ->
            try {
                messageDao.setMessageLoadingState(messageId)
                emitter.onNext(messageDao.getMessagesById(messageId))
            } catch (e: SQLException) {
                // local failure is ignored; the server request still runs
            }
            // This runs whether or not the local step failed. A server error is passed with
            // tryOnError, which does not raise it when the downstream has already been disposed.
            approveMessageOnServer(messageId)
                    .subscribe({ emitter.onNext(it) },
                            { emitter.tryOnError(it) })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The response is saved before it is read back, so the emitted value is the stored row, not
     * the raw response.
     */
    private fun approveMessageOnServer(messageId: Long): Single<Messages> {
        return api.approveMessageSingle(messageId)
                .doOnSuccess { messageDao.saveMessage(it) }
                .map { messageDao.getMessagesById(messageId) }
    }

    /**
     * Follows the same two-emission flow as approveMessage, against the reject endpoint.
     */
    fun rejectMessage(messageId: Long): Observable<Messages> {
        return Observable.create { emitter ->
            try {
                messageDao.setMessageLoadingState(messageId)
                emitter.onNext(messageDao.getMessagesById(messageId))
            } catch (e: SQLException) {
                // local failure is ignored; the server request still runs
            }
            rejectMessageOnServer(messageId)
                    .subscribe({ emitter.onNext(it) },
                            { emitter.tryOnError(it) })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun rejectMessageOnServer(messageId: Long): Single<Messages> {
        return api.rejectMessageSingle(messageId)
                .doOnSuccess { messageDao.saveMessage(it) }
                .map { messageDao.getMessagesById(messageId) }
    }

    /**
     * Follows the same two-emission flow as approveMessage, against the undo endpoint.
     */
    fun undoMessage(messageId: Long): Observable<Messages> {
        return Observable.create { emitter ->
            try {
                messageDao.setMessageLoadingState(messageId)
                emitter.onNext(messageDao.getMessagesById(messageId))
            } catch (e: SQLException) {
                // local failure is ignored; the server request still runs
            }
            undoMessageOnServer(messageId)
                    .subscribe({ emitter.onNext(it) },
                            { emitter.tryOnError(it) })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun undoMessageOnServer(messageId: Long): Single<Messages> {
        return api.undoMessageSingle(messageId)
                .doOnSuccess { messageDao.saveMessage(it) }
                .map { messageDao.getMessagesById(messageId) }
    }

    /**
     * This deletes only the local row and makes no server call. Anything deleteMessage throws
     * reaches the subscriber's onError.
     */
    fun removeMessageLocal(messageId: Long): Completable {
        return Completable.fromAction { messageDao.deleteMessage(messageId) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
