package net.allavia.easyprojects.ui.choiceApprovers.adapter

/**
 * Common row type; section headers carry their title in nameSection.
 */
interface ApproversInterface {
    val nameSection: String
}
