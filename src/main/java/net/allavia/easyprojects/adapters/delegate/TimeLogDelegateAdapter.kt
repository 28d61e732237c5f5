/*
 * Renders time log rows. onCreateViewHolder inflates the row binding and passes the holder the
 * click callback and a license-plan flag, and bind fills in task, project and duration.
 * setOnItemClick must run before any holder is created, because creation dereferences the callback
 * with !!. The flag is read once, when the delegate is constructed, so a later plan change does
 * not reach an existing instance.
 */
package net.allavia.easyprojects.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.OnItemClick
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemTimeLogsBinding
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.model.timeLogs.formatTimeLogDuration
import net.allavia.easyprojects.repository.SharedPreferencesRepository

class TimeLogDelegateAdapter : ViewTypeDelegateAdapter{

    /**
     * Each holder captures the value current when it was created, so replacing the callback later
     * affects only holders created afterwards.
     */
    private var click: OnItemClick? = null
    private val isPsFeatureEnabled = SharedPreferencesRepository.getCurrentLicensePlan().isPSFeaturesEnabled()

    fun setOnItemClick(click: OnItemClick) {
        this.click = click
    }
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = ItemTimeLogsBinding.inflate(inflater, parent, false)
        return TimeLogViewHolder(view, click!!, isPsFeatureEnabled)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // These casts throw ClassCastException if the caller routes another holder or item type
        // here, so view types must be matched upstream.
        holder as TimeLogViewHolder
        holder.bind(item as TimeLog)
    }

    class TimeLogViewHolder(val binding: ItemTimeLogsBinding, private val click: OnItemClick, private val isPsFeatureEnabled : Boolean) : RecyclerView.ViewHolder(binding.root){
        fun bind(item: TimeLog) {
            binding.tvNameTask.text = item.taskName
            binding.tvNameProject.text = item.projectName

            // Both conditions are needed for the billed label with accent styling. A billable
            // entry without the flag falls to the plain duration and primary-text styling.
            if (item.billable && isPsFeatureEnabled){
                binding.tvCountHours.text = itemView.context.getString(
                    R.string.time_log_billed,
                    formatTimeLogDuration(item.countTime)
                )
                binding.tvCountHours.background = ResourcesCompat.getDrawable(itemView.resources,
                    R.drawable.bg_rate_app_submit, null)
                binding.tvCountHours.setTextColor(ContextCompat.getColor(itemView.context,R.color.color_primary_accent))
            }else{
                binding.tvCountHours.text = formatTimeLogDuration(item.countTime)
                binding.tvCountHours.background = ResourcesCompat.getDrawable(itemView.resources,
                    R.drawable.bg_rate_app_mark, null)
                binding.tvCountHours.setTextColor(ContextCompat.getColor(itemView.context,R.color.color_primary_text))
            }

            // The listener is replaced on every bind, so a recycled holder never keeps a listener
            // from an earlier item.
            binding.container.setOnClickListener {
                // The position is read at click time, not at bind time, so it stays correct after
                // items move. NO_POSITION is skipped, which means clicks that arrive while the
                // position is unknown are ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    click.onItemClick(position)
                }
            }
        }
    }
}
