package net.allavia.easyprojects.fragments.kanban.utils

import net.allavia.easyprojects.model.kanban.Board
import net.allavia.easyprojects.model.kanban.Status
import net.allavia.easyprojects.model.kanban.Task

/**
 * Класс для поиска позиции элементов в [Board.statuses] по идентификатору таска [Task.id]
 */
class PositionUtil {
    companion object {

        /**
         * Возвращает позицию статуса таска в [mBoard] по идентификатору
         * @param taskId [Task.id]
         * @param mBoard описание борды
         */
        fun posColumn(taskId: Int, mBoard: Board): Int {
            // Returns -1 when no status holds a task with this id. If several statuses hold it,
            // the first one in board order wins.
            mBoard.getStatuses().firstOrNull {
                it.tasks.isNotEmpty() && it.tasks.any { it.id == taskId }
            }.apply {
                return if (this != null)
                    mBoard.getStatuses().indexOf(this)
                else
                    -1
            }
        }

        /**
         * Возвращает позицию таска в списке задач его статуса [Status.tasks] по идентификатору
         * @param taskId [Task.id]
         * @param mBoard описание борды
         */
        fun posCard(taskId: Int, mBoard: Board): Int {
            // Returns the task's index within the first status that holds it, or -1 when no status
            // does.
            mBoard.getStatuses().firstOrNull { status ->
                status.tasks.any { it.id == taskId }
            }?.let { status ->
                status.tasks.firstOrNull { it.id == taskId }?.let { task ->
                    return status.tasks.indexOf(task)
                }
            }
            return -1
        }
    }
}
