/*
 * Keeps one stored schedule with its holidays, reading and replacing both tables through the
 * application's ORMLite helper DAOs.
 */
package net.allavia.easyprojects.db.schedule

import net.allavia.easyprojects.app.EPApplication

import java.sql.SQLException

class ScheduleDao {
    companion object {
        const val scheduleTableName = "schedule"
        const val holidaysTableName = "holidays"
        const val idColumn = "id"
        const val holidayDateColumn = "date"
        const val holidayNameColumn = "name"
        const val weekendsAsWorkdaysColumn = "weekendsAsWorkdays"
        const val numberOfHoursPerDayColumn = "numberOfHoursPerDay"
        @Throws(SQLException::class)
        fun getSchedule(): Schedule? {
            val scheduleList = EPApplication.getInstance().helper.scheduleDao.queryForAll()
            var schedule: Schedule? = null
            // Returns null when the schedule table is empty. Only the first schedule row is used,
            // and every holiday row is attached to it.
            if(scheduleList.any()){
                schedule = scheduleList.first()
                schedule?.holidays = EPApplication.getInstance().helper.holidaysDao.queryForAll() as ArrayList<Holidays>
            }
            return schedule
        }

        fun saveSchedule(schedule: Schedule) {
            // Both tables are cleared before writing, so a save replaces all earlier rows rather
            // than merging with them.
            EPApplication.getInstance().helper.scheduleDao.deleteBuilder().delete()
            EPApplication.getInstance().helper.holidaysDao.deleteBuilder().delete()
            EPApplication.getInstance().helper.scheduleDao.createOrUpdate(schedule)
            // Holidays are written one by one because the holidays list is not stored as part of
            // the schedule row.
            for (holiday in schedule.holidays){
                EPApplication.getInstance().helper.holidaysDao.createOrUpdate(holiday)
            }
        }
    }
}
