/*
 * Sort direction with an Int code, a lowercase display title and a short web title, "Asc" or
 * "Desc".
 */
package net.allavia.easyprojects.model.expenses.enumiratoins

enum class ExpensesSorting(val value: Int) {
    ASCENDING(0) {
        override fun title(): String {
            return "ascending"
        }

        override fun webTitle(): String {
            return "Asc"
        }
    },
    DESCENDING(1) {
        override fun title(): String {
            return "descending"
        }

        override fun webTitle(): String {
            return "Desc"
        }
    };

    abstract fun title(): String
    abstract fun webTitle(): String

    companion object {
        /**
         * Scans the values for a matching code. first throws NoSuchElementException for any code
         * other than 0 or 1.
         */
        fun fromInt(value: Int): ExpensesSorting {
            return values().first { it.value == value }
        }
    }
}
