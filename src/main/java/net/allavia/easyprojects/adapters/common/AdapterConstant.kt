/*
 * Distinct integer codes kept in one object. The values 3 to 6 are unassigned, so any new code
 * must not reuse an existing number.
 */
package net.allavia.easyprojects.adapters.common

object AdapterConstant {
    const val LOADING = 1
    const val FEED = 2
    const val MESSAGE = 7
    const val FEED_APPROVE = 8
    const val TIME_LOG = 9
    const val SECTION_TIME_LOGS = 10
    const val EXPENSES = 11
    const val EXPENSES_SEPARATOR = 12
    const val EXPENSES_SECTION = 13
    const val EXPENSES_LOAD_MORE = 14
    const val EXPENSES_EDIT_MAIN = 15
    const val EXPENSES_EDIT_BILLABLE = 16
    const val EXPENSES_EDIT_BILLED = 17
    const val EXPENSES_EDIT_SAVE = 18
    const val EXPENSES_EDIT_CF_DATE = 19
    const val EXPENSES_EDIT_CF_NUMBER = 20
    const val EXPENSES_EDIT_CF_TEXT = 21
    const val EXPENSES_EDIT_CF_BOOLEAN = 22
    const val EXPENSES_EDIT_CF_LIST = 23
    const val EXPENSES_EDIT_CF_ATTACHMENT = 24
}
