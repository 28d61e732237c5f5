/*
 * Renders date section headers for time logs. Each header shows a day title (the today string, the
 * yesterday string, or dd MMM yyyy), a total duration, and a divider that is hidden only at the
 * first position. onBindViewHolder sets the divider before delegating to bind. bind turns the
 * millisecond date into a Calendar in the default time zone and chooses the title. A section whose
 * isVisible is false collapses its container to GONE but still takes its adapter position.
 */
package net.allavia.easyprojects.adapters.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemTimeLogsSectionBinding
import net.allavia.easyprojects.model.timeLogs.TimeLogSectionEntity
import net.allavia.easyprojects.model.timeLogs.formatTimeLogDuration

class TimeLogsSectionDelegateAdapter : ViewTypeDelegateAdapter {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = ItemTimeLogsSectionBinding.inflate(inflater, parent, false)
        return SectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // Only position 0 hides its divider. Every other position, including NO_POSITION, shows
        // it. Both branches assign visibility, so a recycled header never keeps a previous state.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION && position == 0) {
            (holder as SectionViewHolder).binding.viewDivider.visibility = View.GONE
        } else {
            (holder as SectionViewHolder).binding.viewDivider.visibility = View.VISIBLE
        }
        (holder as SectionViewHolder).bind(item as TimeLogSectionEntity)
    }

    class SectionViewHolder(val binding: ItemTimeLogsSectionBinding) : RecyclerView.ViewHolder(binding.root){
        /**
         * Built once per holder on first use with the locale current at that moment, then reused
         * for every later bind.
         */
        private val sdf: SimpleDateFormat by lazy { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }

        fun bind(item: TimeLogSectionEntity){
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = item.date
            // The zone is set on each bind, so the formatted day agrees with the Calendar, which
            // also uses the default zone.
            sdf.timeZone = TimeZone.getDefault()
            binding.tvDateSection.text =  getSectionTitle(itemView.context, calendar, sdf)
            binding.tvTotalTime.text = formatTimeLogDuration(item.total)

            // Both branches assign visibility, so a recycled holder does not inherit a hidden
            // container.
            if (item.isVisible){
                binding.sectionContainer.visibility = View.VISIBLE
            } else{
                binding.sectionContainer.visibility = View.GONE
            }
        }

        /**
         * Compares calendar fields, not elapsed time. An entry at 23:59 the previous day gets the
         * yesterday title even if it is only minutes old. The yesterday value comes from
         * Calendar.add, which rolls over month and year ends, so on 1 March it matches the last
         * day of February.
         */
        private fun getSectionTitle(context: Context, calendar: Calendar, format: SimpleDateFormat): String{
            val today = Calendar.getInstance()
            if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
                    today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH))
                return context.getString(R.string.today)
            else{
                val yesterday = Calendar.getInstance()
                yesterday.add(Calendar.DAY_OF_MONTH, -1)
                if (yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                    yesterday.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
                    yesterday.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH))
                    return context.getString(R.string.yesterday)
                else{
                    // Dates older than yesterday, and future dates, fall through to the formatted
                    // form, for example 05 Jan 2023 in an English locale.
                    return format.format(calendar.time)
                }
            }
        }

    }
}
