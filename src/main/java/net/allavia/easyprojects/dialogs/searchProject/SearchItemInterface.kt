/*
 * An entry in either list; the dialog posts its id and text when it is picked.
 */
package net.allavia.easyprojects.dialogs.searchProject

interface SearchItemInterface {
    val id: Long
    val textWhileSearch: String
}
