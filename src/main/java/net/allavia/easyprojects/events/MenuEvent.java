/*
 * Event classes whose fields are set only in constructors; overloaded constructors let one event
 * carry either just a flag or a model object with it.
 */
package net.allavia.easyprojects.events;

import java.util.List;

import net.allavia.easyprojects.model.expenses.ExpensePModel;
import net.allavia.easyprojects.model.kanban.TaskStatuses;
import net.allavia.easyprojects.model.timeLogs.TimeLog;

public class MenuEvent {

    /**
     * Has no fields; only its type is meaningful to a receiver.
     */
    public static class SetSoftInputMode {
        public SetSoftInputMode() {
        }
    }

    public static class OpenActivityAddExpense {
        private final boolean wasCreated;
        private ExpensePModel expenseModel;

        /**
         * Leaves expenseModel null, so receivers must check getExpenseModel() before using it.
         */
        public OpenActivityAddExpense(final boolean wasCreated) {
            this.wasCreated = wasCreated;
        }

        /**
         * Forces wasCreated to false and carries the given expense instead.
         */
        public OpenActivityAddExpense(ExpensePModel expensePModel) {
            this.wasCreated = false;
            this.expenseModel = expensePModel;
        }

        public ExpensePModel getExpenseModel() {
            return expenseModel;
        }

        public boolean wasCreated() {
            return wasCreated;
        }
    }

    public static class OpenActivitySortColumnsKanban {
        private List<TaskStatuses> columns;

        public OpenActivitySortColumnsKanban(List<TaskStatuses> columns){
            if(this.columns != null)
                this.columns.clear();
            // Keeps the caller's list itself, not a copy, so later changes by the caller show
            // through getColumns().
            this.columns = columns;
        }

        public List<TaskStatuses> getColumns() {
            return columns;
        }
    }

    public static class OpenActivityAddTimeLog {
        private final boolean isCreate;
        private TimeLog timeLog;

        /**
         * With this constructor timeLog stays null.
         */
        public OpenActivityAddTimeLog(final boolean isCreate){
            this.isCreate = isCreate;
        }
        public OpenActivityAddTimeLog(final TimeLog timeLog, final boolean isCreate){
            this.isCreate = isCreate;
            this.timeLog = timeLog;
        }

        public TimeLog getTimeLog() {
            return timeLog;
        }

        public boolean isCreate() {
            return isCreate;
        }
    }

}
