/*
 * Replaces the stored presets and their owners, and reads presets back. save clears the Presets
 * and Owner tables, then inserts each preset and its owner inside one ORMLite batch task;
 * exceptions caught in either step are printed and not rethrown.
 */
package net.allavia.easyprojects.db.preset

import com.j256.ormlite.table.TableUtils
import java.sql.SQLException
import java.util.concurrent.Callable
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Owner
import net.allavia.easyprojects.model.Presets

class PresetDao {
    fun save(presets: List<Presets>) {
        val connectionSource = EPApplication.getInstance().helper.connectionSource
        try {
            // Clearing first means createIfNotExists later skips only entries whose id repeats
            // within the given list.
            TableUtils.clearTable<Presets>(connectionSource, Presets::class.java)
            TableUtils.clearTable<Owner>(connectionSource, Owner::class.java)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        val beforeFill = System.currentTimeMillis()
        try {
            val dao = EPApplication.getInstance().helper.presetsDao
            val ownerDao = EPApplication.getInstance().helper.ownerDao

            try {
                try {
                    dao.callBatchTasks(Callable<Void?> {
                        for (preset in presets) {
                            dao.createIfNotExists(preset)
                            // Several presets with the same owner id insert that owner once; later
                            // copies are skipped.
                            ownerDao.createIfNotExists(preset.owner)
                        }
                        null
                    })
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                // Runs even when the batch throws, releasing any iterator either DAO left open.
                dao.closeLastIterator()
                ownerDao.closeLastIterator()
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    fun getAll(): List<Presets> {
        return EPApplication.getInstance().helper.presetsDao.queryForAll()
    }
}
