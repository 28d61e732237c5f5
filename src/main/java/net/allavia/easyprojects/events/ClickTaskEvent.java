/*
 * Event pairing a fragment name with an int task id, both fixed at construction and read back
 * through getters.
 */
package net.allavia.easyprojects.events;

public class ClickTaskEvent {

    public static class RefreshTaskById {

        private final String fragmentName;
        private final int taskId;

        public RefreshTaskById(final String fragmentName, final int taskId) {
            this.fragmentName = fragmentName;
            this.taskId = taskId;
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public int getTaskId() {
            return taskId;
        }
    }
}
