/*
 * Sends product-analytics events to the Amplitude SDK's default instance. A companion object holds
 * every event name and property key as string constants. Each public log method picks one event
 * name and turns its arguments into string key/value pairs: booleans become "yes" or "no", counts
 * become decimal text and sort ids become labels. It then hands the pairs to the private logEvent,
 * which packs them into a JSONObject and calls Amplitude. The only mutable state is the
 * sessionStart flag, which lets at most one session-start event through for the life of the
 * process.
 */
package net.allavia.easyprojects.utils

import android.app.Application

import com.amplitude.api.Amplitude

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.repository.utilTasks.SortActiveTasksEnum
import net.allavia.easyprojects.repository.utilTasks.SortCompletedTasksEnum

import org.json.JSONObject

/**
 * Never instantiated for its behaviour: every member sits in the companion object, so callers use
 * it as AmplitudeUtils.logXxx(...) and all callers share one sessionStart flag.
 */
class AmplitudeUtils {
    companion object {

        /**
         * Public screen labels that callers can pass in as the parentScreen argument of the log
         * methods below; nothing inside this class reads them.
         */
        const val AMPLITUDE_MY_ASSIGNMENTS = "my assignments"
        const val AMPLITUDE_COMPLETE_MY_ASSIGNMENTS = "completed my assignments"
        const val AMPLITUDE_ACTIVE_MY_ASSIGNMENTS = "active my assignments"
        const val AMPLITUDE_SCREEN_VIEW = "view"
        const val AMPLITUDE_SCREEN_KANBAN = "kanban"
        const val AMPLITUDE_INBOX = "inbox"
        const val AMPLITUDE_DRAWER = "drawer"

        const val AMPLITUDE_SELECT_PROJECT = "select project"
        const val AMPLITUDE_NEW_TASK = "new task"
        const val AMPLITUDE_REQUEST_APPROVAL = "requests_approvals"
        const val AMPLITUDE_NOTIFICATION = "notification"
        const val AMPLITUDE_HISTORY_FEEDS = "history feeds"
        const val AMPLITUDE_ACTIVITY_DETAILS = "activity details"
        const val AMPLITUDE_EXPENSES_PROJECT_EDIT = "project level expenses edit"
        const val AMPLITUDE_EXPENSES_TASK_EDIT = "task level expenses edit"
        const val AMPLITUDE_EXPENSES_LIST_SEARCH = "expenses list search"
        const val AMPLITUDE_TIMERS = "timers"
        const val AMPLITUDE_TIME_LOGS = "time logs"

        /**
         * Private event names, exactly as they are sent as the Amplitude event type; changing a
         * value starts a new event series on the analytics side.
         */
        private const val eventSessionStart = "SessionStart"
        private const val eventLaunchFirstTime = "LaunchFirstTime"
        private const val eventSortingChanged = "SortingChanged"
        private const val eventCompletedFilteringChanged = "CompletedFilteringChanged"
        private const val eventShowMoreCompletedActivities = "ShowMoreCompletedActivities"
        private const val eventInboxScreen = "InboxScreen"

        private const val eventMyAssignmentsScreen = "MyAssignmentsScreen"
        private const val eventViewScreen = "ViewScreen"
        private const val eventKanbanScreen = "KanbanScreen"
        private const val eventAllTasksScreen = "AllTasksScreen"
        private const val eventTimeLogsScreen = "TimeLogsScreen"
        private const val eventExpensesListScreen = "ExpensesListScreen"

        private const val eventActivitiesDetailsScreen = "ActivitiesDetailsScreen"
        private const val eventNotificationHistoryScreen = "NotificationHistoryScreen"
        private const val eventSettingsScreen = "SettingsScreen"

        private const val eventTimeEntryAdded = "TimeEntryAdded"
        private const val eventDatesChanged = "DatesChanged"
        private const val eventDurationChanged = "DurationChanged"
        private const val eventMembersChanged = "AssigneesChanged"
        private const val eventAttachmentDeleted = "AttachmentDeleted"
        private const val eventAttachmentDownloaded = "AttachmentDownloaded"
        private const val eventDescriptionChanged = "DescriptionChanged"
        private const val eventMessageSent = "MessageSent"
        private const val eventStartDateOptionalAdded = "StartDateOptionalAdded"
        private const val eventEndDateOptionalAdded = "EndDateOptionalAdded"
        private const val eventDurationOptionalAdded = "DurationOptionalAdded"
        private const val eventDescriptionOptionalAdded = "DescriptionOptionalAdded"
        private const val eventProjectsAdded = "ProjectsAdded"
        private const val eventTimerStart = "TimerStart"
        private const val eventTimerReset = "TimerReset"
        private const val eventImDone = "ImDone"
        private const val eventSearchUsing = "SearchUsing"
        private const val eventLogOut = "LogOut"
        private const val eventIdCopied = "IdCopied"

        private const val eventProjectDetailsScreen = "ProjectDetailsScreen"
        private const val eventProjectMembersOpened = "ProjectMembersOpened"
        private const val eventApprovalRequestsScreen = "ApprovalRequestsScreen"
        private const val eventProjectMembersChanged = "ProjectMembersChanged"

        private const val eventActivityAdded = "ActivityAdded"
        private const val eventPushNotificationsChanged = "PushNotificationsChanged"
        private const val eventActivityIdChanged = "ActivityIdChanged"
        private const val eventActivityWithDependency = "ActivityWithDependency"
        private const val eventTimersOpened = "TimersOpened"
        private const val eventScreenOrientation = "ScreenOrientation"

        private const val eventProjectMessageSent = "ProjectMessageSent"
        private const val eventAttachmentOpened = "AttachmentOpened"
        private const val eventShowPreviousMessages = "ShowPreviousMessages"

        private const val eventNotificationsMarkedAsRead = "NotificationsMarkedAsRead"

        /*Properties*/
        private const val source = "source"
        /**
         * Values of the "source" property on SessionStart, telling whether the session began from
         * a normal launch or from a tapped push notification.
         */
        private const val direct = "direct"
        private const val pushNotification = "push notification"

        private const val type = "type"
        private const val id = "id"
        /**
         * Boolean flags are always reported as these two strings rather than JSON booleans, so
         * every property value sent by this class is a string.
         */
        private const val yes = "yes"
        private const val no = "no"
        private const val dependency = "dependency"

        /**
         * Labels for the grouping and sorting state that getGroupSort reads from app preferences.
         */
        private const val flat = "flat"
        private const val hierarchy = "hierarchy"
        private const val structure = "structure"

        private const val date = "date"
        private const val startDate = "start date"
        private const val endDate = "end date"
        private const val description = "description"

        private const val pushNotifications = "push notifications"
        private const val activityId = "activity id"
        private const val activityWithDependency = "activity with dependency"

        private const val screen = "screen"
        private const val previousScreen = "previous screen"
        private const val parentTask = "parent task"

        private const val landscape = "landscape"
        private const val portrait = "portrait"

        private const val query = "query"

        private const val numberOfTimers = "numberOfTimers"

        private const val notification = "notification"

        private const val billable = "billable"

        private const val assignees = "assignees"
        private const val numberOfAssignees = "number of assignees"

        private const val sortBy = "sort by"
        /**
         * Sort labels chosen by getGroupSort from the integer preference "sort_by": 0, 1 and 2 map
         * to these in order, and any other value maps to ZA.
         */
        private const val endDateUp = "end date (up)"
        private const val endDateDown = "end date(down)"
        private const val AZ = "A-Z"
        private const val ZA = "Z-A"

        private const val show_completed = "show completed"
        private const val without_time_entries = "without time entries"
        private const val all_activities = "all activities"

        /**
         * Labels produced by getMyActiveAssignmentsSort; endDateSort is also its fallback for
         * unknown ids.
         */
        private const val endDateProjectSort = "end date + project"
        private const val endDateCustomerSort = " end date + customer"
        private const val endDateSort = "end date"
        private const val startDateSort = "start date"
        private const val importanceSort = "importance"
        private const val prioritySort = "priority"

        private const val numberOfMembers = "number of members"

        private const val attachment = "attachment"
        private const val photo = "photo"
        private const val image = "image"
        private const val request = "request"

        private const val attachments = "attachments"
        private const val messages = "messages"

        /**
         * Shared by logDirectSession and logPushNotificationSession; once either has run, neither
         * logs again until the process restarts, so the first caller decides the recorded source.
         */
        private var sessionStart = false

        /**
         * Configures the default Amplitude instance and turns on foreground tracking for the given
         * Application. The key depends on AnalyticsUtils.isAnalyticsForbid(): when it returns
         * false the first key is used, otherwise the second. Either way, events are still logged
         * afterwards.
         */
        fun initialize(application: Application) {
            if (!AnalyticsUtils.isAnalyticsForbid()) {
                Amplitude.getInstance()
                    .initialize(application, "AMPLITUDE_API_KEY_PLACEHOLDER")
                    .enableForegroundTracking(application)
            } else {
                Amplitude.getInstance()
                    .initialize(application, "AMPLITUDE_ALT_API_KEY_PLACEHOLDER")
                    .enableForegroundTracking(application)
            }
        }

        /**
         * Only sends the event; deciding whether this launch really is the first one is left to
         * the caller.
         */
        fun logLaunchFirstTime() {
            logEvent(eventLaunchFirstTime)
        }

        /**
         * Sends SessionStart with source "direct" only if no session event has been sent yet. The
         * flag is set unconditionally afterwards, so repeated calls are harmless no-ops.
         */
        fun logDirectSession() {
            if (!sessionStart) {
                logEvent(eventSessionStart, arrayListOf(Pair(source, direct)))
            }
            sessionStart = true
        }

        /**
         * Same guard as logDirectSession, but records "push notification" as the source; if a
         * direct session was already logged this call sends nothing.
         */
        fun logPushNotificationSession() {
            if (!sessionStart) {
                logEvent(eventSessionStart, arrayListOf(Pair(source, pushNotification)))
            }
            sessionStart = true
        }

        fun logInboxScreen() {
            logEvent(eventInboxScreen)
        }

        fun logNotificationsMarkedAsRead() {
            logEvent(eventNotificationsMarkedAsRead)
        }

        fun logNotificationHistoryScreen() {
            logEvent(eventNotificationHistoryScreen)
        }

        fun logAllTasksScreen() {
            logEvent(eventAllTasksScreen)
        }

        fun logViewScreen() {
            logEvent(eventViewScreen)
        }

        /**
         * Reports the My Assignments screen state in one event. Both sort ids are mapped to
         * labels, so an id the mappers do not know still yields a value ("end date" or "all
         * activities") instead of failing. Example: show ids on, dependencies off gives id=yes,
         * dependency=no.
         */
        fun logMyAssignmentsScreen(
            activeSortId: Int, isIdsShow: Boolean, isDependenciesShow: Boolean,
            completedSortId: Int
        ) {
            logEvent(
                eventMyAssignmentsScreen, arrayListOf(
                    Pair(type, getMyActiveAssignmentsSort(activeSortId)),
                    Pair(id, if (isIdsShow) yes else no),
                    Pair(dependency, if (isDependenciesShow) yes else no),
                    Pair(show_completed, getMyCompletedAssignmentsSort(completedSortId))
                )
            )
        }

        fun logKanbanScreen() {
            logEvent(eventKanbanScreen)
        }

        fun logTimeLogsScreen() {
            logEvent(eventTimeLogsScreen)
        }

        fun logExpensesListScreen() {
            logEvent(eventExpensesListScreen)
        }

        /**
         * The description property carries the caller's notEmpty flag, not the text itself.
         * Billable is likewise reduced to yes/no.
         */
        fun logTimeEntryAdded(parentScreen: String, notEmpty: Boolean, billableValue: Boolean) {
            logEvent(
                eventTimeEntryAdded, arrayListOf(
                    Pair(AmplitudeUtils.screen, parentScreen),
                    Pair(description, if (notEmpty) yes else no),
                    Pair(billable, if (billableValue) yes else no)
                )
            )
        }

        /**
         * The previous-screen value is passed through unchanged, so any string the caller
         * supplies, including an empty one, is sent as is.
         */
        fun logActivitiesDetailsScreen(parentScreen: String) {
            logEvent(
                eventActivitiesDetailsScreen, arrayListOf(
                    Pair(previousScreen, parentScreen)
                )
            )
        }

        /**
         * Only the exact, case-sensitive string "StartDate" maps to "start date". Any other value,
         * such as "startDate", "EndDate" or "", is reported as "end date".
         */
        fun logDatesChanged(currentEditedField: String) {
            logEvent(
                eventDatesChanged, arrayListOf(
                    Pair(
                        date,
                        if (currentEditedField == "StartDate") startDate else endDate
                    )
                )
            )
        }

        fun logDurationChanged() {
            logEvent(eventDurationChanged)
        }

        fun logMembersChanged() {
            logEvent(eventMembersChanged)
        }

        fun logAttachmentDeleted() {
            logEvent(eventAttachmentDeleted)
        }

        fun logAttachmentDownloaded() {
            logEvent(eventAttachmentDownloaded)
        }

        fun logDescriptionOptionalAdded() {
            logEvent(eventDescriptionOptionalAdded)
        }

        fun logDescriptionChanged() {
            logEvent(eventDescriptionChanged)
        }

        fun logStartDateOptionalAdded() {
            logEvent(eventStartDateOptionalAdded)
        }

        fun logEndDateOptionalAdded() {
            logEvent(eventEndDateOptionalAdded)
        }

        fun logDurationOptionalAdded() {
            logEvent(eventDurationOptionalAdded)
        }

        /**
         * Four independent yes/no flags; the method does not check that they are consistent, so a
         * photo flag can be "yes" while attachment is "no".
         */
        fun logMessageSent(
            isAttachmentExist: Boolean,
            isRequestApproval: Boolean,
            isImageAttachment: Boolean,
            isCameraAttachment: Boolean
        ) {
            logEvent(
                eventMessageSent, arrayListOf(
                    Pair(attachment, if (isAttachmentExist) yes else no),
                    Pair(request, if (isRequestApproval) yes else no),
                    Pair(image, if (isImageAttachment) yes else no),
                    Pair(photo, if (isCameraAttachment) yes else no)
                )
            )
        }

        fun logTimerReset() {
            logEvent(eventTimerReset)
        }

        /**
         * Sends the raw search text as the query property, with no trimming or length limit
         * applied here.
         */
        fun logSearchUsing(parentScreen: String, searchQuery: String) {
            logEvent(
                eventSearchUsing, arrayListOf(
                    Pair(AmplitudeUtils.screen, parentScreen),
                    Pair(query, searchQuery)
                )
            )
        }

        fun logLogOut() {
            logEvent(eventLogOut)
        }

        fun logIdCopied(parentScreen: String) {
            logEvent(
                eventIdCopied, arrayListOf(
                    Pair(AmplitudeUtils.screen, parentScreen)
                )
            )
        }

        /**
         * Builds eight properties. Presence flags become yes/no, activityType is passed through,
         * and the assignee count is sent as text: 3 becomes "3"; a negative number would also pass
         * through unchanged.
         */
        fun logActivityAdded(
            parentScreen: String,
            activityAssignees: Boolean,
            activityStartDate: Boolean,
            activityEndDate: Boolean,
            parentActivity: Boolean,
            activityDescription: Boolean,
            activityType: String,
            numberAssignees: Int
        ) {
            logEvent(
                eventActivityAdded,
                arrayListOf(
                    Pair(AmplitudeUtils.screen, parentScreen),
                    Pair(assignees, if (activityAssignees) yes else no),
                    Pair(startDate, if (activityStartDate) yes else no),
                    Pair(endDate, if (activityEndDate) yes else no),
                    Pair(parentTask, if (parentActivity) yes else no),
                    Pair(description, if (activityDescription) yes else no),
                    Pair(type, activityType),
                    Pair(numberOfAssignees, numberAssignees.toString())
                )
            )
        }

        /**
         * Start and end count as present only when non-null and non-empty. The description is
         * non-nullable, so only an empty string gives "no"; whitespace such as " " counts as
         * "yes". Example: start=null, end="2", description="" gives start date=no, end date=yes,
         * description=no.
         */
        fun logProjectsAdded(
            parentName: String,
            start: String?,
            end: String?,
            projectDescription: String
        ) {
            logEvent(
                eventProjectsAdded,
                arrayListOf(
                    Pair(AmplitudeUtils.screen, parentName),
                    Pair(AmplitudeUtils.startDate, if (start.isNullOrEmpty()) no else yes),
                    Pair(AmplitudeUtils.endDate, if (end.isNullOrEmpty()) no else yes),
                    Pair(AmplitudeUtils.description, if (projectDescription.isEmpty()) no else yes)
                )
            )
        }

        /**
         * Sends the same label as the type property of MyAssignmentsScreen, so the two events can
         * be compared directly.
         */
        fun logMyAssignmentsSortingChanged(sortId: Int) {
            logEvent(eventSortingChanged, arrayListOf(Pair(type, getMyActiveAssignmentsSort(sortId))))
        }

        fun logCompletedFilteringChanged(sortId: Int) {
            logEvent(eventCompletedFilteringChanged, arrayListOf(Pair(type, getMyCompletedAssignmentsSort(sortId))))
        }

        /**
         * isFromNotification defaults to false, so callers that omit it are recorded as
         * notification=no. The timer count is sent as text.
         */
        fun logTimersOpened(timersCount: Int, isFromNotification: Boolean = false) {
            logEvent(eventTimersOpened, arrayListOf(Pair(numberOfTimers, timersCount.toString()), Pair(notification, if (isFromNotification) yes else no)))
        }

        /**
         * when compares against the enum ids in order and the first match wins. An id that matches
         * none of the listed entries falls back to "end date". Example: an id equal to
         * SortActiveTasksEnum.WBS.id yields "importance".
         */
        private fun getMyActiveAssignmentsSort(selectedIndexOfSort: Int) =
            when (selectedIndexOfSort) {
                SortActiveTasksEnum.END_DATE_AND_PROJECT.id -> endDateProjectSort
                SortActiveTasksEnum.END_DATE_AND_CUSTOMER.id -> endDateCustomerSort
                SortActiveTasksEnum.START_DATE.id -> startDateSort
                SortActiveTasksEnum.PRIORITY.id -> prioritySort
                SortActiveTasksEnum.WBS.id -> importanceSort
                else -> endDateSort
            }

        /**
         * Both the ALL_ACTIVITIES id and any unrecognised id yield "all activities", so only
         * WITHOUT_TIME_ENTRIES produces a different label.
         */
        private fun getMyCompletedAssignmentsSort(selectedIndexOfSort: Int) =
            when (selectedIndexOfSort) {
                SortCompletedTasksEnum.WITHOUT_TIME_ENTRIES.id -> without_time_entries
                SortCompletedTasksEnum.ALL_ACTIVITIES.id -> all_activities
                else -> all_activities
            }


        fun logShowMoreCompletedActivities() {
            logEvent(eventShowMoreCompletedActivities)
        }

        /**
         * The screen string is forwarded unchanged; callers typically pass one of the public
         * AMPLITUDE_* labels.
         */
        fun logTimerStart(parentScreen: String) {
            logEvent(eventTimerStart, arrayListOf(Pair(AmplitudeUtils.screen, parentScreen)))
        }

        fun logImDone(parentScreen: String) {
            logEvent(eventImDone, arrayListOf(Pair(AmplitudeUtils.screen, parentScreen)))
        }

        fun logProjectDetailsScreen() {
            logEvent(eventProjectDetailsScreen)
        }

        /**
         * Snapshot of the three settings toggles in one event. The single-toggle events below
         * reuse the same property keys, so values from both line up.
         */
        fun logSettingsScreen(
            pushNotificationsOn: Boolean,
            showActivityIdOn: Boolean,
            showActivityWithDependenciesOn: Boolean
        ) {
            logEvent(
                eventSettingsScreen, arrayListOf(
                    Pair(pushNotifications, if (pushNotificationsOn) yes else no),
                    Pair(activityId, if (showActivityIdOn) yes else no),
                    Pair(
                        AmplitudeUtils.activityWithDependency,
                        if (showActivityWithDependenciesOn) yes else no
                    )
                )
            )
        }

        /**
         * Reports the new state after the toggle as yes/no under the same key used by
         * logSettingsScreen.
         */
        fun logPushNotificationsChanged(pushNotificationsOn: Boolean) {
            logEvent(
                eventPushNotificationsChanged,
                arrayListOf(Pair(pushNotifications, if (pushNotificationsOn) yes else no))
            )
        }

        fun logActivityIdChanged(showActivityIdOn: Boolean) {
            logEvent(
                eventActivityIdChanged,
                arrayListOf(Pair(activityId, if (showActivityIdOn) yes else no))
            )
        }

        fun logActivityWithDependency(showActivityWithDependenciesOn: Boolean) {
            logEvent(
                eventActivityWithDependency,
                arrayListOf(
                    Pair(
                        AmplitudeUtils.activityWithDependency,
                        if (showActivityWithDependenciesOn) yes else no
                    )
                )
            )
        }

        /**
         * The member count is sent as its decimal string, for example 12 becomes "12".
         */
        fun logProjectMembersOpened(membersNumber: Int) {
            logEvent(
                eventProjectMembersOpened,
                arrayListOf(
                    Pair(
                        numberOfMembers,
                        membersNumber.toString()
                    )
                )
            )
        }

        fun logProjectMembersChanged() {
            logEvent(eventProjectMembersChanged)
        }

        fun logApprovalRequestsScreen() {
            logEvent(eventApprovalRequestsScreen)
        }

        /**
         * Sends "landscape" or "portrait", chosen by the flag, under the activityId key.
         */
        fun logScreenOrientation(isLandscapeOrientation: Boolean) {
            logEvent(
                eventScreenOrientation, arrayListOf(
                    Pair(
                        activityId,
                        if (isLandscapeOrientation)
                            landscape
                        else portrait
                    )
                )
            )
        }

        /**
         * Same four-flag payload as logMessageSent; only the event name differs, which separates
         * project-level messages from activity messages.
         */
        fun logProjectMessageSent(
            isAttachmentExist: Boolean,
            isRequestApproval: Boolean,
            isImageAttachment: Boolean,
            isCameraAttachment: Boolean
        ) {
            logEvent(
                eventProjectMessageSent, arrayListOf(
                    Pair(attachment, if (isAttachmentExist) yes else no),
                    Pair(request, if (isRequestApproval) yes else no),
                    Pair(image, if (isImageAttachment) yes else no),
                    Pair(photo, if (isCameraAttachment) yes else no)
                )
            )
        }

        /**
         * Records which tab the attachment was opened from: "messages" when isMessagesTab is true,
         * otherwise "attachments", under the activityId key.
         */
        fun logAttachmentOpened(isMessagesTab: Boolean) {
            logEvent(
                eventAttachmentOpened, arrayListOf(
                    Pair(activityId, if (isMessagesTab) messages else attachments)
                )
            )
        }

        fun logShowPreviousMessages() {
            logEvent(eventShowPreviousMessages)
        }


        /**
         * Reads the "group" and "sort_by" integers from app preferences, both defaulting to 0. It
         * returns a pair of property pairs: structure is "flat" only when group is 1 and
         * "hierarchy" otherwise, and sort by is chosen as described at the sort labels. Example:
         * group=1, sort_by=2 gives (structure, flat) and (sort by, A-Z).
         */
        private fun getGroupSort(): Pair<Pair<String, String>, Pair<String, String>> {
            val groupType =
                EPApplication.getInstance().appPreferences.getInt("group", 0)
            val sort = EPApplication.getInstance().appPreferences.getInt("sort_by", 0)
            val group = Pair(structure, if (groupType == 1) flat else hierarchy)
            val sortType = if (sort == 0) {
                endDateUp
            } else if (sort == 1) {
                endDateDown
            } else if (sort == 2) {
                AZ
            } else ZA
            val type = Pair(sortBy, sortType)
            return Pair(group, type)
        }

        /**
         * Convenience overload that sends the event with an empty property list, which reaches
         * Amplitude as an empty JSON object.
         */
        private fun logEvent(eventName: String) {
            logEvent(eventName, arrayListOf())
        }

        /**
         * Single exit point for every event. Pairs are put into the JSONObject in list order;
         * JSONObject.put replaces an existing key, so a duplicate key keeps its last value. The
         * object goes to Amplitude.getInstance(), the same default instance that initialize
         * configures.
         */
        private fun logEvent(
            eventName: String,
            properties: ArrayList<Pair<String, String>>
        ) {
            val jsonObject = JSONObject()
            properties.forEach {
                jsonObject.put(it.first, it.second)
            }
            Amplitude.getInstance().logEvent(
                eventName,
                jsonObject
            )
        }
    }
}
