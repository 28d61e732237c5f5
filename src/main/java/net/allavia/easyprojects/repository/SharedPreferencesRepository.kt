/*
 * Holds the preference key names and the accessors over a Tray AppPreferences store. Companion
 * members always read the application-wide preferences from EPApplication. The instance methods
 * implement the recent-presets and recent-projects interfaces over the injected store. Some
 * values, namely kanban column status ids and recent project ids, are stored as Gson-encoded
 * LongArray JSON strings. clearAll removes the user-specific keys and calls clearSSO for the
 * sign-on and OAuth ones.
 */
package net.allavia.easyprojects.repository

import com.google.gson.Gson

import net.grandcentrix.tray.AppPreferences
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.license.LicenseWPlan
import net.allavia.easyprojects.repository.preferences.RecentPresetsPreferencesRepository
import net.allavia.easyprojects.repository.preferences.RecentProjectsPreferencesRepository

/**
 * The store defaults to the application-wide preferences, but another AppPreferences can be passed
 * in. Only the interface overrides use it; the companion members ignore it.
 */
class SharedPreferencesRepository(
    private val appPreferences: AppPreferences = EPApplication.getInstance().appPreferences
) : RecentPresetsPreferencesRepository,
        RecentProjectsPreferencesRepository {

    companion object {
        const val PREF_LOGIN_INPUT = "LOGIN_INPUT"

        const val EMAIL = "email"
        const val LOGIN = "login"
        const val PASSWORD = "password"
        const val COMPANY = "company"
        const val GROUP = "group"
        const val USER_ID = "user_id"
        const val ENABLE_SSO = "enable_sso_login"
        const val TEXT_BUTTON_SSO = "text_button_sso"
        const val ONLY_SSO = "only_sso_login"
        const val LOGOUT_URL_SSO = "logout_url_sso"
        const val OAUTH_AUTH_URL = "OAuthSingleSignOnAuthorizeUrl"
        const val OAUTH_TOKEN_URL = "OAuthTokenUrl"
        const val OAUTH_ACCESS_TOKEN = "access_token"
        const val OAUTH_REFRESH_TOKEN = "refresh_token"
        const val OAUTH_TYPE_TOKEN = "token_type"
        const val OAUTH_ID_TOKEN = "idToken"
        const val SORT_BY = "sort_by"
        const val ROLE_NAME = "role_name"
        const val ROLE_ID = "role_id"
        const val IS_CREATE_TASK = "can_create_task"
        const val CAN_CREATE_PROJECT = "can_create_project"
        const val PRESET_ID = "preset_id"
        const val PRESET_NAME = "preset_name"
        const val ID_LAST_OPEN_PROJECT_KANBAN = "IdLastOpenProjectKanban"
        const val NAME_LAST_OPEN_PROJECT_KANBAN = "NameLastOpenProjectKanban"
        /**
         * Private, so it is reached only through getIdsColumnStatuses, setIdsColumnStatuses and
         * clearAll.
         */
        private const val LIST_IDS_COLUMN_STATUSES_KANBAN = "ListIdsColumnStatusesKanban"
        const val LIST_RESENT_PROJECTS = "last_opened_projects_list_id"
        const val SHOW_LAST_TASK_DETAILS_TASK_ID = "show_last_task_details_task_id"
        const val FEED_SINCE_ID = "feed_since_id"
        const val LIST_RECENT_PRESETS = "list_recent_views"
        const val DATE_FIRST_LOGIN_IN_APP = "date_first_login_in_app"
        const val FEED_DATE_LAST_READING_ALL = "feed_date_last_reading_all"
        const val IS_READ_UPDATE_APP = "is_read_update_app"
        const val NEW_VERSION_APP = "new_version_app"
        const val IS_READ_RATE_OUR_APP = "is_read_rate_our_app"
        const val LAST_COMMENT_USER_RATE_APP = "last_comment_user_rate_app"
        const val IS_READ_HOW_IT_WORKS = "is_read_training_tips"
        const val FCM_TOKEN = "fcm_token"
        const val FCM_TOKEN_SEND_SUCCESSFUL = "fcm_token_send_successful"
        const val FCM_INSTALLATION_ID = "fcm_installation_id"

        const val OAUTH_PKCE_CHALLENGE = "pkceChallenge"
        const val OAUTH_STATE = "state"
        const val OAUTH_SUBJECT = "subject"

        const val HOST_AUTHORIZATION = "Authorization"
        const val AUTHORIZATION_BASIC = "authorization"

        const val LAUNCH_FIRST_TIME = "LAUNCH_FIRST_TIME"

        const val IS_TYPE_SIGN_IN_SSO = "is_type_sign_in_sso"

        const val INTERCOM_WAS_ACTIVE = "intercom_was_active"

        const val HOSTED_INPUT_TEXT = "HOSTED_INPUT_TEXT"
        const val IN_HOUSE_INPUT_TEXT = "IN_HOUSE_INPUT_TEXT"
        const val IS_IN_HOUSE_INPUT_TYPE = "IS_IN_HOUSE_INPUT_TYPE"

        const val IS_SSO_INITIAL_METHOD = "is_sso_type_initial"

        const val APP_WORK = "app_work"
        const val BI_SUPPORTED_ALIAS = "peprndbevfl"

        /**
         * These setting keys are private and are read and written only through the companion
         * getters and setters below.
         */
        private const val SETTING_IS_VISIBLE_ID_TASKS = "setting_hide_id_tasks"
        private const val SETTING_IS_VISIBLE_UNFINISHED_PREDEPROCESSORS = "is_visible_unfinished_predeprocessors"
        private const val SETTING_IS_CAN_NOTIFICATION = "notification_setting"
        private const val ACTIVE_ACTIVITY_SORT_ID = "active_activity_sort_id"
        private const val COMPLETED_ACTIVITY_SORT_ID = "completed_activity_sort_id"
        private const val EXPENSES_LIST_SORT_ID = "expenses_list_sort_id"
        const val USER_LICENSE_PLAN = "CURRENT_USER_LICENSE_PLAN"

        /**
         * Consecutive menu item codes from 0 through 12, each distinct.
         */
        const val INBOX_ITEM_MENU = 0
        const val MY_ASSIGNMENTS_ITEM_MENU = 1
        const val TIME_LOGS_ITEM_MENU = 2
        const val VIEWS_ITEM_MENU = 3
        const val SETTINGS_ITEM_MENU = 4
        const val PRESET_LIST_ITEM_MENU = 5
        const val PRESET_KANBAN_ITEM_MENU = 6
        const val RECENT_PROJECT_ITEM_MENU = 7
        const val RECENT_PRESET_ITEM_MENU = 8
        const val PROJECTS_ITEM_MENU = 9
        const val PRESET_TEMP_KANBAN_ITEM_MENU = 10
        const val EXPENSES_ITEM_MENU = 11
        const val BUSINESS_INTELLIGENCE_ITEM_MENU = 12

        /**
         * Removes only the keys listed here and in clearSSO. Others, such as LOGIN, FCM_TOKEN,
         * LAUNCH_FIRST_TIME and DATE_FIRST_LOGIN_IN_APP, keep their values. It always works on the
         * global preferences, never on a store passed to the constructor.
         */
        fun clearAll() {
            val preferences = EPApplication.getInstance().appPreferences

            preferences.remove(PASSWORD)
            preferences.remove(EMAIL)
            preferences.remove(AUTHORIZATION_BASIC)
            preferences.remove(USER_ID)
            preferences.remove(IS_CREATE_TASK)
            preferences.remove(CAN_CREATE_PROJECT)
            preferences.remove(ROLE_NAME)
            preferences.remove(ROLE_ID)
            preferences.remove(FCM_TOKEN_SEND_SUCCESSFUL)
            preferences.remove(PRESET_ID)
            preferences.remove(PRESET_NAME)
            preferences.remove(FEED_SINCE_ID)
            preferences.remove(ID_LAST_OPEN_PROJECT_KANBAN)
            preferences.remove(NAME_LAST_OPEN_PROJECT_KANBAN)
            preferences.remove(LIST_RESENT_PROJECTS)
            preferences.remove(LIST_IDS_COLUMN_STATUSES_KANBAN)

            preferences.remove(LIST_RECENT_PRESETS)

            preferences.remove(FEED_DATE_LAST_READING_ALL)
            preferences.remove(IS_READ_UPDATE_APP)
            preferences.remove(NEW_VERSION_APP)
            preferences.remove(LAST_COMMENT_USER_RATE_APP)
            // The sign-on and OAuth keys live in clearSSO so they can also be cleared without the
            // rest.
            clearSSO()

            preferences.remove(SETTING_IS_VISIBLE_ID_TASKS)
            preferences.remove(SETTING_IS_VISIBLE_UNFINISHED_PREDEPROCESSORS)
            preferences.remove(SETTING_IS_CAN_NOTIFICATION)

            preferences.remove(ACTIVE_ACTIVITY_SORT_ID)
            preferences.remove(COMPLETED_ACTIVITY_SORT_ID)
        }

        /**
         * Removes the SSO button and login settings plus the OAuth URLs, tokens, PKCE challenge,
         * state and subject. IS_SSO_INITIAL_METHOD is not touched.
         */
        fun clearSSO() {
            val preferences = EPApplication.getInstance().appPreferences
            preferences.remove(TEXT_BUTTON_SSO)
            preferences.remove(ENABLE_SSO)
            preferences.remove(ONLY_SSO)
            preferences.remove(LOGOUT_URL_SSO)

            preferences.remove(OAUTH_AUTH_URL)
            preferences.remove(OAUTH_TOKEN_URL)
            preferences.remove(OAUTH_ACCESS_TOKEN)
            preferences.remove(OAUTH_REFRESH_TOKEN)
            preferences.remove(OAUTH_TYPE_TOKEN)
            preferences.remove(IS_TYPE_SIGN_IN_SSO)
            preferences.remove(OAUTH_ID_TOKEN)

            preferences.remove(OAUTH_PKCE_CHALLENGE)
            preferences.remove(OAUTH_STATE)

            preferences.remove(OAUTH_SUBJECT)
        }

        /**
         * Returns -1 when no user id is stored, for example after clearAll.
         */
        val currentUserId: Int
            get() = EPApplication.getInstance().appPreferences.getInt(USER_ID, -1)

        /**
         * Returns an empty string both when the key is missing and when getString yields null.
         */
        val currentUserEmail: String
            get() = EPApplication.getInstance().appPreferences.getString(EMAIL, "") ?: ""

        val currentUserCanCreateProject: Boolean
            get() = EPApplication.getInstance().appPreferences.getBoolean(CAN_CREATE_PROJECT, false)

        fun getIsVisibleIdTask(): Boolean =
            EPApplication.getInstance().appPreferences.getBoolean(SETTING_IS_VISIBLE_ID_TASKS, false)

        fun setVisibleIdTask(isSelected: Boolean) {
            EPApplication.getInstance().appPreferences.put(SETTING_IS_VISIBLE_ID_TASKS, isSelected)
        }

        fun getIsVisibleUnfinished(): Boolean =
            EPApplication.getInstance().appPreferences.getBoolean(SETTING_IS_VISIBLE_UNFINISHED_PREDEPROCESSORS, false)

        fun setVisibleUnfinished(isSelected: Boolean) {
            EPApplication.getInstance().appPreferences.put(SETTING_IS_VISIBLE_UNFINISHED_PREDEPROCESSORS, isSelected)
        }

        /**
         * Defaults to true, unlike the other settings flags, so an unset value means notifications
         * are on.
         */
        fun getIsCanPushes(): Boolean =
            EPApplication.getInstance().appPreferences.getBoolean(SETTING_IS_CAN_NOTIFICATION, true)

        fun setCanPushes(isSelected: Boolean) {
            EPApplication.getInstance().appPreferences.put(SETTING_IS_CAN_NOTIFICATION, isSelected)
        }

        /**
         * The sort ids below default to 0 when nothing has been saved.
         */
        var currentActiveActivitySortId: Int
            get() = EPApplication.getInstance().appPreferences.getInt(ACTIVE_ACTIVITY_SORT_ID, 0)
            set(sortId) = EPApplication.getInstance().appPreferences.put(ACTIVE_ACTIVITY_SORT_ID, sortId)

        var currentCompletedActivitySortId: Int
            get() = EPApplication.getInstance().appPreferences.getInt(COMPLETED_ACTIVITY_SORT_ID, 0)
            set(sortId) = EPApplication.getInstance().appPreferences.put(COMPLETED_ACTIVITY_SORT_ID, sortId)

        var currentExpensesListSortId: Int
            get() = EPApplication.getInstance().appPreferences.getInt(EXPENSES_LIST_SORT_ID, 0)
            set(sortId) = EPApplication.getInstance().appPreferences.put(EXPENSES_LIST_SORT_ID, sortId)

        /**
         * Falls back to LITE when the key is missing or the stored string is not recognised. For
         * example, a stored "XYZ" makes fromString return null, which gives LITE.
         */
        fun getCurrentLicensePlan(): LicenseWPlan {
            val licensePlans = EPApplication.getInstance().appPreferences.getString(USER_LICENSE_PLAN, LicenseWPlan.LITE.value)
            return if(licensePlans != null){
                LicenseWPlan.fromString(licensePlans) ?: LicenseWPlan.LITE
            }
            else LicenseWPlan.LITE
        }

        /**
         * Stores the raw string without checking it. getCurrentLicensePlan handles values it does
         * not recognise.
         */
        fun setCurrentLicensePlan(plan: String) {
            EPApplication.getInstance().appPreferences.put(USER_LICENSE_PLAN, plan)
        }

        /**
         * Returns null, not an empty array, when nothing is stored. A stored "[3,7]" parses to
         * longArrayOf(3, 7).
         */
        fun getIdsColumnStatuses(): LongArray? {
            val s = EPApplication
                    .getInstance()
                    .appPreferences
                    .getString(LIST_IDS_COLUMN_STATUSES_KANBAN, "")

            if (s?.isNotEmpty() == true) {
                return Gson().fromJson(s, LongArray::class.java)
            }
            return null
        }

        fun setIdsColumnStatuses(array: LongArray) {
            // Replaces the stored list as a whole; the old ids are not merged with the new ones.
            EPApplication.getInstance().appPreferences.remove(LIST_IDS_COLUMN_STATUSES_KANBAN)
            val s = Gson().toJson(array)
            EPApplication
                    .getInstance()
                    .appPreferences
                    .put(LIST_IDS_COLUMN_STATUSES_KANBAN, s)
        }

        /**
         * Returns an empty array when nothing is stored, unlike getIdsColumnStatuses, which
         * returns null.
         */
        val recentProjects: LongArray
            get() {
                val json = EPApplication.getInstance().appPreferences.getString(LIST_RESENT_PROJECTS, "")

                if (json!!.isEmpty()) return LongArray(0)
                return Gson().fromJson(json, LongArray::class.java)
            }

        /**
         * Keeps at most three ids, newest first, and an id already in the list returns early
         * without reordering. With [5,8,2] stored, adding 9 stores [9,5,8] and drops 2. Adding 8
         * changes nothing. With nothing stored, adding 9 stores [9].
         */
        fun setIdRecentProject(idNewProject: Long) {
            val longs = recentProjects
            val jsonListProjects: LongArray? = if (longs.isNotEmpty()) {
                for (id in longs) {
                    if (id == idNewProject) {
                        return
                    }
                }
                // Two or more stored ids: the new id goes first and only the first two old ids are
                // kept.
                if (longs.size >= 2) {
                    longArrayOf(idNewProject, longs[0], longs[1])
                } else {
                    // Exactly one stored id: the result holds two entries.
                    longArrayOf(idNewProject, longs[0])
                }
            } else {
                longArrayOf(idNewProject)
            }

            EPApplication
                    .getInstance()
                    .appPreferences
                    .put(LIST_RESENT_PROJECTS, Gson().toJson(jsonListProjects))
        }
    }

    /**
     * Returns the raw string under LIST_RECENT_PRESETS, or an empty string when it is absent.
     * clearAll also removes this key.
     */
    override fun getRecentPresets(): String {
        return appPreferences.getString(LIST_RECENT_PRESETS, "") ?: ""
    }

    /**
     * Passes back the Boolean that put returns.
     */
    override fun setRecentPresets(presets: String): Boolean {
        return appPreferences.put(LIST_RECENT_PRESETS, presets)
    }

    override fun clearRecentPresets() {
        appPreferences.remove(LIST_RECENT_PRESETS)
    }

    /**
     * Returns -1 when no preset id is stored.
     */
    override fun getPresetId(): Long {
        return appPreferences.getLong(PRESET_ID, -1)
    }

    override fun setPresetId(id: Int) {
        appPreferences.put(PRESET_ID, id)
    }

    override fun setPresetName(name: String) {
        appPreferences.put(PRESET_NAME, name)
    }


    /**
     * Uses the same key as recentProjects and setIdRecentProject, so the string written here is
     * what they parse as LongArray JSON.
     */
    override fun getRecentProjects(): String {
        return appPreferences.getString(LIST_RESENT_PROJECTS, "") ?: ""
    }

    override fun setRecentProjects(projects: String): Boolean {
        return appPreferences.put(LIST_RESENT_PROJECTS, projects)
    }

    override fun clearRecentProjects() {
        appPreferences.remove(LIST_RESENT_PROJECTS)
    }

    /**
     * Returns -1 when no project is stored. clearAll removes this key along with the project name.
     */
    override fun getProjectId(): Int {
        return appPreferences.getInt(ID_LAST_OPEN_PROJECT_KANBAN, -1)
    }

    override fun setProjectId(id: Int) {
        appPreferences.put(ID_LAST_OPEN_PROJECT_KANBAN, id)
    }

    /**
     * The name is stored under its own key, separate from the id, and must be kept in step with
     * setProjectId by the caller.
     */
    override fun setProjectName(name: String) {
        appPreferences.put(NAME_LAST_OPEN_PROJECT_KANBAN, name)
    }
}
