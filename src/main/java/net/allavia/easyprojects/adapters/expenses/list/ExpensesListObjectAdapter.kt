/*
 * Creates and binds expense rows: the title, the formatted amount with the project's currency
 * symbol, the billed and billable badges, and the inline divider. Badge visibility and height
 * depend on the expense flags and on a license-plan flag. That flag is read once from
 * SharedPreferencesRepository when the adapter is built and passed into every holder. Taps are
 * reported as adapter positions through the OnItemClick set by the list adapter.
 */
package net.allavia.easyprojects.adapters.expenses.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import net.allavia.easyprojects.R
import net.allavia.easyprojects.adapters.common.OnItemClick
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseListObjectBinding
import net.allavia.easyprojects.model.expenses.ExpensePModel
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.utils.ConventerSizeUtil

class ExpensesListObjectAdapter () : ViewTypeDelegateAdapter {
    private var click: OnItemClick? = null
    /**
     * Read once per adapter instance, so a later plan change shows only after the adapter is
     * recreated.
     */
    private val isPsFeatureEnabled = SharedPreferencesRepository.getCurrentLicensePlan().isPSFeaturesEnabled()

    fun setOnItemClick(click: OnItemClick) {
        this.click = click
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ExpensesListObjectViewHolder(
            ItemExpenseListObjectBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), click, isPsFeatureEnabled
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        (holder as ExpensesListObjectViewHolder).bind(item as ExpensePModel)
    }

    class ExpensesListObjectViewHolder(
        private val binding: ItemExpenseListObjectBinding,
        private val click: OnItemClick?,
        private val isPsFeatureEnabled: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ExpensePModel) {
            // Falls back to the project name when the expense has no task name.
            binding.tvTitle.text = if (item.taskName.isEmpty()) {
                item.projectName
            } else {
                item.taskName
            }
            // The pattern always gives exactly two decimals, with grouping symbols taken from the
            // default locale. Under an English locale, 1234.5 becomes 1,234.50 and 0 becomes 0.00.
            val amount = DecimalFormat(
                "###,##0.00", DecimalFormatSymbols(Locale.getDefault())
            ).format(item.amount)
            binding.tvAmount.text = binding.root.context.getString(
                R.string.expenses_amount, item.projectCurrencySymbol, amount
            )
            // Every branch sets the visibility of both badges, because holders are recycled and
            // would otherwise keep the previous row's state. Billed and billable together show two
            // badges; billable alone shows one, on the right.
            if (item.billed && item.billable && isPsFeatureEnabled) {
                binding.tvExpensesRight.text = binding.root.context.getString(R.string.expenses_billed)
                binding.tvExpensesRight.visibility = View.VISIBLE
                binding.tvExpensesLeft.text  = binding.root.context.getString(R.string.expenses_billable)
                binding.tvExpensesLeft.visibility = View.VISIBLE
            }
            else if (item.billable && isPsFeatureEnabled) {
                binding.tvExpensesRight.text = binding.root.context.getString(R.string.expenses_billable)
                binding.tvExpensesRight.visibility = View.VISIBLE
                binding.tvExpensesLeft.visibility = View.INVISIBLE
            } else {
                binding.tvExpensesRight.visibility = View.INVISIBLE
                binding.tvExpensesLeft.visibility = View.INVISIBLE
            }
            val px22 = ConventerSizeUtil.dpToPx(22).toInt()
            binding.tvExpensesRight.layoutParams = binding.tvExpensesRight.layoutParams.apply {
                // The height collapses to 0 when neither flag is set or the feature is off. With
                // the feature on, an expense that is billed but not billable keeps the 22dp height
                // while both badges stay invisible.
                this.height = if ((!item.billed && !item.billable) || !isPsFeatureEnabled) 0 else px22
            }
            binding.tvExpensesLeft.layoutParams = binding.tvExpensesLeft.layoutParams.apply {
                this.height = if ((!item.billed && !item.billable) || !isPsFeatureEnabled) 0 else px22
            }
            binding.viewDivider.visibility = if (item.showInlineSeparator) View.VISIBLE else View.INVISIBLE
            binding.cExpenses.setOnClickListener {
                val ExpensesListPos = bindingAdapterPosition
                if (ExpensesListPos != RecyclerView.NO_POSITION) {
                    click?.onItemClick(ExpensesListPos)
                }
            }
        }
    }
}
