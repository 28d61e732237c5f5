/*
 * Constants shared by the loader and the service: the request codes 143 to 145 name the action
 * stored under KEY_ACTION, the KEY_ strings name Intent extras, and the small event codes are the
 * result codes sent back through the pending intent.
 */
package net.allavia.easyprojects.fragments.timelogs.services.load

class ContractLoadTimeLogs {

    companion object {
        /**
         * This is the request code of the pending result that the activity receives, not a
         * KEY_ACTION value.
         */
        const val REQUEST_SERVICE_TIME_LOGS = 142
        const val REQUEST_LOAD_CACHE_TIME_LOGS = 143
        const val REQUEST_REFRESH_TIME_LOGS = 144

        const val KEY_ID = "TimeLogId"
        const val KEY_TIME_MILLISECONDS = "KEY_TIME_MILLISECONDS"
        const val KEY_TIME_LOGS = "KEY_TIME_LOGS"
        const val KEY_TIME_LOGS_PAGE_SIZE = "KEY_TIME_LOGS_PAGE_SIZE"
        const val KEY_TIME_LOGS_CACHE = "KEY_TIME_LOGS_CACHE"

        const val KEY_ACTION = "KEY_ACTION"
        const val KEY_TIME_LOGS_UPDATES = "KEY_TIME_LOGS_UPDATES"

        const val KEY_ERROR_MESSAGE = "error_message"

        const val KEY_PENDING_INTENT = "KEY_PENDING_INTENT"// nos servira para retornar info al activity



        const val CALLBACK_BUNDLE_KEY = "ContractLoadTimeLogs"
        const val REQUEST_UPDATE_TIME_LOGS = 145

        /**
         * STARTED is also stored under CALLBACK_BUNDLE_KEY when it is sent.
         */
        const val STARTED = 1
        const val ERROR = 2
        const val CACHE_LOADED = 5
        const val REFRESH_COMPLETED = 6
        const val UPDATE_LOADED=7
    }

}
