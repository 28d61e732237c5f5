/*
 * Holds one preset row's view binding and fills its name text from the preset on each bind call.
 */
package net.allavia.easyprojects.ui.presets.adapter

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemPresetBinding
import net.allavia.easyprojects.model.Presets

class PresetViewHolder(private val binding: ItemPresetBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(preset: Presets) {
        binding.tvPresetName.text = preset.name
    }
}
