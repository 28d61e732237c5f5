/*
 * Contract for items that report an integer view-type code.
 */
package net.allavia.easyprojects.adapters.common

interface ViewType {
    fun getViewType(): Int
}
