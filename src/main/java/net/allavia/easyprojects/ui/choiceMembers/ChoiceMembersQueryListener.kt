package net.allavia.easyprojects.ui.choiceMembers

/**
 * Trata o evento de busca no campo de filtro
 */
internal class ChoiceMembersQueryListener(private val activity: ChoiceMembersActivity) : (String?) -> Unit {

    /**
     * Quando a busca for executada
     *
     * @param value Query do filtro
     */
    override fun invoke(value: String?) {
        // A null query is stored as an empty string, never as null.
        activity.membersViewModel.setQueryValue(value ?: "")
    }

}
