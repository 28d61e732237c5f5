/*
 * Shows a list of Presets in a RecyclerView and reports a tapped row to the onItemClick callback.
 * setPresets swaps the whole list and redraws every row. Each holder gets one click listener when
 * created, and that listener looks up the holder's position at click time, so a recycled holder
 * reports the preset it currently shows.
 */
package net.allavia.easyprojects.ui.presets.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.databinding.ItemPresetBinding
import net.allavia.easyprojects.model.Presets

class PresetAdapter(val onItemClick: (Presets) -> Unit)
  : RecyclerView.Adapter<PresetViewHolder>()
{
    private var presets: List<Presets> = emptyList()

    fun setPresets(presets: List<Presets>)
    {
        this.presets = presets
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder
    {
        val binding = ItemPresetBinding.inflate(
          LayoutInflater.from(parent.context), parent, false
        )
        val holder = PresetViewHolder(binding)
        holder.itemView.setOnClickListener {
            // The position is NO_POSITION while the holder is not bound to a row, and indexing
            // presets with it would throw.
            holder.adapterPosition.let { pos ->
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClick(presets[pos])
                }
            }
        }
        return holder
    }

    override fun getItemCount() = presets.size

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int)
    {
        holder.bind(presets[position])
    }
}
