/*
 * Shows a user's completed tasks in a RecyclerView as one flat list that mixes section headers,
 * task rows and a single show-more row. All three kinds are SectionNameInterface items, and the
 * view type is chosen from the item itself: Task instances are task rows, and the show-more row is
 * picked by a fixed nameSection text. setCompletedTasksList diffs a new list against the current
 * one and dispatches the changes. It then sends a SECTION payload over the whole range, and the
 * payload-aware onBindViewHolder uses it to refresh headers and recompute task dividers. Clicks
 * are resolved to the item at the holder's current position when they happen and are forwarded to
 * MyCompletedAssignmentsListener.
 */
package net.allavia.easyprojects.ui.myAssignments.pageCompletedTasks.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.databinding.ItemMyAssignmentSectionBinding
import net.allavia.easyprojects.databinding.ItemMyAssignmentShowMoreButtonBinding
import net.allavia.easyprojects.databinding.ItemMyAssignmentTaskCompletedBinding
import net.allavia.easyprojects.model.Task
import net.allavia.easyprojects.ui.myAssignments.adapters.MyTasksCallBack
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionNameInterface
import net.allavia.easyprojects.ui.myAssignments.adapters.SectionViewHolder
import net.allavia.easyprojects.ui.myAssignments.adapters.TypeUpdate

/**
 * Renders completed-task rows, section headers and the show-more row; isVisibleIdTasks is passed
 * unchanged to every task row bind.
 */
class MyCompletedAssignmentsPageAdapter(
    private val isVisibleIdTasks: Boolean,
    private val taskClickListener: MyCompletedAssignmentsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the displayed items in order. setCompletedTasksList changes it in place and does not
     * replace it.
     */
    private var mListCompletedTasks = arrayListOf<SectionNameInterface>()

    /**
     * Starts true; only setVisibleBtnShowMore changes it, and ShowMoreHolder.bind reads it.
     */
    private var isVisibleBtnShowMore = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_TASK -> {
                val binding = ItemMyAssignmentTaskCompletedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return TaskViewHolder(binding).also { holder ->
                    binding.tvIdTask.setOnClickListener {
                        // The position is read when the click happens because the holder may have
                        // been moved or rebound since creation; NO_POSITION is skipped while an
                        // update is pending.
                        val pos = holder.adapterPosition
                        if (pos != RecyclerView.NO_POSITION && mListCompletedTasks[pos] is Task) {
                            taskClickListener.onCopyTaskIdClick((mListCompletedTasks[pos] as Task).id.toLong())
                        }
                    }

                    binding.constContainer.setOnClickListener {
                        val pos = holder.adapterPosition
                        if (pos != RecyclerView.NO_POSITION && mListCompletedTasks[pos] is Task) {
                            taskClickListener.onOpenTaskDetailsClick((mListCompletedTasks[pos] as Task).id.toLong())
                        }
                    }

                    binding.tvAddTimeEntry.setOnClickListener {
                        val pos = holder.adapterPosition
                        if (pos != RecyclerView.NO_POSITION && mListCompletedTasks[pos] is Task) {
                            taskClickListener.onAddTimeLogsClick((mListCompletedTasks[pos] as Task))
                        }
                    }
                }
            }
            TYPE_SECTION -> {
                val binding = ItemMyAssignmentSectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return SectionViewHolder(binding)
            }
            else -> {
                val binding = ItemMyAssignmentShowMoreButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ShowMoreHolder(binding).also { holder ->
                    binding.llShowMore.setOnClickListener {
                        // The click carries no item data, so only a valid position is required
                        // before notifying the listener.
                        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                            taskClickListener.onShowMoreClick()
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolder && holder.itemViewType == TYPE_TASK) {
            // The cast holds because getItemViewType returns TYPE_TASK only for Task items.
            val task = mListCompletedTasks[position] as Task
            // Divider is shown when the next item is a task, this is the last task, or the show-more button follows
            val showBottomDivider = if (mListCompletedTasks.size > position + 1 &&
                mListCompletedTasks[position + 1] is Task ||
                mListCompletedTasks.lastIndex == position &&
                mListCompletedTasks[position] is Task
            ) {
                true
            } else {
                // The divider is hidden only before a section header. For example, with [header A,
                // task, header B, task], position 1 gets no divider and position 3 (the last item)
                // gets one.
                mListCompletedTasks.size > position + 1 &&
                        mListCompletedTasks.getOrNull(position + 1)?.nameSection ?: "" == "Show more button"
            }

            holder.bind(task, isVisibleIdTasks, showBottomDivider)
        } else if (holder is SectionViewHolder && holder.itemViewType == TYPE_SECTION) {
            // The second argument is false only for a header in the first row.
            holder.bind(mListCompletedTasks[position].nameSection, position != 0)
        } else if (holder is ShowMoreHolder && holder.itemViewType == TYPE_SHOW_MORE) {
            holder.bind(isVisibleBtnShowMore)
        }
    }

    /**
     * A SECTION payload rebinds section headers and task rows. Show-more rows are left untouched,
     * and other payloads are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                if (payload is TypeUpdate) {
                    when (payload) {
                        TypeUpdate.SECTION -> {
                            if (holder is SectionViewHolder) {
                                holder.bind(mListCompletedTasks[position].nameSection, position != 0)
                            } else if (holder is TaskViewHolder) {
                                // A full task bind recomputes the divider, which depends on the
                                // neighbouring item after inserts or removals.
                                onBindViewHolder(holder, position)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mListCompletedTasks[position] is Task) {
            TYPE_TASK
        } else {
            // Any non-task item whose nameSection differs from this exact text is treated as a
            // header.
            if (mListCompletedTasks[position].nameSection != "Show more button") {
                TYPE_SECTION
            } else {
                TYPE_SHOW_MORE
            }
        }
    }

    fun setVisibleBtnShowMore(isVisible: Boolean = true) {
        if (isVisibleBtnShowMore != isVisible) {
            isVisibleBtnShowMore = isVisible
            // Rebinding every row is what carries the new flag into the show-more holder.
            notifyDataSetChanged()
        }
    }

    fun setCompletedTasksList(tasks: Collection<SectionNameInterface> = arrayListOf()) {
        if (tasks != mListCompletedTasks) {
            // The diff is calculated before the clear below, because the callback receives this
            // same list object as the old list.
            val diffCallBack = MyTasksCallBack(this.mListCompletedTasks, tasks.toList())
            val diffResult = DiffUtil.calculateDiff(diffCallBack)
            this.mListCompletedTasks.clear()
            this.mListCompletedTasks.addAll(tasks)
            diffResult.dispatchUpdatesTo(this)
        }
        // Always runs, even for an equal list, so every section header and task row rebinds with
        // its current position. The show-more row ignores this payload.
        notifyItemRangeChanged(0, itemCount, TypeUpdate.SECTION)
    }

    override fun getItemCount(): Int = mListCompletedTasks.size

    /**
     * Returns null for any position outside the list, so callers don't need to check bounds.
     */
    fun getItemByPos(pos: Int): SectionNameInterface? {
        return mListCompletedTasks.getOrNull(pos)
    }

    /**
     * The adapter sends task ids as Long, converted from Task.id, except for adding time, which
     * needs the whole Task.
     */
    interface MyCompletedAssignmentsListener {
        fun onCopyTaskIdClick(taskId: Long)

        fun onOpenTaskDetailsClick(taskId: Long)

        fun onAddTimeLogsClick(task: Task)

        fun onShowMoreClick()
    }

    companion object {
        private const val TYPE_TASK = 0
        private const val TYPE_SECTION = 1
        private const val TYPE_SHOW_MORE = 2
    }
}
