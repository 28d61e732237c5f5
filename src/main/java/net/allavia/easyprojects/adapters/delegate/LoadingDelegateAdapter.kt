/*
 * Delegate for a fixed loading row: it inflates item_time_logs_loading and binds no item data to
 * it.
 */
package net.allavia.easyprojects.adapters.delegate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.utils.inflate

class LoadingDelegateAdapter : ViewTypeDelegateAdapter {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LoadingViewHolder(parent)
    }

    /**
     * There is nothing to bind, so the row stays as inflated whatever item arrives.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {

    }

    class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_time_logs_loading))
}
