/*
 * Builds and fills the header rows of the expense list in a delegate-based RecyclerView adapter.
 * onCreateViewHolder inflates the section layout, and onBindViewHolder casts the holder and the
 * item before calling bind. bind labels an optional epoch-millisecond date as Today, Yesterday or
 * a formatted date, then sets the title.
 */
package net.allavia.easyprojects.adapters.expenses.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpensesSectionBinding
import net.allavia.easyprojects.model.expenses.ExpenseSectionModel

class ExpensesListSectionAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemExpensesSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpensesListSectionViewHolder(binding)
    }

    /**
     * Both casts throw if this delegate receives any item other than an ExpenseSectionModel, so it
     * must be registered only for that view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        (holder as ExpensesListSectionViewHolder).bind(item as ExpenseSectionModel)
    }


    class ExpensesListSectionViewHolder(private val binding: ItemExpensesSectionBinding) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * The formatter is created on first use and then reused on every bind of this holder, with
         * month names taken from the device locale.
         */
        private val sdf by lazy { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }

        fun bind(item: ExpenseSectionModel) {

            val cal = Calendar.getInstance()
            //There are cases when we need hide date
            if (item.date != null) {
                val timeInMillis = item.date
                cal.timeInMillis = timeInMillis!!
                // This puts the formatter in the current default zone, the same zone the Calendar
                // instances use, so the printed day matches the Today/Yesterday check.
                sdf.timeZone = TimeZone.getDefault()
                binding.tvDateSection.text = getSectionTitle(itemView.context, cal, sdf)
            } else {
                // A null date, such as the one on the unpaid header, blanks the label so that no
                // text remains from an earlier bind of this recycled holder.
                binding.tvDateSection.text = ""
            }
            binding.tvTitleSection.text = item.title
        }

        private fun getSectionTitle(context: Context, calendar: Calendar, sdf: SimpleDateFormat): String {
            val current = Calendar.getInstance()
            // Comparing calendar fields means that any time on the same local day counts as today.
            return if (current[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                    current[Calendar.MONTH] == calendar[Calendar.MONTH] &&
                    current[Calendar.DAY_OF_MONTH] == calendar[Calendar.DAY_OF_MONTH]) {
                context.getString(R.string.today)
            } else {
                // add rolls back across month and year boundaries, so on the first day of a month
                // the previous month's last day is still matched.
                current.add(Calendar.DAY_OF_MONTH, -1)
                if (current[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                        current[Calendar.MONTH] == calendar[Calendar.MONTH] &&
                        current[Calendar.DAY_OF_MONTH] == calendar[Calendar.DAY_OF_MONTH]) {
                    context.getString(R.string.yesterday)
                } else {
                    sdf.format(calendar.time)
                }
            }
        }
    }
}
