/*
 * Lists the custom item kinds, each with a fixed integer code from 0 to 3.
 */
package net.allavia.easyprojects.model.inbox

enum class CustomItemEnum(val type: Int) {
    UPDATE_APP(0), HOW_IT_WORKS(1), RATE_OUR_APP(2), NEW_MSG_INTERCOM(3)
}
