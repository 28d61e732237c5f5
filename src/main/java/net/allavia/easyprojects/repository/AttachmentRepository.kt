/*
 * Uploads local files to the server through the REST client held by the application singleton and
 * tracks the uploads that are still running. uploadAttachment sends one multipart part and hands
 * back the server's observable. uploadFile wraps a blocking Retrofit call in an Observable. That
 * Observable first emits a LOADING placeholder built by getTempAttachment, then progress updates
 * from the ProgressRequestBody listener, then the attachment the server returns, each keyed by the
 * temporary id. Running calls are kept in uploadFileCalls, guarded by a lock, so cancelUploadFile
 * can stop an upload by that id. Work runs on the io scheduler and results arrive on the Android
 * main thread.
 */
package net.allavia.easyprojects.repository

import android.util.Pair

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.enums.AttachmentState
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.model.expenses.AttachmentWModel
import net.allavia.easyprojects.rest.request.ProgressRequestBody
import net.allavia.easyprojects.utils.FilePathUtils

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call

class AttachmentRepository {
    /**
     * Pairs each temporary attachment id with its running call. An entry exists only while
     * execute() is in progress. Every access is synchronized because uploads add and remove
     * entries on io threads while cancelUploadFile may run on another thread.
     */
    private val uploadFileCalls = mutableListOf<Pair<Long, Call<List<Attachments>>>>()

    /**
     * The file name is used as both the form field name and the filename. The media type comes
     * from the MIME type resolved for the path.
     */
    fun uploadAttachment(filePath: String): Observable<List<AttachmentWModel>> {
        val fileWithMimeType = FilePathUtils.getInstance().getFileWithMimeType(filePath)
        val file = fileWithMimeType.first
        val mimeType = fileWithMimeType.second

        val filePart = MultipartBody.Part.createFormData(
            file.name,
            file.name,
            RequestBody.create(MediaType.get(mimeType), file)
        )

        return EPApplication.getInstance().restForUploadFiles.uploadAttachment(filePart)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Resolves the path to a file and MIME type, then delegates. fromGallery and fromCamera are
     * only copied onto the placeholder.
     */
    fun uploadFile(
        filePath: String,
        tempAttachmentId: Long,
        fromGallery: Boolean = false,
        fromCamera: Boolean = false
    ): Observable<Pair<Long, Attachments>> =
        uploadFile(
            fileWithMimeType = FilePathUtils.getInstance().getFileWithMimeType(filePath),
            tempAttachmentId = tempAttachmentId,
            fromGallery = fromGallery,
            fromCamera = fromCamera
        )

    private fun uploadFile(
        fileWithMimeType: Pair<File, String>,
        tempAttachmentId: Long,
        fromGallery: Boolean,
        fromCamera: Boolean
    ): Observable<Pair<Long, Attachments>> {
        // The sequence is: one placeholder, zero or more progress emissions of that same mutated
        // object, then the server attachment, and finally onComplete. Every item is paired with
        // the temporary id so a subscriber can find and replace the matching row.
        return Observable.create<Pair<Long, Attachments>> { emitter ->
            val file = fileWithMimeType.first
            val mimeType = fileWithMimeType.second
            val temporaryAttachment =
                getTempAttachment(
                    file = file,
                    mimeType = mimeType,
                    tempAttachmentId = tempAttachmentId,
                    fromGallery = fromGallery,
                    fromCamera = fromCamera
                )
            // Emitted before any network work so the placeholder can appear straight away.
            emitter.onNext(Pair(temporaryAttachment.id, temporaryAttachment))

            // The callback mutates the one temporaryAttachment instance and re-emits it. Any
            // reference a subscriber kept from an earlier emission therefore also shows the latest
            // progress.
            val callFileUploadToServer = getCallFileUploadToServer(file, mimeType) { progress ->
                temporaryAttachment.progress = progress
                emitter.onNext(Pair(temporaryAttachment.id, temporaryAttachment))
            }
            val uploadCall = Pair(temporaryAttachment.id, callFileUploadToServer)
            // Registered before execute() so that cancelUploadFile can find the call while it
            // runs.
            synchronized(uploadFileCalls) { uploadFileCalls.add(uploadCall) }
            // Disposing the subscription cancels the OkHttp call, and the blocked execute() then
            // fails with an IOException.
            emitter.setCancellable { callFileUploadToServer.cancel() }
            val result = try {
                callFileUploadToServer.execute()
            } catch (e: IOException) {
                // An IOException after disposal is the cancellation itself and ends the stream
                // silently. Any other IOException is rethrown, and Observable.create turns it into
                // onError.
                if (emitter.isDisposed) return@create
                throw e
            } finally {
                // Removes the entry on success, on failure and on cancellation alike.
                synchronized(uploadFileCalls) { uploadFileCalls.remove(uploadCall) }
            }
            // Takes the first element of the list the server returns as the real attachment.
            val realAttachment = result.body()?.first()!!
            temporaryAttachment.loadingId = temporaryAttachment.id
            // The final pair keeps the temporary id as its key, so the subscriber can swap the
            // placeholder for the server object.
            emitter.onNext(Pair(temporaryAttachment.id, realAttachment))
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The placeholder uses the temporary id for both id and loadingId, and its local absolute path
     * as thumbnailUrl until the server supplies one.
     */
    private fun getTempAttachment(
        file: File,
        mimeType: String,
        tempAttachmentId: Long,
        fromGallery: Boolean,
        fromCamera: Boolean
    ) = Attachments().apply {
        id = tempAttachmentId
        loadingId = tempAttachmentId
        fileName = file.name
        fileType = mimeType
        thumbnailUrl = file.absolutePath
        state = AttachmentState.LOADING
        this.isFromGallery = fromGallery
        this.isFromCamera = fromCamera
    }

    /**
     * Only builds the call. Nothing is sent until execute() is called in uploadFile.
     */
    private fun getCallFileUploadToServer(
        file: File,
        mimeType: String,
        listener: ProgressRequestBody.ProgressListener
    ): Call<List<Attachments>> {
        val map = mutableMapOf<String, ProgressRequestBody>()
        val requestBody = ProgressRequestBody(file, mimeType, listener)
        // The part name carries the file name into the multipart Content-Disposition header
        map["file\"; filename=\"${file.name}"] = requestBody

        return EPApplication.getInstance().restForUploadFiles.uploadAttachment(map)
    }

    /**
     * Cancels the first entry with a matching id. It does nothing if that upload has already
     * finished or never started. The cancelled execute() then throws, and uploadFile's finally
     * block tries the same removal again without effect.
     */
    fun cancelUploadFile(tempAttachmentId: Long) {
        synchronized(uploadFileCalls) {
            uploadFileCalls.firstOrNull { it.first == tempAttachmentId }?.apply {
                second.cancel()
                uploadFileCalls.remove(this)
            }
        }
    }
}
