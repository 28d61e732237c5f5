/*
 * Shows ten rating marks, from 10 down to 1, as buttons and passes the tapped mark to a listener.
 * The list is filled once during construction and never changes afterwards. Each holder binds one
 * mark to its button's text and click handler.
 */
package net.allavia.easyprojects.adapters.rateApp

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.databinding.ItemRateAppMarkBinding
import net.allavia.easyprojects.model.rateApp.MarkApp

class MarksRateAppAdapter(private val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<MarksRateAppAdapter.MarkViewHolder>() {

    private val listMarks = ArrayList<MarkApp>()

    init {
        with(listMarks) {
            clear()
            // The labels for the top and bottom marks come from string resources through the
            // application instance, so that instance must exist before the adapter is built. Marks
            // 9 to 2 show their own digit.
            add(
                MarkApp(
                    10,
                    EPApplication.getInstance().resources.getString(R.string.inbox_mark_10)
                )
            )
            add(MarkApp(9, "9"))
            add(MarkApp(8, "8"))
            add(MarkApp(7, "7"))
            add(MarkApp(6, "6"))
            add(MarkApp(5, "5"))
            add(MarkApp(4, "4"))
            add(MarkApp(3, "3"))
            add(MarkApp(2, "2"))
            add(
                MarkApp(
                    1,
                    EPApplication.getInstance().resources.getString(R.string.inbox_mark_1)
                )
            )
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listMarks.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarkViewHolder {
        return MarkViewHolder(
            ItemRateAppMarkBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MarkViewHolder, position: Int) {
        holder.bind(listMarks[position])
    }

    inner class MarkViewHolder(private val binding: ItemRateAppMarkBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MarkApp) {
            with(binding) {
                btnMark.text = item.name
                // The listener receives the whole MarkApp, so the caller gets both its number and
                // its label. Each bind replaces the click handler, so a recycled holder never
                // reports its old mark.
                btnMark.setOnClickListener { onItemClickListener.onClick(item) }
            }
        }
    }

    /**
     * The adapter's owner implements this to react to the chosen mark.
     */
    interface OnItemClickListener {
        fun onClick(mark: MarkApp)
    }
}
