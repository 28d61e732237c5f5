package net.allavia.easyprojects.ui.choiceMembers

import java.util.Locale

/**
 * Filtro para o campo de busca da lista de membros
 */
internal object ChoiceMembersQueryTrimmer : (CharSequence) -> String {

    /**
     * Corta os espacos a esquerda e a direita e converte para minúsculo
     *
     * @param value Valor a recuperar do campo de busca
     *
     * @return String limpa
     */
    override fun invoke(value: CharSequence): String =
        value.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

}
