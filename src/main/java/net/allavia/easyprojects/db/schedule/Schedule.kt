/*
 * Holds the work schedule, which is read from JSON by its Gson names and stored as a row by
 * ORMLite. It also turns its holiday date strings into Calendar values.
 */
package net.allavia.easyprojects.db.schedule

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@DatabaseTable(tableName = ScheduleDao.scheduleTableName)
class Schedule : Serializable{
    @DatabaseField(columnName = ScheduleDao.idColumn, id = true)
    var id : Long? = null
    @SerializedName("WeekendsAsWorkdays")
    @DatabaseField(columnName = ScheduleDao.weekendsAsWorkdaysColumn)
    val isWeekendsAsWorkdays : Boolean = false
    /**
     * This field has no DatabaseField, so ORMLite does not store it in the schedule row;
     * ScheduleDao loads it separately from the holidays table.
     */
    @SerializedName("PublicHolidays")
    var holidays = ArrayList<Holidays>()
    @SerializedName("NumberOfHoursPerDay")
    @DatabaseField(columnName = ScheduleDao.numberOfHoursPerDayColumn)
    val numberOfHoursPerDay : Double = 8.0
    fun getHolidaysAsCalendar() : ArrayList<Calendar>{
        val list = ArrayList<Calendar>()
        // Dates are read as UTC, so a value ending in T00:00:00 is midnight UTC, which can fall on
        // the previous local day in a zone west of UTC.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")

        for (holiday in holidays){
            // Empty dates are skipped, and dates that fail to parse are logged and dropped, so the
            // returned list can be shorter than holidays.
            if(!TextUtils.isEmpty(holiday.Date)) {
                try {
                    val calendar = Calendar.getInstance()
                    calendar.time = format.parse(holiday.Date)
                    list.add(calendar)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
        return list;
    }
}
