/*
 * Feeds the recently viewed list in the search dialog: each row shows an item's textWhileSearch,
 * and a tap emits that item on onClickSubject, where the dialog posts it as a sticky event and
 * dismisses itself. The dialog replaces data and then calls notifyDataSetChanged itself.
 */
package net.allavia.easyprojects.dialogs.searchProject

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.subjects.PublishSubject

import net.allavia.easyprojects.utils.inflate

class RecentAdapter :
    RecyclerView.Adapter<net.allavia.easyprojects.dialogs.searchProject.RecentViewHolder>() {
    val onClickSubject: PublishSubject<net.allavia.easyprojects.dialogs.searchProject.SearchItemInterface> = PublishSubject.create()
    /**
     * getItemCount treats a null list as empty.
     */
    var data: List<net.allavia.easyprojects.dialogs.searchProject.SearchItemInterface>? = mutableListOf()

    override fun onBindViewHolder(holder: net.allavia.easyprojects.dialogs.searchProject.RecentViewHolder, position: Int) {
        holder.resultLabel.text = data?.get(position)?.textWhileSearch
        holder.resultLabel.setOnClickListener { onClickSubject.onNext(data?.get(position)!!) }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): net.allavia.easyprojects.dialogs.searchProject.RecentViewHolder {
        return net.allavia.easyprojects.dialogs.searchProject.RecentViewHolder(parent.inflate(net.allavia.easyprojects.R.layout.item_search_result))
    }
}
