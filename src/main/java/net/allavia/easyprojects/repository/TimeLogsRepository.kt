/*
 * Builds JSON bodies and calls the authenticated REST API from EPApplication to edit, create and
 * delete time logs and to fetch a day's total. Each call returns a Single that subscribes on the
 * io scheduler and delivers on the Android main thread. Durations come from a Calendar's hour and
 * minute fields and are sent as "hours.fraction" strings built with toHours.
 */
package net.allavia.easyprojects.repository

import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.timeLogs.ConverterTimeLogs
import net.allavia.easyprojects.model.timeLogs.TimeLog
import retrofit2.Response

class TimeLogsRepository {

    /**
     * convert minutes to hours format
     */
    fun toHours(minutesCount: Int): String {
        // Divides as a double before wrapping, so 45 minutes gives 0.75 and then "0.75", and 90
        // minutes gives "1.50"; the scale of 2 always leaves a '.' for the callers'
        // substringAfter.
        val hours = BigDecimal(minutesCount.toDouble() / 60)
        return hours.setScale(2, RoundingMode.HALF_UP).toString()
    }

    /**
     * convert part of hours to minutes
     */
    fun toMinutes(hoursCount: Float): String {
        // Keeps only the fractional hour, so 1.5f gives 0.5 and then "30"; a negative input gives
        // a negative remainder.
        val hour = hoursCount % 1
        return Math.round(hour * 60).toString()
    }

    fun editTimeLog(timeLogId: Long, calendar: Calendar, description: String, billable: Boolean, task: Pair<Long, String>, project: Pair<Long, String>, taskParentId: Long): Single<TimeLog> {
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)
        // Only the calendar's date is formatted; the time part is the literal 00:00:00.
        val date = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault()).format(calendar.time)
        // The calendar's time of day is read as a duration: 2:30 gives toHours(30) = "0.50", so
        // "2.50". Since MINUTE is 0..59, the fraction never rounds up to a whole hour.
        val duration = hours.toString() + "." + toHours(minutes).substringAfter('.')
        val jsonObject = JsonObject().apply {
            addProperty("EntryDate", date)
            addProperty("Duration", duration)
            addProperty("Description", description)
            addProperty("Billable", billable)
        }

        // A negative taskParentId means no parent, and Gson then stores ParentId as JSON null.
        var parentId: Long? = null
        if (taskParentId >= 0) {
            parentId = taskParentId
        }
        jsonObject.add("Task", JsonObject().apply {
            addProperty("Id", task.first)
            addProperty("Name", task.second)
            addProperty("ProjectId", project.first)
            addProperty("ParentId", parentId)
        })
        jsonObject.addProperty("TaskId", task.first)
        jsonObject.add("Project", JsonObject().apply {
            addProperty("Id", project.first)
            addProperty("Name", project.second)
        })
        return EPApplication.getInstance().restApiWithAuth
                .editTimeLog(timeLogId, jsonObject)
                .map { t -> ConverterTimeLogs.convert(t) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * create new time log for given date and task ID and with time spent
     */
    fun createTimeLog(taskId: Long, calendar: Calendar, description: String, billable: Boolean): Single<TimeLog> {
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)
        val date = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault()).format(calendar.time)
        val duration = hours.toString() + "." + toHours(minutes).substringAfter('.')
        val jsonObject = JsonObject().apply {
            // Uses the key "Date" here, while editTimeLog sends "EntryDate".
            addProperty("Date", date)
            addProperty("Duration", duration)
            addProperty("Description", description)
            addProperty("Billable", billable)
        }

        return EPApplication.getInstance().restApiWithAuth
                .addTimeLog(taskId, jsonObject)
                .map { t -> ConverterTimeLogs.convert(t) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteTimeLog(timelog: TimeLog): Single<Response<Void>> {
        return EPApplication.getInstance().restApiWithAuth
                .deleteTimeLogById(timelog.id)
                .doOnSuccess { response ->
                    if (response.isSuccessful) {
                        // The cached row is removed only after a successful HTTP response, so a
                        // failed request leaves the local copy in place.
                        EPApplication.getInstance().helper.timeLogsDao.delete(timelog)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTotalValue(date: Long): Single<Float> {
        val dateStr = object {
            private val sdf = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
            // A value of -1 becomes a null date, which is passed on to getTotalTimeLogs.
            fun convertDate(date: Long?): String? = if (date == null || date == -1L) null else sdf.format(Date(date))
        }.convertDate(date)
        return EPApplication.getInstance().restApiWithAuth.getTotalTimeLogs(dateStr, null, null, null)
                .map { t -> ConverterTimeLogs.getTotalTiemLogs(t) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
