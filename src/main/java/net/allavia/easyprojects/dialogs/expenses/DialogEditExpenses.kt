/*
 * Asks for confirmation, after a warning, before an expense is edited. newInstance puts the
 * ExpensePModel in the arguments as a Serializable. When the user confirms, it is read back and
 * passed to the hosting activity through EditExpense. The negative button dismisses the dialog.
 */
package net.allavia.easyprojects.dialogs.expenses

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import net.allavia.easyprojects.R
import net.allavia.easyprojects.model.expenses.ExpensePModel
import net.allavia.easyprojects.utils.Popups

class DialogEditExpenses : DialogFragment() {

    interface EditExpense {

        fun editExpense(expense: ExpensePModel?)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val popup = Popups(context).getAttentionPopup(getString(R.string.expenses_cant_edit_warning))
        // Confirming does nothing if the activity does not implement EditExpense. Both listeners
        // are attached only when the popup has a builder.
        popup.builder?.onPositive { dialog, action ->
            if (activity is EditExpense) {
                val expense = requireArguments().getSerializable(KEY_EXPENSES_EDIT) as ExpensePModel
                (activity as EditExpense).editExpense(expense)
            }
        }

        popup.builder?.onNegative { dialog, action -> dismiss() }

        return popup

    }

    companion object {

        private const val KEY_EXPENSES_EDIT = "EXPENSES_EDIT"

        fun newInstance(expense: ExpensePModel): DialogEditExpenses {
            val dialog = DialogEditExpenses()

            val args = Bundle()
            args.putSerializable(KEY_EXPENSES_EDIT, expense)
            dialog.arguments = args

            return dialog
        }

    }

}
