/*
 * Writes a batch of fetched messages for one task into the local SQLite database, together with
 * each message's author, attachments, approval and approvers. It can then remove stored rows for
 * that task that the batch no longer contains. save() writes every row inside one transaction
 * using precompiled statements and records the message and attachment ids it wrote. After that
 * transaction ends, deleteOldMessages and deleteOldAttachments compare those ids with what the
 * database holds for the task, using DeleteUtils, and delete the ids it returns. The taskId field
 * is shared between these steps: save() overwrites it for each message, so the deletes target the
 * task of the last message written.
 */
package net.allavia.easyprojects.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.enums.AttachmentState;
import net.allavia.easyprojects.enums.MessageState;
import net.allavia.easyprojects.model.Attachments;
import net.allavia.easyprojects.model.MessageApproval;
import net.allavia.easyprojects.model.MessageApprover;
import net.allavia.easyprojects.model.Messages;
import net.allavia.easyprojects.model.User;
import net.allavia.easyprojects.utils.DeleteUtils;

public class SaveMessages {
    /**
     * When true, save() runs the stale-row deletion after writing the batch. When false, stored
     * rows missing from the batch are left in place.
     */
    private final boolean checkOldData;
    private final List<Messages> messages;
    /**
     * Task whose stale rows are deleted. It is not final because save() replaces it with each
     * written message's task id, so an empty message list keeps the constructor value.
     */
    private int taskId;

    public SaveMessages(final List<Messages> messages, final int taskId, final boolean checkOldData) {
        this.messages = messages;
        this.taskId = taskId;
        this.checkOldData = checkOldData;
    }

    /**
     * SQLException and IOException are printed and swallowed here, so a caller gets no exception
     * when the save or the deletion fails.
     */
    public void save() {
        System.currentTimeMillis();
        try {
            final ArrayList<String> fetchedMessageIds = new ArrayList<String>();
            final ArrayList<String> fetchedAttachmentIds = new ArrayList<String>();
            final Dao<Messages, Long> messagesDao = EPApplication.getInstance().getHelper().getMessagesDao();
            final Dao<Attachments, Long> attachmentsDao = EPApplication.getInstance().getHelper().getAttachmentsDao();
            final SQLiteDatabase db = EPApplication.getInstance().getHelper().getWritableDatabase();
            // Each statement is compiled once and reused for every row, with bindings cleared
            // between rows so no value carries over. The message insert uses INSERT OR REPLACE, so
            // a message whose id already exists is rewritten in full.
            final SQLiteStatement messageInsert = db.compileStatement("INSERT OR REPLACE INTO messages (id, user_id, task_id, message_text, post_date, state, approval_id, project_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            // Users, attachments and approvers use insert-or-ignore followed by an update only
            // when the insert was skipped. This changes the existing row in place instead of
            // deleting and re-adding it, which is what SQLite's REPLACE does.
            final SQLiteStatement userInsert = db.compileStatement("INSERT OR IGNORE INTO user (id, name, avatarHash, is_visible) VALUES (?, ?, ?, ?)");
            final SQLiteStatement userUpdate = db.compileStatement("UPDATE user SET name=?, avatarHash=?, is_visible=? WHERE id=?");
            // Approver users are written without is_visible, so an existing row keeps its
            // visibility flag.
            final SQLiteStatement userInsertApprover = db.compileStatement("INSERT OR IGNORE INTO user (id, name, avatarHash) VALUES (?, ?, ?)");
            final SQLiteStatement userUpdateApprover = db.compileStatement("UPDATE user SET name=?, avatarHash=? WHERE id=?");
            final SQLiteStatement attachmentInsert = db.compileStatement("INSERT OR IGNORE INTO attachments (id, message_id, file_name, file_type, file_length, version, has_thumbnail, thumbnail_url, download_url, can_delete, task_id, state) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            final SQLiteStatement attachmentUpdate = db.compileStatement("UPDATE attachments SET message_id=?, file_name=?, file_type=?, file_length=?, version=?, has_thumbnail=?, thumbnail_url=?, download_url=?, can_delete=?, task_id=?, state=?  WHERE id=? ");
            final SQLiteStatement approvalInsert = db.compileStatement("INSERT OR REPLACE INTO message_approval (id, message_id, is_active) VALUES (?, ?, ?)");
            final SQLiteStatement approverInsert = db.compileStatement("INSERT OR IGNORE INTO message_approver (id, approval_id, message_id, status, user_id)  VALUES(?, ?, ?, ?, ?)");
            final SQLiteStatement approverUpdate = db.compileStatement("UPDATE message_approver SET status=? WHERE id=? ");
            // All messages share one transaction, so any exception before setTransactionSuccessful
            // makes endTransaction roll back the whole batch.
            db.beginTransactionNonExclusive();
            try {
                for (final Messages message : this.messages) {
                    final User user = message.getUser();
                    messageInsert.bindLong(1, message.getId());
                    messageInsert.bindLong(2, user.getId());
                    messageInsert.bindLong(3, message.getTaskId());
                    messageInsert.bindString(4, message.getMessageText());
                    messageInsert.bindString(5, message.getPostDate());
                    // A null state is stored as INIT, and a message without an approval stores
                    // approval_id -1.
                    messageInsert.bindString(6, (message.getState() == null) ? MessageState.INIT.name() : message.getState().name());
                    messageInsert.bindLong(7, (message.getApproval() == null) ? -1 : message.getApproval().getId());
                    messageInsert.bindLong(8, message.getProjectId());
                    messageInsert.executeInsert();
                    messageInsert.clearBindings();
                    userInsert.clearBindings();
                    userInsert.bindLong(1, user.getId());
                    userInsert.bindString(2, user.getName());
                    user.getAvatarHash();
                    userInsert.bindString(3, user.getAvatarHash());
                    // Message authors are written with is_visible 0, both on insert and on update.
                    userInsert.bindLong(4, 0);
                    // executeInsert returns -1 when OR IGNORE skipped the row because the id
                    // already exists. Only then does the update run.
                    if (userInsert.executeInsert() == -1L) {
                        userUpdate.clearBindings();
                        userUpdate.bindString(1, user.getName());
                        user.getAvatarHash();
                        userUpdate.bindString(2, user.getAvatarHash());
                        userUpdate.bindLong(3, 0);
                        userUpdate.bindLong(4, user.getId());
                        userUpdate.executeUpdateDelete();
                    }
                    for (final Attachments attachment : message.getAttachments()) {
                        attachmentInsert.bindLong(1, attachment.getId());
                        attachmentInsert.bindLong(2, message.getId());
                        attachmentInsert.bindString(3, attachment.getFileName());
                        attachmentInsert.bindString(4, attachment.getFileType());
                        attachmentInsert.bindLong(5, attachment.getFileLength());
                        attachmentInsert.bindLong(6, attachment.getVersion());
                        attachmentInsert.bindLong(7, attachment.isHasThumbnail() ? 1 : 0);
                        // SQLiteStatement.bindString rejects null, so a missing thumbnail URL is
                        // stored as an empty string instead.
                        attachmentInsert.bindString(8, (attachment.getThumbnailUrl() != null) ? attachment.getThumbnailUrl() : "");
                        attachmentInsert.bindString(9, attachment.getDownloadUrl());
                        attachmentInsert.bindLong(10, attachment.isCanDelete() ? 1 : 0);
                        // task_id is taken from the enclosing message, so every attachment is
                        // filed under its message's task.
                        attachmentInsert.bindLong(11, message.getTaskId());
                        attachmentInsert.bindString(12, (attachment.getState() == null) ? AttachmentState.INIT.name() : attachment.getState().name());
                        final long id = attachmentInsert.executeInsert();
                        attachmentInsert.clearBindings();
                        // The update also rewrites message_id, so an attachment can move between
                        // messages. For example, attachment 42 stored under message 7 that now
                        // arrives under message 9 fails the insert with -1 and is updated to
                        // message_id 9.
                        if (id == -1L) {
                            attachmentUpdate.bindLong(1, message.getId());
                            attachmentUpdate.bindString(2, attachment.getFileName());
                            attachmentUpdate.bindString(3, attachment.getFileType());
                            attachmentUpdate.bindLong(4, attachment.getFileLength());
                            attachmentUpdate.bindLong(5, attachment.getVersion());
                            attachmentUpdate.bindLong(6, attachment.isHasThumbnail() ? 1 : 0);
                            attachmentUpdate.bindString(7, (attachment.getThumbnailUrl() != null) ? attachment.getThumbnailUrl() : "");
                            attachmentUpdate.bindString(8, attachment.getDownloadUrl());
                            attachmentUpdate.bindLong(9, attachment.isCanDelete() ? 1 : 0);
                            attachmentUpdate.bindLong(10, message.getTaskId());
                            attachmentUpdate.bindString(11, (attachment.getState() == null) ? AttachmentState.INIT.name() : attachment.getState().name());
                            attachmentUpdate.bindLong(12, attachment.getId());
                            attachmentUpdate.executeUpdateDelete();
                            attachmentUpdate.clearBindings();
                        }
                        // Both inserted and updated attachment ids are recorded.
                        // deleteOldAttachments uses them to decide which of the task's INIT
                        // attachments remain.
                        fetchedAttachmentIds.add(String.valueOf(attachment.getId()));
                    }
                    // The approval row is replaced on every save, and its message_id comes from
                    // the approval object rather than the enclosing message.
                    if (message.getApproval() != null) {
                        final MessageApproval approval = message.getApproval();
                        approvalInsert.clearBindings();
                        approvalInsert.bindLong(1, approval.getId());
                        approvalInsert.bindLong(2, approval.getMessageId());
                        approvalInsert.bindLong(3, approval.isActive() ? 1 : 0);
                        approvalInsert.executeInsert();
                        for (final MessageApprover approver : approval.getApprovers()) {
                            approverInsert.clearBindings();
                            approverInsert.bindLong(1, approver.getId());
                            approverInsert.bindLong(2, approval.getId());
                            approverInsert.bindLong(3, approver.getMessageId());
                            approverInsert.bindString(4, approver.getStatus());
                            approverInsert.bindLong(5, approver.getUser().getId());
                            // An existing approver only gets its status refreshed. Its stored
                            // approval_id, message_id and user_id are kept.
                            if (approverInsert.executeInsert() == -1L) {
                                approverUpdate.clearBindings();
                                approverUpdate.bindString(1, approver.getStatus());
                                approverUpdate.bindLong(2, approver.getId());
                                approverUpdate.executeUpdateDelete();
                            }
                            final User aprovador = approver.getUser();
                            userInsertApprover.clearBindings();
                            userInsertApprover.bindLong(1, aprovador.getId());
                            userInsertApprover.bindString(2, aprovador.getName());
                            aprovador.getAvatarHash();
                            userInsertApprover.bindString(3, aprovador.getAvatarHash());
                            if (userInsertApprover.executeInsert() == -1L) {
                                userUpdateApprover.clearBindings();
                                userUpdateApprover.bindString(1, aprovador.getName());
                                aprovador.getAvatarHash();
                                userUpdateApprover.bindString(2, aprovador.getAvatarHash());
                                userUpdateApprover.bindLong(3, aprovador.getId());
                                userUpdateApprover.executeUpdateDelete();
                            }
                        }
                    }
                    fetchedMessageIds.add(String.valueOf(message.getId()));
                    // Because this runs once per message, the deletes are scoped to the last
                    // message's task. For example, with messages from task 5 followed by task 8,
                    // deleteOldMessages queries only task 8.
                    this.taskId = message.getTaskId();
                }
                // This is reached only when every row of the batch was written without an
                // exception.
                db.setTransactionSuccessful();
            }
            finally {
                // endTransaction commits or rolls back, and the statements are closed here even
                // when a write threw.
                db.endTransaction();
                messageInsert.close();
                userInsert.close();
                userUpdate.close();
                userInsertApprover.close();
                userUpdateApprover.close();
                attachmentInsert.close();
                attachmentUpdate.close();
                approvalInsert.close();
                approverInsert.close();
                approverUpdate.close();
            }
            // Deletion runs after the batch is committed and in separate transactions, so a failed
            // deletion does not undo the saved messages.
            if (this.checkOldData) {
                this.deleteOldMessages(messagesDao, fetchedMessageIds, db);
                this.deleteOldAttachments(attachmentsDao, fetchedAttachmentIds, db);
            }
            messagesDao.closeLastIterator();
            attachmentsDao.closeLastIterator();
        }
        catch (SQLException | IOException e2) {
            e2.printStackTrace();
        }
        System.currentTimeMillis();
    }

    private void deleteOldMessages(final Dao<Messages, Long> dao, final ArrayList<String> fetchedMessagesIds, final SQLiteDatabase db) {
        try {
            // The ids to remove come from DeleteUtils.deleteOldData, given the ids written by
            // save() and the message ids this task currently has stored.
            final GenericRawResults<String[]> result = dao.queryRaw("select id from messages where task_id ='" + this.taskId + "'", new String[0]);
            final List<String[]> results = result.getResults();
            final ArrayList<String> codesToDelete = DeleteUtils.getInstance().deleteOldData(fetchedMessagesIds, results);
            // When nothing is to be deleted, no transaction is opened.
            if (!codesToDelete.isEmpty()) {
                db.beginTransaction();
                try {
                for (final String code : codesToDelete) {
                    db.delete("messages", "id = ?", new String[]{code});
                    // Deleting a message also deletes its attachments by message_id, whatever
                    // their state.
                    db.delete("attachments", "message_id = ?", new String[]{code});
                }
                db.setTransactionSuccessful();
                } finally {
                db.endTransaction();
                }
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only attachments of this task still in INIT state are candidates, so an attachment whose
     * state is no longer INIT stays even when the batch lacks it. The id list passed in holds the
     * attachment ids collected by save().
     */
    private void deleteOldAttachments(final Dao<Attachments, Long> dao, final ArrayList<String> fetchedMessagesIds, final SQLiteDatabase db) {
        try {
            final GenericRawResults<String[]> result = dao.queryRaw("select id from attachments where task_id = '" + this.taskId + "' and state = '" + AttachmentState.INIT.name() + "'", new String[0]);
            final List<String[]> results = result.getResults();
            final ArrayList<String> codesToDelete = DeleteUtils.getInstance().deleteOldData(fetchedMessagesIds, results);
            if (!codesToDelete.isEmpty()) {
                // These deletes have their own transaction, so an exception rolls back only the
                // attachment removals, not the earlier message deletes.
                db.beginTransaction();
                try {
                for (final String code : codesToDelete) {
                    db.delete("attachments", "id = ?", new String[]{code});
                }
                db.setTransactionSuccessful();
                } finally {
                db.endTransaction();
                }
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
