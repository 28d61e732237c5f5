package net.allavia.easyprojects.ui.choiceApprovers

/**
 * Trata o evento de busca no campo de filtro
 */
internal class ApproversQueryListener(private val activity: ApproversActivity) :
    (String?) -> Unit {

    /**
     * Quando a busca for executada
     *
     * @param value Query do filtro
     */
    override fun invoke(value: String?) {
        // A null query is stored as an empty string, never as null.
        activity.approversViewModel.setQueryValue(value ?: "")
    }

}
