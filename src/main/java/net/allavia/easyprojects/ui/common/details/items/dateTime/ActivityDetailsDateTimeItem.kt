/*
 * Describes the dates block of a details screen as a FlexibleAdapter row. It carries the title,
 * expand state, start, end and planned end dates, duration values, edit-permission flags, and
 * callbacks for taps and duration edits. createViewHolder hands the callbacks to an
 * ActivityDetailsDateTimeViewHolder once. bindViewHolder passes only the data fields, so a reused
 * holder keeps the callbacks of the item that created it.
 */
package net.allavia.easyprojects.ui.common.details.items.dateTime

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemDateTimeActivityDetailsBinding

class ActivityDetailsDateTimeItem(
    val datesTitle: String,
    val isExpandedDates: Boolean,
    val startDate:String,
    val endDate: String,
    var durationTitle: String?,
    var durationValue: String,
    val plannedEndDate: String?,
    val isStartDateAccess: Boolean,
    val isDurationAccess: Boolean,
    val isEndDateAccess: Boolean,
    val onDateClick: () -> Unit,
    val onStartDateClick: () -> Unit,
    val onEndDateClick: () -> Unit,
    val onDurationClick: () -> Unit,
    val onDurationChanges: (it: String) -> Unit,
    val onEditorGetFocus: (View) -> Unit = {},
    val onEditorLostFocus: () -> Unit = {}

) : AbstractFlexibleItem<ActivityDetailsDateTimeViewHolder>() {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: ActivityDetailsDateTimeViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored; every bind pushes all ten data fields in constructor order.
        holder.bind(
            datesTitle,isExpandedDates,
            startDate,endDate,durationTitle,durationValue,plannedEndDate,
            isStartDateAccess,isDurationAccess,isEndDateAccess
        )

    }

    override fun equals(other: Any?): Boolean {
        // Only the five date and duration values take part. An item differing solely in
        // datesTitle, isExpandedDates or an access flag still compares equal, and any other type
        // gives false.
        return (other as? ActivityDetailsDateTimeItem)?.let {
            (startDate == it.startDate
                    && endDate == it.endDate
                    && durationValue == it.durationValue
                    && plannedEndDate == it.plannedEndDate
                    && durationTitle == it.durationTitle)

        } ?: false

    }


    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ActivityDetailsDateTimeViewHolder {
        val binding = ItemDateTimeActivityDetailsBinding.bind(view)
        // Each callback is wrapped in a lambda that calls this item's property when the event
        // fires; the two focus callbacks default to doing nothing.
        return ActivityDetailsDateTimeViewHolder(
            binding,adapter,{onDateClick.invoke()},
            {onStartDateClick.invoke()},{onEndDateClick.invoke()},{onDurationClick.invoke()},
            {onDurationChanges.invoke(it)},{onEditorGetFocus.invoke(it)},{onEditorLostFocus.invoke()})
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_date_time_activity_details
    }



}
