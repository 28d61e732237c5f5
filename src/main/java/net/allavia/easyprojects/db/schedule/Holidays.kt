/*
 * Maps one holiday row of the holidays table for ORMLite, with id as the primary key. Date is kept
 * as text, which Schedule later parses into calendars.
 */
package net.allavia.easyprojects.db.schedule

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

@DatabaseTable(tableName = ScheduleDao.holidaysTableName)
data class Holidays(
        @DatabaseField(columnName = ScheduleDao.idColumn, id = true)
        var id : Long? = null,
        @DatabaseField(columnName = ScheduleDao.holidayDateColumn)
        val Date : String = "",
        @DatabaseField(columnName = ScheduleDao.holidayNameColumn)
        val Name : String = ""
) : Serializable
