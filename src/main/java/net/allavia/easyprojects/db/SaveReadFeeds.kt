/*
 * Reads and writes read-state records for chat feeds and assignment feeds through two DAOs from
 * the application's database helper. Every method runs its DAO work inside callBatchTasks and
 * closes the DAO's last iterator in finally. Exceptions are printed rather than rethrown, and the
 * elapsed time is logged. A list returned by getAllReadFeedsChat can later be passed to
 * revertUndoReadFeedsChat, which wipes the chat table and writes that list back, restoring the
 * earlier state.
 */
package net.allavia.easyprojects.db

import android.util.Log

import java.sql.SQLException
import java.util.ArrayList
import java.util.concurrent.Callable

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.feeds.ReadFeedsAssignmentsEntity
import net.allavia.easyprojects.model.feeds.ReadFeedsChatEntity

class SaveReadFeeds {

    fun saveReadFeedsChat(data: List<ReadFeedsChatEntity>) {
        val t1 = System.currentTimeMillis()
        try {
            val saveReadFeedsChatDao = EPApplication.getInstance().helper.readFeedsChatDao
            try {
                saveReadFeedsChatDao.callBatchTasks(Callable<Void> {
                    for (readFeedsChat in data) {
                        // Entries sharing an id end up as one row holding the last entry's values.
                        saveReadFeedsChatDao.createOrUpdate(readFeedsChat)
                    }
                    null
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                saveReadFeedsChatDao.closeLastIterator()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        val t2 = System.currentTimeMillis()
        Log.e("save read feed", " milliseconds" + (t2 - t1))
    }

    /**
     * Saves a single assignments read-state entity, inserting or updating it by id.
     */
    fun saveReadFeedsAssignments(data: ReadFeedsAssignmentsEntity) {
        val t1 = System.currentTimeMillis()
        try {
            val saveFeedsAssignmentsDao = EPApplication.getInstance().helper.readFeedsAssignmentsDao
            try {
                saveFeedsAssignmentsDao.callBatchTasks(Callable<Void> {
                    saveFeedsAssignmentsDao.createOrUpdate(data)
                    null
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                saveFeedsAssignmentsDao.closeLastIterator()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        val t2 = System.currentTimeMillis()
        Log.e("save read feed", " milliseconds" + (t2 - t1))
    }

    fun revertUndoReadFeedsChat(list: ArrayList<ReadFeedsChatEntity>) {
        val t1 = System.currentTimeMillis()
        try {
            val revertReadFeeds = EPApplication.getInstance().helper.readFeedsChatDao
            try {
                revertReadFeeds.callBatchTasks(Callable<Void> {
                    // A delete builder with no conditions removes every row in the chat table. On
                    // success the table then holds exactly the entries of list, and an empty list
                    // leaves it empty.
                    val deleteBuilder = revertReadFeeds.deleteBuilder()
                    deleteBuilder.delete()
                    for (readFeed in list) {
                        revertReadFeeds.createOrUpdate(readFeed)
                    }
                    null
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                revertReadFeeds.closeLastIterator()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        val t2 = System.currentTimeMillis()
        Log.e("save feed", " milliseconds" + (t2 - t1))
    }

    fun getAllReadFeedsChat(): ArrayList<ReadFeedsChatEntity> {
        val t1 = System.currentTimeMillis()
        // Starts empty so callers get an empty list, never null, when reading fails.
        var result: ArrayList<ReadFeedsChatEntity> = ArrayList()
        try {
            val saveReadFeedsChatDao = EPApplication.getInstance().helper.readFeedsChatDao
            try {
                saveReadFeedsChatDao.callBatchTasks(Callable<Void> {
                    // If the query throws or the cast does not hold, the exception is caught below
                    // and result keeps its initial empty list.
                    result = saveReadFeedsChatDao.queryBuilder().query() as ArrayList<ReadFeedsChatEntity>
                    null
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                saveReadFeedsChatDao.closeLastIterator()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        val t2 = System.currentTimeMillis()
        Log.e("save feed", " milliseconds" + (t2 - t1))

        return result
    }

}
