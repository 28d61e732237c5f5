/*
 * Wraps a function as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers around the same function count as one observer.
 */
package net.allavia.easyprojects.ui.root

import androidx.lifecycle.Observer

private class RootActivitySamObserver(private val function: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is RootActivitySamObserver && function == other.function

    override fun hashCode() = function.hashCode()
}
