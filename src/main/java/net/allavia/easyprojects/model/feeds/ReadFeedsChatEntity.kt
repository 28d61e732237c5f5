/*
 * ORMLite table that stores, per task, the time its chat was last read; FeedModelMapper applies it
 * to both message and attachment feeds.
 */
package net.allavia.easyprojects.model.feeds

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "read_feeds_chat")
data class ReadFeedsChatEntity(

        @field:DatabaseField(
                id = true,
                columnName = ID
        )
        var idTask: Long = -1L, // TaskID

        @field:DatabaseField(
                columnName = DATE_LAST_READING_CHAT
        )
        var dateLastReadingChat: Long = -1L
) {

    companion object {
        /**
         * The mapper filters on this primary-key column, so each task has at most one stored chat
         * mark.
         */
        const val ID = "idTask"
        const val DATE_LAST_READING_CHAT = "date_last_reading_chat"
    }

}
