package net.allavia.easyprojects.events;

/**
 * Kanban board events, one nested class per event.
 */
public class KanbanEvent {

    /**
     * A project was picked in the project search dialog; the board switches to it.
     */
    public static class KanbanChoiseNewProject {
        private final long id;
        private final String name;

        public KanbanChoiseNewProject(final long id, final String name) {
            this.id = id;
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
