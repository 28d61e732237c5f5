package net.allavia.easyprojects.ui.choiceMembers

import android.view.MenuItem

/**
 * Callback para tratar o evento de visibilidade da barra de pesquisa
 *
 * @param itemMenuSearch Item do menu para alterar a visibilidade
 */
internal class ChoiceMembersSearchVisibilityListener(private val itemMenuSearch: MenuItem?) :
    (Boolean?) -> Unit {

    /**
     * Callback de execucao
     *
     * @param value Visibilidade
     */
    override fun invoke(value: Boolean?) {
        // A null visibility or a missing menu item leaves the search item as it is, without
        // raising an error.
        if (value != null && itemMenuSearch != null) {
            itemMenuSearch.isVisible = value
        }
    }
}
