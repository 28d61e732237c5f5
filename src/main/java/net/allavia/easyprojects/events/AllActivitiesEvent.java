/*
 * Groups small event objects as nested classes; each carries only data set in its constructor and
 * exposes it through getters, while the UI group holds events with little or no payload.
 */
package net.allavia.easyprojects.events;

import kotlin.Pair;

import net.allavia.easyprojects.model.Task;

public class AllActivitiesEvent {

    public static class UpdateTaskInList {
        private final Task task;
        private final boolean delete;

        /**
         * The delete flag travels with the task, so one event type covers both removal and update
         * for a receiver.
         */
        public UpdateTaskInList(Task task, boolean delete) {
            this.task = task;
            this.delete = delete;
        }

        public Task getTask() {
            return task;
        }

        public boolean isDelete() {
            return delete;
        }
    }

    public static class SmoothToPosition {

        private final int position;

        public SmoothToPosition(final int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class UI {
        public static class NewTaskWasCreate {
            private final int taskId;

            /**
             * The parameter named task holds the new task's int id, stored in taskId.
             */
            public NewTaskWasCreate(int task) {
                this.taskId = task;
            }

            public int getTaskId() {
                return taskId;
            }
        }

        /**
         * Carries no data; its type alone is the signal.
         */
        public static class Refresh {
        }

        public static class ShowErrorPopup {
            /**
             * A kotlin.Pair of Integer and String; Java readers use getFirst() and getSecond().
             */
            private final Pair<Integer, String> errorPair;

            public ShowErrorPopup(Pair<Integer, String> errorPair) {
                this.errorPair = errorPair;
            }

            public Pair<Integer, String> getErrorPair() {
                return errorPair;
            }
        }
    }
}
