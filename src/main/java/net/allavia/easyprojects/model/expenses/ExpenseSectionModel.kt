/*
 * Section header list item that holds an optional date and a title.
 */
package net.allavia.easyprojects.model.expenses

import java.io.Serializable
import java.util.Calendar
import net.allavia.easyprojects.adapters.common.AdapterConstant
import net.allavia.easyprojects.adapters.common.ViewType

class ExpenseSectionModel(val date: Long?, val title: String): ViewType,
    Serializable {


    /**
     * Calendar.MONTH is zero-based, so a January date prints "month:0". The default Object string
     * is appended after the date. A null date yields "", even when title is set.
     */
    override fun toString(): String {
        if (date != null) {

            val c = Calendar.getInstance()
            c.timeInMillis = date

            return "year:" + c[Calendar.YEAR] + "; month:" + c[Calendar.MONTH] + "; day:" + c[Calendar.DAY_OF_MONTH] + ": " + super.toString()
        }
        return ""
    }

    override fun getViewType(): Int {
        return AdapterConstant.EXPENSES_SECTION
    }
}
