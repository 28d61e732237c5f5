/*
 * Persists feed entities through the feed DAO from the application's database helper. It can save
 * a list as one batch that skips rows already stored, or save a single entity with
 * insert-or-update. Each method runs its work inside callBatchTasks and closes the DAO's last
 * iterator in finally. Exceptions are printed rather than propagated, and the elapsed time is
 * logged.
 */
package net.allavia.easyprojects.db

import android.util.Log

import java.sql.SQLException
import java.util.concurrent.Callable

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.feeds.FeedEntity

class SaveFeeds {
    fun saveIfNotExists(feeds: List<FeedEntity>) {
        val t1 = System.currentTimeMillis()
        try {
            val saveFeedEntityDao = EPApplication.getInstance().helper.feedEntityDao
            try {
                // Every createIfNotExists runs in one batch. An entity whose id is already stored
                // is left unchanged, not overwritten. The Callable returns null because Void has
                // no value.
                saveFeedEntityDao.callBatchTasks(Callable<Void> {
                    for (feed in feeds) {
                        saveFeedEntityDao.createIfNotExists(feed)
                    }
                    null
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                saveFeedEntityDao.closeLastIterator()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        val t2 = System.currentTimeMillis()
        Log.e("save feed", " milliseconds" + (t2 - t1))
    }

    fun updateDao(feed: FeedEntity) {
        val t1 = System.currentTimeMillis()
        try {
            val saveFeedEntityDao = EPApplication.getInstance().helper.feedEntityDao
            try {
                saveFeedEntityDao.callBatchTasks(Callable<Void> {
                    // Inserts when no row with this entity's id exists, and otherwise updates that
                    // row.
                    saveFeedEntityDao.createOrUpdate(feed)
                    null;
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                saveFeedEntityDao.closeLastIterator()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        val t2 = System.currentTimeMillis()
        Log.e("save feed", " milliseconds" + (t2 - t1))
    }

}
