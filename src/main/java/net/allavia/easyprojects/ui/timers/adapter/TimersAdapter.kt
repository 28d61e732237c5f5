/*
 * Shows the timer list. Each holder's button callbacks are turned into TimerListener calls with
 * the timer at the holder's current position. setTimers swaps the list and redraws every row.
 * updateTimer sends the payload true, so the payload overload only refreshes the time text instead
 * of rebinding the whole row.
 */
package net.allavia.easyprojects.ui.timers.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.databinding.ItemTimerBinding
import net.allavia.easyprojects.db.timer.Timer

class TimersAdapter(private var timerViewHolderListener: TimerListener) :
    RecyclerView.Adapter<TimerViewHolder>() {

    private var timers: List<Timer> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TimerViewHolder {
        val itemBinding = ItemTimerBinding
            .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val holder = TimerViewHolder(itemBinding)
        holder.itemView.setOnClickListener {
            // The position is read at click time because recycled holders move between rows;
            // NO_POSITION, for example during a layout change, is ignored.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION)
                timerViewHolderListener.onTimerClick(timers[position])
        }
        holder.setTimerViewHolderListener(object : TimerViewHolder.TimerViewHolderListener {
            override fun onAddTimerEntryClick() {
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION)
                    timerViewHolderListener.onAddTimerEntryClick(timers[position])
            }

            override fun onResetClick() {
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION)
                    timerViewHolderListener.onResetClick(timers[position])
            }

            override fun onPauseResumeClick() {
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION)
                    timerViewHolderListener.onPauseResumeClick(timers[position])
            }

        })
        return holder
    }

    override fun onBindViewHolder(holder: TimerViewHolder, position: Int) {
        holder.bind(timers[position])
    }

    override fun onBindViewHolder(holder: TimerViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind; updateTimer's payload asks only for a time
        // refresh.
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach {
                // Every payload is cast to Boolean, so each merged tick triggers its own time
                // refresh.
                if (it as Boolean)
                    holder.updateTimerTime(timers[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return timers.size
    }

    fun setTimers(timers: List<Timer>) {
        this.timers = timers
        // The whole list is redrawn with no diff, so each new list from the view model rebinds
        // every row.
        notifyDataSetChanged()
    }

    fun updateTimer(timerIndex: Int){
        // Reaches the payload overload above, which redraws only the time.
        notifyItemChanged(timerIndex, true)
    }
}
