/*
 * Common row type for the adapter; section headers show nameSection as their title.
 */
package net.allavia.easyprojects.ui.choiceMembers.adapter

interface MembersInterface {
    val nameSection: String
}
