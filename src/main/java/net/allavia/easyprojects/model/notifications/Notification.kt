/*
 * Maps one row of the ORMLite table "notification" to a mutable object, with each property bound
 * to a column named by a companion constant. The same object carries the type, task, message,
 * sender and feed of a notification. Property initialisers give the values an object holds when
 * created in code before anything is assigned.
 */
package net.allavia.easyprojects.model.notifications

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import net.allavia.easyprojects.enums.NotificationType

@DatabaseTable(tableName = "notification")
class Notification {
    /**
     * Stored as NotificationType through ORMLite's enum handling; a new object starts as MESSAGE.
     */
    @DatabaseField(columnName = TYPE)
    var type: NotificationType = NotificationType.MESSAGE

    @DatabaseField(columnName = TASK_ID)
    var taskId: Long = 0

    @DatabaseField(columnName = TIME)
    var time: Long = 0

    @DatabaseField(columnName = USER_ID)
    var userId: Long = 0

    /**
     * Primary key (id = true), so ORMLite finds, updates and deletes rows by this value; it is -1
     * until assigned.
     */
    @DatabaseField(columnName = ID, id = true)
    var id: Long = -1

    @DatabaseField(columnName = TASK_NAME)
    var taskName: String = ""

    @DatabaseField(columnName = MESSAGE_ID)
    var messageId: Long = 0

    @DatabaseField(columnName = MESSAGE)
    var message: String = ""

    @DatabaseField(columnName = USER_NAME)
    var userName: String = ""

    @DatabaseField(columnName = AVATAR_HASH)
    var avatarHash: String = ""

    /** Media attached to the notification */
    @DatabaseField(columnName = FILES)
    var files: String = ""

    /**
     * Starts at -1, unlike the other Long references, which start at 0.
     */
    @DatabaseField(columnName = FEED_ID)
    var feedId: Long = -1

    /**
     * The annotations take their column names from these strings, so changing one maps the
     * property to a different column in an existing table.
     */
    companion object {
        const val TYPE = "type"

        const val TASK_ID = "task_id"

        const val TIME = "time"

        const val USER_ID = "user_id"

        const val ID = "id"

        const val TASK_NAME = "task_name"

        const val MESSAGE_ID = "message_id"

        const val MESSAGE = "message"

        const val USER_NAME = "user_name"

        const val AVATAR_HASH = "avatarHash"

        const val FILES = "files"

        const val FEED_ID = "feedId"
    }
}
