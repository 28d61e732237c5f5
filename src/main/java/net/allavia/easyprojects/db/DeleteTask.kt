/*
 * Removes a task and the rows that hang off it. Raw SQL first clears the rows tied to the task's
 * messages, then ORMLite DAOs delete the task, its assignees, its messages and the given project
 * row.
 */
package net.allavia.easyprojects.db

import com.j256.ormlite.dao.Dao
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.Messages
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.model.assignees.Assignees

class DeleteTask {

    fun delete(taskId: Int, projectId: Long) {

        val db = EPApplication.getInstance().helper.writableDatabase
        db.beginTransactionNonExclusive()
        try {

        // These subqueries find rows through the messages table, so they must run before the
        // messages are deleted below; the task id is compared as a quoted string.
        db.delete("message_approval",
                "message_id " +
                        "IN (SELECT id FROM messages " +
                        "WHERE task_id ='$taskId')",
                null)
        db.delete("message_approver",
                "message_id " +
                        "IN (SELECT id FROM messages " +
                        "WHERE task_id ='$taskId')",
                null)
        db.delete("attachments",
                "message_id " +
                        "IN (SELECT id FROM messages " +
                        "WHERE task_id ='$taskId')",
                null)

        // Commits the three deletes together; without this call, endTransaction rolls them back.
        db.setTransactionSuccessful()
        } finally {
        db.endTransaction()
        }

        // The DAO deletes run outside that transaction: an exception stops the remaining ones and
        // is printed and swallowed, and the deletes already done stay.
        try {
            val daoTasks: Dao<Task, String> =
                EPApplication.getInstance().helper.tasksDao

            if (daoTasks.idExists(taskId.toString()))
                daoTasks.deleteById(taskId.toString())
            daoTasks.closeLastIterator()

            val daoAssignees: Dao<Assignees, String> =
                EPApplication.getInstance().helper.assigneesDao

            val deleteAssignees = daoAssignees.deleteBuilder()
            deleteAssignees.where().eq(
                "task_id",
                taskId.toString()
            )
            deleteAssignees.delete()
            daoAssignees.closeLastIterator()

            val daoMessages: Dao<Messages, Long> =
                EPApplication.getInstance().helper.messagesDao

            val deleteMessages = daoMessages.deleteBuilder()
            // Messages are matched on task_id with the Int value, while the tasks and assignees
            // deletes use its string form.
            deleteMessages.where().eq(
                "task_id",
                taskId
            )
            deleteMessages.delete()
            daoMessages.closeLastIterator()


            val daoApiProject: Dao<ApiProject, Long> =
                EPApplication.getInstance().helper.projectDao
            daoApiProject.deleteById(projectId)
            daoApiProject.closeLastIterator()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
