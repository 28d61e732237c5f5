/*
 * Holds the column checklist and turns it into the set of status ids to persist. setListStatuses
 * builds the checklist once from the incoming statuses and the ids saved in
 * SharedPreferencesRepository. updateList swaps in the adapter's edited list. getArrayIds merges
 * the current checks with the saved ids so the activity can store them.
 */
package net.allavia.easyprojects.ui.choiceKanbanColumns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.allavia.easyprojects.model.kanban.TaskStatuses
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.ui.choiceKanbanColumns.adapter.StatusKanbanModel
import net.allavia.easyprojects.ui.common.BaseViewModel

class KanbanColumnsViewModel: BaseViewModel() {

    private val _listStatuses = MutableLiveData<ArrayList<StatusKanbanModel>>()

    val listStatuses: LiveData<ArrayList<StatusKanbanModel>>
        get() = _listStatuses

    fun setListStatuses(list: ArrayList<TaskStatuses>) {
        // The inherited isFirstInit flag makes later calls do nothing, for example after onCreate
        // runs again on a configuration change.
        if (isFirstInit) {
            isFirstInit = false
            _listStatuses.value = null
            val statusModels = arrayListOf<StatusKanbanModel>()
            val idsColumnStatuses = SharedPreferencesRepository.getIdsColumnStatuses()
            // With no saved selection, every column starts checked.
            if (idsColumnStatuses == null ) {
                list.forEach { taskStatuses ->
                    val statusKanbanModel = StatusKanbanModel(taskStatuses, true)
                    statusModels.add(statusKanbanModel)
                }
                _listStatuses.value = statusModels
            } else {
                list.forEach { taskStatuses ->
                    val statusKanbanModel = StatusKanbanModel(taskStatuses)
                    if (idsColumnStatuses.contains(statusKanbanModel.status.id.toLong())) {
                        statusKanbanModel.isChecked = true
                    }
                    statusModels.add(statusKanbanModel)
                }
                _listStatuses.value = statusModels
            }
        }
    }

    fun updateList(list: ArrayList<StatusKanbanModel>) {
        _listStatuses.value = list
    }

    /**
     * Saved ids for statuses absent from the current list are kept. For example, saved {1,2,9},
     * with 1 and 3 checked and 2 unchecked, gives {1,9} union {1,3}, which is 1, 9, 3. The union
     * also drops duplicates.
     */
    fun getArrayIds(): LongArray {
        val list = _listStatuses.value ?: arrayListOf()
        val idsColumnStatuses = SharedPreferencesRepository.getIdsColumnStatuses()
        val listIds = list
            .filter { statusKanbanModel -> statusKanbanModel.isChecked }
            .map { statusKanbanModel -> statusKanbanModel.status.id.toLong() }
        // With nothing saved yet, only the currently checked ids are returned.
        if (idsColumnStatuses == null ) {
            return listIds.toLongArray()
        } else {
            val listUncheckeds = list.filter { statusKanbanModel -> !statusKanbanModel.isChecked }.map { statusKanbanModel -> statusKanbanModel.status.id.toLong() }
            return idsColumnStatuses.filter { status -> !listUncheckeds.contains(status) }.union(listIds).toLongArray()
        }
    }

    override fun onResume() {
    }
}
