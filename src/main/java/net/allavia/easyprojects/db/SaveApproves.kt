/*
 * Replaces the stored list of approvals with the given data. It empties actual_approve, then in
 * one transaction inserts each approval and upserts its user once. Three compiled statements are
 * rebound for each row.
 */
package net.allavia.easyprojects.db

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.table.TableUtils
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.ActualApproval

class SaveApproves {

    private val TAG by lazy { javaClass.name }

    fun save(data: List<ActualApproval>) {

        System.currentTimeMillis()

        // Ids of the users already written in this call; contains scans the list, so its cost
        // grows with the number of distinct users.
        val list = mutableListOf<Int>()

        val instanceDB = EPApplication.getInstance().helper
        val db = instanceDB.writableDatabase

        val daoAloneUsers: Dao<ActualApproval, Long> =
            EPApplication.getInstance().helper.actualApproveDao

        // Runs before and outside the transaction, so if the inserts later fail and roll back, the
        // table stays empty.
        TableUtils.clearTable(daoAloneUsers.connectionSource, ActualApproval::class.java)
        daoAloneUsers.closeLastIterator()

        val sql1 = """
                INSERT OR REPLACE INTO actual_approve (
                date,         project_id,   project_name,
                task_id,      task_name,    message_id,
                message_text, is_new,       status,
                user_id)
                VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                """

        val sql2 = """
                INSERT OR IGNORE INTO user (
                id, name, avatarHash)
                VALUES (?, ?, ?)
                """

        val sql3 = """
                UPDATE user SET  name=?,avatarHash=?
                WHERE id=?
                """
        val stamp = db.compileStatement(sql1)
        val stampUser = db.compileStatement(sql2)
        val stampUserUpdate = db.compileStatement(sql3)

        db.beginTransactionNonExclusive()
        try {

            for (item in data) {
                // Each user is written only once per save
                if (!list.contains(item.user.id)) {
                    val user = item.user
                    stampUser.clearBindings()
                    stampUser.bindLong(1, user.id.toLong())
                    stampUser.bindString(2, user.name)
                    stampUser.bindString(3, user.avatarHash)

                    // A negative result means OR IGNORE skipped an existing user, so that user's
                    // name and avatar hash are updated instead.
                    val aLong = stampUser.executeInsert()
                    if (aLong < 0) {

                        stampUserUpdate.clearBindings()
                        stampUserUpdate.bindString(1, user.name)
                        stampUserUpdate.bindString(2, user.avatarHash)
                        stampUserUpdate.bindLong(3, user.id.toLong())

                        stampUserUpdate.executeUpdateDelete()
                    }

                    list.add(user.id)
                }

                // Resets every parameter to NULL. projectId, projectName and taskId are bound only
                // when they are non-null, so a null leaves its column NULL rather than the
                // previous row's value.
                stamp.clearBindings()

                stamp.bindString(1, item.date)
                item.projectId?.let { stamp.bindLong(2, it) }
                item.projectName?.let {
                    stamp.bindString(
                        3,
                        it
                    )
                }
                item.taskId?.let { stamp.bindLong(4, it) }
                stamp.bindString(5, item.taskName)
                stamp.bindLong(6, item.messageId)
                stamp.bindString(7, item.messageText)
                stamp.bindLong(8, if (item.isNew) 1 else 0)
                stamp.bindString(9, item.status)
                // The approval refers to its user by id, matching the user row written above.
                stamp.bindLong(10, item.user.id.toLong())

                stamp.executeInsert()
            }
            db.setTransactionSuccessful()

        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise the approval
            // and user writes roll back.
            db.endTransaction()
            stamp.close()
            stampUser.close()
            stampUserUpdate.close()
        }

    }
}
