/*
 * Renders a date custom field of an expense as a tappable text row with a floating title, a
 * required marker and a separator, and forwards taps to a shared item-click listener. As with the
 * switch delegate, the listener is captured when a holder is created, so it must be set before
 * rows are inflated. Each bind formats the model's calendar, toggles the title and the marker, and
 * picks error or normal colours. It then attaches or clears the tap handler, so a recycled row
 * does not keep a stale one.
 */
package net.allavia.easyprojects.adapters.expenses.edit.customfields

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.OnItemClick
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldDateBinding
import net.allavia.easyprojects.model.expenses.ExpensesCFDateModel
import net.allavia.easyprojects.utils.ConventerSizeUtil

class ExpensesCFDateAdapter : ViewTypeDelegateAdapter {

    private var click: OnItemClick? = null

    fun setOnItemClick(click: OnItemClick) {
        this.click = click
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemExpenseEditCustomFieldDateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ExpenseEditBillableViewHolder(binding, click)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        holder as ExpenseEditBillableViewHolder
        holder.bind(item as ExpensesCFDateModel)
    }

    class ExpenseEditBillableViewHolder(
        private val itemBinding: ItemExpenseEditCustomFieldDateBinding, private val click: OnItemClick?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: ExpensesCFDateModel) {
            itemBinding.tvDateTitle.text = item.fieldName

            // Formats the calendar as two-digit day, month and year separated by slashes; a null
            // calendar leaves x null, so the row shows the hint instead of a value.
            val x = if (item.calendar != null) DateFormat.format("dd/MM/yy", item.calendar?.time!!) as String else null

            // INVISIBLE keeps the title's space, so the row height does not jump when a date is
            // picked.
            itemBinding.tvDateTitle.visibility = if (x.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            itemBinding.tvCustomFieldDate.text = x
            itemBinding.tvCustomFieldDate.hint = item.fieldName

            val pxs21 = ConventerSizeUtil.dpToPx(21).toInt()

            // Required fields get a 21dp-tall marker; otherwise a height of 0 collapses it without
            // changing its visibility.
            itemBinding.tvExpenseCFRequired.layoutParams = itemBinding.tvExpenseCFRequired.layoutParams.apply {
                height = if (item.isRequired) pxs21 else 0
            }
            // Error colours apply only when the field is required, errors are requested and no
            // date is set; every other case resets both views to the normal colour, so a recycled
            // row does not stay red.
            if (item.isRequired && item.showErrorState && x.isNullOrEmpty()) {
                val colorResource = if (item.showErrorState) R.color.error else R.color.black_60_opacity
                itemBinding.tvExpenseCFRequired.setTextColor(
                    ContextCompat.getColor(itemBinding.tvExpenseCFRequired.context, colorResource)
                )
                itemBinding.vSeparator.setBackgroundColor(
                    ContextCompat.getColor(itemBinding.tvExpenseCFRequired.context, colorResource)
                )
            } else {
                val normalColor = ContextCompat.getColor(itemBinding.tvExpenseCFRequired.context, R.color.black_60_opacity)
                itemBinding.tvExpenseCFRequired.setTextColor(normalColor)
                itemBinding.vSeparator.setBackgroundColor(normalColor)
            }

            // The tap reports only the row's adapter position; the listener has to look up the
            // model itself.
            if (item.isEditable) {
                itemBinding.tvCustomFieldDate.setOnClickListener {
                    // If layout changes while operation on going, position is invalid. So check again.
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        click?.onItemClick(position)
                    }
                }
            } else {
                itemBinding.tvCustomFieldDate.setOnClickListener(null)
            }
        }
    }
}
