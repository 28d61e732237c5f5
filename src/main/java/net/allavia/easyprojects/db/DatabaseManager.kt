/*
 * Hands out one process-wide DatabaseManager that caches the ORMLite helper from OpenHelperManager
 * until releaseHelper drops it.
 */
package net.allavia.easyprojects.db

import android.content.Context
import com.j256.ormlite.android.apptools.OpenHelperManager

class DatabaseManager private constructor() {

    companion object {

        @Volatile
        private var instance: DatabaseManager? = null

        /**
         * Double-checked locking: the volatile field is read without the lock, and only a miss
         * takes the lock and checks again.
         */
        fun getInstance(): DatabaseManager = instance ?: synchronized(DatabaseManager::class.java) {
            instance ?: DatabaseManager().also { instance = it }
        }
    }

    private var helper: DatabaseHelper? = null

    fun getHelper(context: Context): DatabaseHelper? {
        if (helper == null) {
            helper = OpenHelperManager.getHelper(context, DatabaseHelper::class.java)
        }
        return helper
    }

    fun releaseHelper() {
        OpenHelperManager.releaseHelper()
        helper = null
    }
}
