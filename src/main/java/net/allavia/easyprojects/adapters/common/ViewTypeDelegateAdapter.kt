/*
 * Contract for delegates: one method creates a RecyclerView holder, the other binds an item into
 * it.
 */
package net.allavia.easyprojects.adapters.common

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface ViewTypeDelegateAdapter {

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType)

}
