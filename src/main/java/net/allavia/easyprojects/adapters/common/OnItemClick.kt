/*
 * Callback that receives the adapter position of a clicked item.
 */
package net.allavia.easyprojects.adapters.common

interface OnItemClick {
    fun onItemClick(position: Int)
}
