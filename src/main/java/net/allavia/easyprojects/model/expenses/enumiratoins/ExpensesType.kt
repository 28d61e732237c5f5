/*
 * Picks project or activity expenses. requestType gives the request string ("projects", or "tasks"
 * for ACTIVITIES), and title gives the display label.
 */
package net.allavia.easyprojects.model.expenses.enumiratoins

enum class ExpensesType {
    PROJECTS {
        override fun requestType(): String {
            return "projects"
        }

        override fun title(): String {
            return "Projects"
        }
    },
    ACTIVITIES {
        override fun requestType(): String {
            return "tasks"
        }

        override fun title(): String {
            return "Activities"
        }
    };

    abstract fun requestType(): String
    abstract fun title(): String
}
