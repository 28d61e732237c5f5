/*
 * Writes one Board to the local database through the application's board DAO, inserting or
 * updating it by id, then logs how long that took; an SQLException is printed rather than thrown.
 */
package net.allavia.easyprojects.db

import android.util.Log

import java.sql.SQLException

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.kanban.Board

class SaveBoardInfo(private val boardInfo: Board) {

    fun save() {
        val t1 = System.currentTimeMillis()
        try {
            val saveBoardInfo = EPApplication.getInstance().helper.boardDao
            saveBoardInfo.createOrUpdate(boardInfo)
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        val t2 = System.currentTimeMillis()
        Log.e("save board", " milliseconds" + (t2 - t1))
    }
}
