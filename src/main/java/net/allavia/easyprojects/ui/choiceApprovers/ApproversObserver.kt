package net.allavia.easyprojects.ui.choiceApprovers

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer que delega cada valor recebido ao callback
 *
 * @param function callback de observable
 */
internal class ApproversObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    /**
     * Repassa o valor ao callback
     *
     * @param t Valor observado
     */
    override fun onChanged(t: T) = function(t)

    /**
     * Compara pelo callback delegado
     *
     * @param other Outro callback
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Retorna o callback delegado
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hash do callback
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
