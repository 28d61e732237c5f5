/*
 * Feeds a RecyclerView from one flat list that mixes section headers and Task rows, choosing the
 * view type by whether the row is a Task. Click handlers are attached once per holder and look up
 * the current row by adapterPosition before calling MyActiveAssignmentsListener.
 * setActiveTasksList diffs with MyTasksCallBack, swaps the contents and dispatches the changes. It
 * then sends a SECTION payload over every row so that dividers follow the new neighbours. The
 * project-name, disabled-fields and schedule settings apply to every task row, and changing one
 * rebinds the whole list.
 */
package net.allavia.easyprojects.ui.myAssignments.pageActiveTasks.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemMyAssignmentSectionBinding
import net.allavia.easyprojects.databinding.ItemMyAssignmentTaskActiveBinding
import net.allavia.easyprojects.db.schedule.Schedule
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.ui.myAssignments.adapters.MyTasksCallBack
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionNameInterface
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionViewHolder
import net.allavia.easyprojects.ui.myAssignments.adapters.TypeUpdate

class MyActiveAssignmentsPageAdapter(
    private var isVisibleIdActivity: Boolean,
    private val taskClickListener: MyActiveAssignmentsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cleared and refilled in place, so the diff callback and the click handlers always read the
     * list currently shown.
     */
    private var mListActiveTasks: ArrayList<SectionNameInterface> = arrayListOf()
    private var isVisibleProjectName = true
    private var isDisableFields = false
    private var schedule: Schedule? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header rows inflate through DataBindingUtil; every other view type becomes a
        // TaskViewHolder.
        if (viewType == TYPE_SECTION) {
            val binding = DataBindingUtil.inflate<ItemMyAssignmentSectionBinding>(
                LayoutInflater.from(parent.context), R.layout.item_my_assignment_section, parent, false
            )
            return SectionViewHolder(binding)
        }
        val binding = ItemMyAssignmentTaskActiveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // TaskViewHolder supplies the task and position for the done checkbox, and both go
        // straight to the listener.
        val holder = TaskViewHolder(binding) { task, position ->
            taskClickListener.onCheckDoneTask(task, position)
        }
        // The handlers outlive any single bind, so they read adapterPosition at click time.
        // NO_POSITION means the row is not currently laid out, and the tap is dropped.
        binding.tvIdTask.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                if (mListActiveTasks[position] is Task) {
                    taskClickListener.onCopyTaskIdClick((mListActiveTasks[position] as Task).id.toLong())
                }
            }
        }
        binding.tvStatus.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // The status tap is forwarded only for tasks with isCanEdit; otherwise it does
                // nothing.
                if (mListActiveTasks[position] is Task && (mListActiveTasks[position] as Task).isCanEdit) {
                    taskClickListener.onChangeStatusClick((mListActiveTasks[position] as Task))
                }
            }
        }
        binding.imgvDependency.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                if (mListActiveTasks[position] is Task) {
                    taskClickListener.onShowMsgDependency()
                }
            }
        }
        binding.constContainer.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                if (mListActiveTasks[position] is Task) {
                    taskClickListener.onOpenTaskDetailsClick((mListActiveTasks[position] as Task).id.toLong())
                }
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A full bind for a task reads both neighbours, so a change to one row can require
        // rebinding the rows around it.
        if (holder is TaskViewHolder && holder.itemViewType == TYPE_TASK) {
            val task = mListActiveTasks[position] as Task
            // Divider shown when the next item is a task, or on the last task of the list
            val isVisibleDivider =
                (mListActiveTasks.size > position + 1 && mListActiveTasks[position + 1] is Task) || (mListActiveTasks.lastIndex == position && mListActiveTasks[position] is Task)
            // For [header, A, B, header, C], A gets a divider because B follows it, B gets none
            // because a header follows, and C gets one because it is last.
            holder.bind(
                task, isVisibleIdActivity, isVisibleDivider, isVisibleProjectName, isDisableFields, schedule
            )
        } else if (holder is SectionViewHolder && holder.itemViewType == TYPE_SECTION)
            // Only the header at position 0 is bound with isVisibleDivider false.
            holder.bind(mListActiveTasks[position].nameSection, position != 0)
    }

    /**
     * Boolean payloads come from taskDoneStateChange and update only the task name state.
     * TypeUpdate.SECTION rebinds headers and tasks, and other payloads are ignored. An empty payload list
     * means a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // RecyclerView may merge several payloads into one call, so each is applied in turn.
            for (payload in payloads) {
                if (payload is Boolean) {
                    if (holder is TaskViewHolder)
                        // The cast requires a Task at this position, which is why
                        // taskDoneStateChange must target task rows.
                        holder.updateTaskName(mListActiveTasks[position] as Task, payload)
                } else if (payload is TypeUpdate) {
                    when (payload) {
                        TypeUpdate.SECTION -> {
                            if (holder is SectionViewHolder)
                                holder.bind(mListActiveTasks[position].nameSection, position != 0)
                            else if (holder is TaskViewHolder)
                                // Tasks get a full bind here because their divider depends on
                                // neighbours that may have moved.
                                onBindViewHolder(holder, position)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    fun setVisibleProjectName(isVisible: Boolean) {
        // Equal values skip notifyDataSetChanged, because each call rebinds every row.
        if (isVisibleProjectName != isVisible) {
            isVisibleProjectName = isVisible
            notifyDataSetChanged()
        }
    }

    fun setDisableFields(isDisable: Boolean) {
        if (isDisableFields != isDisable) {
            isDisableFields = isDisable
            notifyDataSetChanged()
        }
    }

    fun setSchedule(sch: Schedule?) {
        // Uses Schedule's equals, so an equal but different instance is not stored and causes no
        // rebind.
        if (schedule != sch) {
            schedule = sch
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any row that is not a Task is treated as a section header.
        return if (mListActiveTasks[position] !is Task) TYPE_SECTION else TYPE_TASK
    }

    fun setActiveTasksList(tasks: Collection<SectionNameInterface> = arrayListOf()) {
        // When the incoming collection equals the current list, the diff is skipped, but the
        // SECTION rebind below still runs.
        if (tasks != mListActiveTasks) {
            // The diff must run before clear, because the callback holds mListActiveTasks itself
            // as the old list. Dispatch runs after the swap so that getItemCount already reports
            // the new size when RecyclerView applies the updates.
            val result = DiffUtil.calculateDiff(MyTasksCallBack(mListActiveTasks, tasks.toList()))
            mListActiveTasks.clear()
            mListActiveTasks.addAll(tasks)
            result.dispatchUpdatesTo(this)
        }
        // Rebind section headers and tasks so their dividers follow the current positions
        notifyItemRangeChanged(0, itemCount, TypeUpdate.SECTION)
    }

    override fun getItemCount(): Int {
        return mListActiveTasks.size
    }

    /**
     * Sends isDone as a Boolean payload, so only the task name state is updated. The position must
     * hold a Task.
     */
    fun taskDoneStateChange(position: Int, isDone: Boolean) {
        notifyItemChanged(position, isDone)
    }

    fun getItemByPos(pos: Int): SectionNameInterface? {
        // Returns null for an out-of-range position such as -1 or the list size, instead of
        // throwing.
        return mListActiveTasks.getOrNull(pos)
    }


    /**
     * Row taps arrive here, with task ids converted from Task.id to Long.
     */
    interface MyActiveAssignmentsListener {
        fun onCheckDoneTask(task: Task, position: Int)
        fun onOpenTaskDetailsClick(taskId: Long)
        fun onCopyTaskIdClick(taskId: Long)
        fun onChangeStatusClick(task: Task)
        fun onShowMsgDependency()
    }

    companion object {
        /**
         * These values only tell the two view types apart inside this adapter.
         */
        private const val TYPE_TASK = 0
        private const val TYPE_SECTION = 1
    }
}
