/*
 * ORMLite table that stores, per task, the time its assignment feeds were last read;
 * FeedModelMapper treats assignment feeds dated before this mark as read.
 */
package net.allavia.easyprojects.model.feeds

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "read_feeds_assignments")
data class ReadFeedsAssignmentsEntity(

        @field:DatabaseField(
                id = true,
                columnName = ID
        )
        var idTask: Long = -1L, // TaskID

        @field:DatabaseField(
                columnName = DATE_LAST_READING_ASSIGNMENTS
        )
        var dateLastReadingAssignments: Long = -1L
) {

    companion object {
        /**
         * The mapper filters on this primary-key column name, so each task id matches at most one
         * row; a -1L date counts as no mark.
         */
        const val ID = "idTask"
        const val DATE_LAST_READING_ASSIGNMENTS = "date_last_reading_assignments"
    }

}
