/*
 * Represents a team or user row with mutable checked state and checkbox visibility; nameSection
 * defaults to empty.
 */
package net.allavia.easyprojects.ui.choiceMembers.adapter

import net.allavia.easyprojects.model.Teams
import net.allavia.easyprojects.model.User

data class MemberModel(
    val team: Teams? = null,
    val user: User? = null,
    var isChecked: Boolean,
    var isVisibleChecked: Boolean = true
) : MembersInterface {

    override var nameSection: String = ""
}
