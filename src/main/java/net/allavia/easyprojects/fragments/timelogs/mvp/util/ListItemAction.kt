/*
 * Kinds of change reported to the list listener with an index.
 */
package net.allavia.easyprojects.fragments.timelogs.mvp.util

enum class ListItemAction {
    ADD, UPDATE, DELETE
}
