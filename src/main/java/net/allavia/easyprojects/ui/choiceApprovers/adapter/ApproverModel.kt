/*
 * A single user row in the list, with a mutable checked flag.
 */
package net.allavia.easyprojects.ui.choiceApprovers.adapter

import net.allavia.easyprojects.model.User

data class ApproverModel(
    val user: User,
    var isChecked: Boolean
) : ApproversInterface {
    override var nameSection: String = ""
}
