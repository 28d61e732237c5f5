/*
 * Shows tasks grouped under expandable parent rows and keeps that two-level list in step with
 * paged data. setData replaces all parents at once. The two add methods extend the list, and
 * removeAt, updateAt and updateChunkTasks edit single rows; each is followed by the matching
 * notify call. Binding a child that is not yet loaded asks the listener for its chunk, and
 * updateChunkTasks later writes the loaded tasks back into their rows. Clicks from child holders
 * pass through this adapter to a single OnItemClickListener, which has to be set before rows bind.
 */
package net.allavia.easyprojects.adapters.allActivities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.model.ParentListItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.adapters.allActivities.holders.TaskChildViewHolder;
import net.allavia.easyprojects.adapters.allActivities.holders.TaskParentViewHolder;
import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.model.Task;
import net.allavia.easyprojects.model.TaskParentItem;

public class TaskAdapter extends ExpandableRecyclerAdapter<TaskParentViewHolder, TaskChildViewHolder>
        implements TaskChildViewHolder.OnItemClickListener {

    private final LayoutInflater inflater;
    private final List<TaskParentItem> parentItemList;
    private final String currentActivity;
    /**
     * Receives forwarded clicks, chunk requests and scroll positions; it is dereferenced directly,
     * so it must be set before any child binds or a notification position is computed.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Id of the task located by the notification search; updateChunkTasks resets it to -1 once it
     * marks that task expandable.
     */
    private long notificationTaskId;
    /**
     * Cached user id; 0 means it has not been read yet (see currentUserId()).
     */
    private int currentUserId;
    /**
     * Subscription of the latest updateChunkTasks run, ended by unsubscribeUpdateChunkTasksSbs.
     */
    private Disposable updateChunkTasksSbs;

    public interface OnItemClickListener {
        void onTaskClick(int parentPosition, int childPosition, long id);

        void onLoadStatusClick(Task task);

        void getCurrentChunk(int chunkId);

        void scrollToNotificationPosition(int position);
    }

    /**
     * The same list object goes to the superclass and is kept here for all edits. The activity's
     * simple class name is handed to every child holder on bind.
     */
    public TaskAdapter(Context context, List<TaskParentItem> parentItemList) {
        super(parentItemList);
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        this.inflater = LayoutInflater.from(contextWeakReference.get());
        this.parentItemList = parentItemList;
        this.currentActivity = contextWeakReference.get().getClass().getSimpleName();
    }

    @Override
    public TaskParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View recipeView = inflater.inflate(R.layout.item_all_activities_section_task, parentViewGroup, false);
        return new TaskParentViewHolder(recipeView);
    }

    @Override
    public TaskChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View ingredientView = inflater.inflate(R.layout.item_all_activities_tasks, childViewGroup, false);
        return new TaskChildViewHolder(ingredientView);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindParentViewHolder(TaskParentViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        TaskParentItem taskParentItem = (TaskParentItem) parentListItem;
        parentViewHolder.bind(taskParentItem);
    }

    @Override
    public void onBindChildViewHolder(TaskChildViewHolder childViewHolder, int parentPosition, int childPosition, Object childListItem) {
        Task task = (Task) childListItem;
        // A row whose parent position is out of range is not bound.
        if (parentPosition < parentItemList.size()) {
            // Only the last child of a parent shows a divider: with three children, childPosition
            // 2 gets it.
            boolean shouldShowDivider = false;
            if (parentItemList.get(parentPosition).getChildItemList().size() != 0) {
                shouldShowDivider = childPosition == parentItemList.get(parentPosition).getChildItemList().size() - 1;
            }
            childViewHolder.bind(task, currentActivity, currentUserId(), shouldShowDivider);
            childViewHolder.setOnItemClickListener(this);

            // A child not yet loaded makes the listener fetch its chunk; updateChunkTasks later
            // sets loading to true, so rebinding that row does not ask again.
            if (!task.isLoading()) {
                onItemClickListener.getCurrentChunk(task.getChunkId());
            }
        }
    }

    @Override
    public void onTaskClick(int parentPosition, int childPosition, long id) {
        // A position of -1 is ignored; otherwise the row is redrawn after the listener has handled
        // the click.
        if (parentPosition != -1 && childPosition != -1) {
            onItemClickListener.onTaskClick(parentPosition, childPosition, id);
            notifyChildItemChanged(parentPosition, childPosition);
        }
    }

    @Override
    public void onLoadStatusClick(Task task) {
        onItemClickListener.onLoadStatusClick(task);
    }

    /**
     * Replaces every parent; the superclass's item list is cleared together with parentItemList so
     * both restart empty before the insert notification. A tastId of -1 means there is no task to
     * locate; with isExpandedAll the search runs only for notifications, otherwise expandParents
     * decides.
     */
    public void setData(List<TaskParentItem> data, boolean isExpandedAll, int tastId, int tabId, boolean notification) {
        mItemList.clear();
        parentItemList.clear();
        parentItemList.addAll(data);

        notifyParentItemRangeInserted(0, parentItemList.size());
        if (isExpandedAll) {
            expandAllParents();
            if (notification && tastId != -1)
                getScrollToNotificationPosition(tastId, tabId);
        } else
            expandParents(tastId, tabId);


        // Rebinds every row once all expansions are done.
        notifyDataSetChanged();
    }

    /**
     * With no task id, this restores the open state each parent carries; with an id, the search
     * expands the open parents and the parent holding the task.
     */
    public void expandParents(int tastId, int tabId) {
        if (tastId == -1) {
            for (TaskParentItem parentItem : parentItemList) {
                if (parentItem.isOpen())
                    expandParent(parentItem);
            }
        } else
            getScrollToNotificationPosition(tastId, tabId);
    }

    /**
     * Finds the flat row index of the task whose id is tastId and marks that task expandable. It
     * then reports the index to the listener, or -1 if no task matches, expanding parents along
     * the way.
     */
    public void getScrollToNotificationPosition(int tastId, int tabId) {
        int count = 0;
        int positionScroll = -1;
        // Tab 0 counts header rows and visible children. count moves past each parent header, and
        // past that parent's children only if it is open, so count + i is the flat index. Example:
        // open A with two children, then open B whose second child matches; the rows are A0, a1,
        // a2, B3, b4, b5, count reaches 4 and the index is 5.
        if (tabId == 0) {
            for (TaskParentItem parentItem : parentItemList) {
                if (parentItem.isOpen()) {
                    expandParent(parentItem);

                    if (positionScroll == -1) {
                        count++;
                        for (int i = 0; i < parentItem.getChildItemList().size(); ++i) {
                            Task task = parentItem.getChildItemList().get(i);
                            if (task.getId() == tastId) {
                                task.setExpandable(true);
                                positionScroll = count + i;
                                notificationTaskId = tastId;
                                break;
                            }
                        }
                        if (positionScroll == -1)
                            count = count + parentItem.getChildItemList().size();
                    }
                } else {
                    // A closed parent adds only its header row, since its children are not shown;
                    // it is expanded only if it holds the task.
                    if (positionScroll == -1) {
                        count++;
                        for (int i = 0; i < parentItem.getChildItemList().size(); ++i) {
                            Task task = parentItem.getChildItemList().get(i);
                            if (task.getId() == tastId) {
                                task.setExpandable(true);
                                positionScroll = count + i;
                                notificationTaskId = tastId;
                                expandParent(parentItem);
                                break;
                            }
                        }
                    }
                }
            }
        } else
            for (TaskParentItem parentItem : parentItemList) {
                if (parentItem.isOpen())
                    expandParent(parentItem);
                // In other tabs count stays 0, so the result is the matching child's index plus
                // one, and the scan continues through every parent.
                if (positionScroll == -1) {
                    for (int i = 0; i < parentItem.getChildItemList().size(); ++i) {
                        Task task = parentItem.getChildItemList().get(i);
                        if (task.getId() == tastId) {
                            task.setExpandable(true);
                            positionScroll = count + i + 1;
                            notificationTaskId = tastId;
                        }
                    }
                }
            }
        // Called even when nothing matched, in which case the position passed is -1.
        onItemClickListener.scrollToNotificationPosition(positionScroll);
    }

    /**
     * Uses the positions stored on the task, so its parent position must be a valid index. The row
     * is removed only if the id at that slot still matches, and a parent that would lose its last
     * child is removed whole.
     */
    public void removeAt(Task task) {
        int childSize = parentItemList.get(task.getParentPosition()).getChildItemList().size();
        if (task.getChildPosition() < childSize) {
            if (parentItemList.get(task.getParentPosition()).getChildItemList().get(task.getChildPosition()).getId() == task.getId()) {
                if (childSize == 1) {
                    parentItemList.remove(task.getParentPosition());
                    notifyParentItemRemoved(task.getParentPosition());
                } else {
                    parentItemList.get(task.getParentPosition()).getChildItemList().remove(task.getChildPosition());
                    notifyChildItemRemoved(task.getParentPosition(), task.getChildPosition());
                }
            }
        }
    }

    public void updateAt(Task task) {
        // Replaces the row only when both positions are in range and the stored row has the same
        // id; the new task is marked expandable and loaded before it goes in.
        if (parentItemList.size() > task.getParentPosition() && parentItemList.get(task.getParentPosition()).getChildItemList().size() > task.getChildPosition() && parentItemList.get(task.getParentPosition()).getChildItemList().get(task.getChildPosition()).getId() == task.getId()) {
            task.setExpandable(true);
            task.setLoading(true);
            parentItemList.get(task.getParentPosition()).getChildItemList().set(task.getChildPosition(), task);
            notifyChildItemChanged(task.getParentPosition(), task.getChildPosition());
        }
    }

    /**
     * Appends a page of tasks to the next-to-last parent, so at least two parents must exist.
     * Example: with five parents and four children already in index 3, the new children start at
     * child position 4 of parent 3.
     */
    public void addChildrenData(List<Task> taskList) {
        int parentPosition = parentItemList.size() - 2;
        List<Task> taskTempList = parentItemList.get(parentPosition).getChildItemList();
        int positionStart = taskTempList.size();
        taskTempList.addAll(taskList);
        notifyChildItemRangeInserted(parentPosition, positionStart, taskList.size());
    }

    /**
     * New parents go in before the last parent, which stays last; with three parents they start at
     * index 2 and the old last parent moves to 2 plus the number added.
     */
    public void addNextParentChildrenData(List<TaskParentItem> taskList) {
        int insertPosition = this.parentItemList.size() - 1;
        this.parentItemList.addAll(insertPosition, taskList);
        notifyParentItemRangeInserted(insertPosition, taskList.size());
        for (TaskParentItem taskParentItem : taskList) {
            expandParent(taskParentItem);
        }
    }

    /**
     * The removal range is sent while the list still has its size; then the list is emptied and
     * every row refreshed.
     */
    public void removeAllData() {
        notifyParentItemRangeRemoved(0, parentItemList.size());
        this.parentItemList.clear();
        notifyDataSetChanged();
    }

    public void updateChunkTasks(List<Task> taskList, int currentChunkId) {
        // Runs on the main thread. Each task found is written into its row there, and that
        // row is then refreshed on the main thread. Only the newest subscription is kept.
        updateChunkTasksSbs = Observable.create((ObservableEmitter<Task> e) -> {
            // These remember the parent of the last match, so the next task from the same project
            // searches only that parent.
            long projectId = -1L;
            int matchedProjectPosition = -1;
            tasksLoop:
            for (Task task : taskList) {
                // A task's project id comes from its project object when there is one, otherwise
                // from its own field.
                long taskProjectId;
                if (task.getProject() != null)
                    taskProjectId = task.getProject().getId();
                else
                    taskProjectId = task.getProjectId();

                // Fast path: a task not found in the remembered parent is skipped without
                // searching the other parents.
                if (matchedProjectPosition != -1 && projectId == taskProjectId) {
                    for (int i = 0; i < parentItemList.get(matchedProjectPosition).getChildItemList().size(); ++i) {
                        if (task.getId() == parentItemList.get(matchedProjectPosition).getChildItemList().get(i).getId()) {
                            task.setParentPosition(matchedProjectPosition);
                            task.setChildPosition(i);
                            task.setChunkId(currentChunkId);
                            task.setLoading(true);

                            // The task found by the notification search is opened once;
                            // notificationTaskId is then cleared so later chunks do not open it
                            // again.
                            if (notificationTaskId != -1 && notificationTaskId == task.getId()) {
                                task.setExpandable(true);
                                notificationTaskId = -1;
                            }
                            parentItemList.get(task.getParentPosition()).getChildItemList().set(task.getChildPosition(), task);
                            e.onNext(task);
                            continue tasksLoop;
                        }
                    }
                } else {
                    for (int j = 0; j < parentItemList.size(); ++j) {
                        // A parent whose project id is -1 accepts tasks of any project. The break
                        // ends only the child scan, so later parents are still searched and a
                        // later match replaces the remembered parent.
                        if (taskProjectId == parentItemList.get(j).getProjectId() || parentItemList.get(j).getProjectId() == -1) {
                            for (int k = 0; k < parentItemList.get(j).getChildItemList().size(); ++k) {
                                if (task.getId() == parentItemList.get(j).getChildItemList().get(k).getId()) {
                                    task.setParentPosition(j);
                                    task.setChildPosition(k);
                                    task.setLoading(true);
                                    task.setChunkId(currentChunkId);

                                    if (notificationTaskId != -1 && notificationTaskId == task.getId()) {
                                        task.setExpandable(true);
                                        notificationTaskId = -1;
                                    }
                                    parentItemList.get(task.getParentPosition()).getChildItemList().set(task.getChildPosition(), task);
                                    e.onNext(task);
                                    projectId = taskProjectId;
                                    matchedProjectPosition = j;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            e.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> notifyChildItemChanged(task.getParentPosition(), task.getChildPosition()),
                        Throwable::printStackTrace);
    }

    /**
     * Reads the id from preferences once and caches it; a stored value of 0 looks the same as
     * unread, so it is read again on each call.
     */
    private int currentUserId() {
        if (currentUserId != 0)
            return currentUserId;
        else
            return this.currentUserId = EPApplication.getInstance().getAppPreferences().getInt("user_id", 0);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Ends a running updateChunkTasks subscription; after the first call the field is null, so
     * further calls do nothing.
     */
    public void unsubscribeUpdateChunkTasksSbs() {
        if (updateChunkTasksSbs != null) {
            updateChunkTasksSbs.dispose();
            updateChunkTasksSbs = null;
        }
    }
}
