/*
 * Turns server feeds into FeedEntity rows. Each feed's JSON payload is parsed into the Payload
 * subtype chosen by its type string, and the task, message and user fields are copied across. Read
 * state comes from two time marks: a global "all read" date in app preferences, and a per-task
 * date stored in the ReadFeedsChatEntity or ReadFeedsAssignmentsEntity table. The two private
 * checks query the matching table once for each chat or assignment feed, and any SQLException from
 * those queries passes out of convert.
 */
package net.allavia.easyprojects.model.feeds

import com.google.gson.Gson
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.utils.CustomDateFormatter
import java.sql.SQLException

object FeedModelMapper {

    /**
     * Feeds whose type matches no branch are still added, with only id, type and date set.
     */
    @Throws(SQLException::class)
    fun convert(feeds: List<Feed>): List<FeedEntity> {
        var entity: FeedEntity

        // The formatter turns each feed date into a Long so it can be compared with the read
        // marks; a missing "all read" preference yields -1L, which the checks treat as no mark.
        val customDateFormatter = CustomDateFormatter()

        //получаем дату, когда все фиды были отмечены прочитанными
        val dateAllReading = EPApplication.getInstance().appPreferences.getLong("feed_date_last_reading_all", -1L)

        val listEntity = mutableListOf<FeedEntity>()

        // Iterates over the list returned by SectionFeedsCreator.checkCopyFeeds, not the raw
        // input, so the output follows that list.
        for (feed in SectionFeedsCreator.checkCopyFeeds(feeds)) {

            // A new entity for each feed, so every list element is a separate object.
            entity = FeedEntity()
            entity.id = feed.id
            entity.type = feed.type
            // The date must be set before the branches, because the read checks compare
            // entity.date against the stored marks.
            entity.date = customDateFormatter.converterToLong(feed.date)

            //разбираем каждое сообщение по типу
            when (feed.type) {
                //запрос на подтверждение задачи
                "TaskApprovalRequested" -> {
                    // The payload is parsed again from its string form; keys absent from the JSON
                    // keep the class defaults of -1L or empty string.
                    val payloadApproval = Gson().fromJson(feed.payload.toString(), PayloadApproval::class.java)
                    entity.taskId = payloadApproval.taskId
                    entity.taskName = payloadApproval.taskName
                    entity.messageId = payloadApproval.messageId
                    entity.userId = payloadApproval.requestedUserId
                    entity.userName = payloadApproval.requestedUserName
                    // Approval requests are always marked read, whatever the stored dates.
                    entity.isRead = true
                }
                //назначение задачи
                "TaskAssigned" -> {
                    val payloadAssignment = Gson().fromJson(feed.payload.toString(), PayloadAssignment::class.java)
                    entity.taskId = payloadAssignment.taskId
                    entity.taskName = payloadAssignment.taskName
                    entity.messageId = payloadAssignment.messageId
                    entity.messageText = payloadAssignment.messageText
                    entity.userId = payloadAssignment.assignUserId
                    entity.userName = payloadAssignment.assignUserName
                    entity.isGroup = false
                    // Assignment feeds are checked against the assignments table, keyed by task
                    // id, not the chat table.
                    entity.isRead = isReadFeedAssignments(entity.taskId, dateAllReading, entity.date)
                }
                //добавлено сообщение
                "TaskMessageAdded" -> {
                    val payloadMessageAdded = Gson().fromJson(feed.payload.toString(), PayloadMessageAdded::class.java)
                    entity.taskId = payloadMessageAdded.taskId
                    entity.taskName = payloadMessageAdded.taskName
                    entity.messageId = payloadMessageAdded.messageId
                    // Strips leading and trailing whitespace only; inner line breaks stay.
                    entity.messageText = payloadMessageAdded.messageText.trimStart().trimEnd()
                    entity.userId = payloadMessageAdded.postedUserId
                    entity.userName = payloadMessageAdded.postedUserName
                    entity.isRead = isReadFeedChat(entity.taskId, dateAllReading, entity.date)
                }
                //добавлены файлы
                "TaskAttachmentAdded" -> {
                    val payloadAttachments = Gson().fromJson(feed.payload.toString(), PayloadAttachments::class.java)
                    entity.taskId = payloadAttachments.taskId
                    entity.taskName = payloadAttachments.taskName
                    entity.userId = payloadAttachments.postedUserId
                    entity.userName = payloadAttachments.postedUserName
                    entity.messageId = payloadAttachments.messageId
                    // For example, List.toString gives "[a.pdf, b.png]", and removing every
                    // bracket leaves "a.pdf, b.png"; brackets inside file names are removed too.
                    entity.messageText = payloadAttachments.fileNames.toString().replace("\\[".toRegex(), "").replace("]".toRegex(), "")
                    // Attachments share the chat read mark with messages.
                    entity.isRead = isReadFeedChat(entity.taskId, dateAllReading, entity.date)
                }
            }

            listEntity.add(entity)
        }
        return listEntity
    }


    /**
     * проверяет, прочитан ли чат задачи
     */
    @Throws(SQLException::class)
    private fun isReadFeedChat(id: Long, dateAllReading: Long = -1L, feedDate: Long = -1L): Boolean {

        // Filters on the idTask primary key, so at most one row comes back, and only the first one
        // is used.
        val read = EPApplication.getInstance()
                .getHelper()
                .readFeedsChatDao
                .queryBuilder()
                .where()
                .`in`(ReadFeedsChatEntity.ID, id)
                .query()

        // No row means this task's chat has no stored mark.
        val dateLastReadingChat = if (read != null && read.isNotEmpty()) {
            read[0].dateLastReadingChat
        } else {
            -1L
        }

        // A feed is unread only when its date is not before either mark, and an absent mark (-1L)
        // passes that test. Example: all-read 100, chat mark 200, feed 150 gives read; feed 250
        // gives unread; an equal date counts as unread.
        return !((dateAllReading == -1L || feedDate >= dateAllReading) && (dateLastReadingChat == -1L || feedDate >= dateLastReadingChat))
    }

    /**
     * проверяет, прочитаны ли назначения задачи
     */
    @Throws(SQLException::class)
    private fun isReadFeedAssignments(id: Long, dateAllReading: Long = -1L, feedDate: Long = -1L): Boolean {

        val read = EPApplication.getInstance()
                .getHelper()
                .readFeedsAssignmentsDao
                .queryBuilder()
                .where()
                .`in`(ReadFeedsAssignmentsEntity.ID, id)
                .query()

        // No row means the task's assignments have no stored mark.
        val dateLastReadingAssignments = if (read != null && read.isNotEmpty()) {
            read[0].dateLastReadingAssignments
        } else {
            -1L
        }

        // Same rule as the chat check, using the assignments mark; with both marks at -1L every
        // assignment feed is unread.
        return !((dateAllReading == -1L || feedDate >= dateAllReading) && (dateLastReadingAssignments == -1L || feedDate >= dateLastReadingAssignments))
    }

}
