/*
 * Implements the completed-task row binding by keeping one bit per variable in mDirtyFlags. Each
 * setter stores its value, sets its bit under the object lock, sends a property change and
 * requests a rebind. executeBindings later takes and clears all bits at once, works out visibility
 * values and formatted text only for the dirty variables, and writes only to the views they
 * affect. invalidateAll sets bit 0x100, which every mask in executeBindings includes, so it forces
 * a full refresh; the constructor calls it, so the first rebind fills every view.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.allavia.easyprojects.R;

public class ItemMyAssignmentTaskCompletedBindingImpl extends ItemMyAssignmentTaskCompletedBinding {

    /**
     * No layouts are included inside this one, so mapBindings receives null here.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two views that have ids but no binding expressions to slots 8 and 9 of the
        // bindings array, since they cannot be found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llAddTimeEntryAndSpent, 8);
        sViewsWithIds.put(R.id.tvAddTimeEntry, 9);
    }

    public ItemMyAssignmentTaskCompletedBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: indices 0 to 7 are views with expressions, found through their tags, and 8
        // and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemMyAssignmentTaskCompletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields and hands each slot to the matching constructor parameter,
        // for example bindings[2] to tvNameTask and bindings[8] to llAddTimeEntryAndSpent.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            );
        // Clears the binding tags that mapBindings used to find the expression views; the two
        // id-mapped views are not in this list.
        this.constContainer.setTag(null);
        this.imgvNewMsgs.setTag(null);
        this.llCountTimelogs.setTag(null);
        this.tvCountTimelogs.setTag(null);
        this.tvIdTask.setTag(null);
        this.tvNameProject.setTag(null);
        this.tvNameTask.setTag(null);
        this.vTaskItemDivider.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Forces the first rebind, so every view gets a value even if a caller never calls a
        // setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags instead of OR-ing them. A value of 0x100 matches every
                // mask in executeBindings, for example 0x100 & 0x108 is not zero, so every view is
                // rewritten.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a numeric variable id to its typed setter; each id is the same one that
        // setter passes to notifyPropertyChanged.
        boolean variableSet = true;
        if (67 == variableId) {
            setIsVisibleBottomDivider((java.lang.Boolean) variable);
        }
        else if (87 == variableId) {
            setNameProject((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setCountTimeLogs((java.lang.String) variable);
        }
        else if (21 == variableId) {
            setIdTask((java.lang.String) variable);
        }
        else if (77 == variableId) {
            // The cast gives a Boolean that is then unboxed into the boolean parameter, so a null
            // here throws NullPointerException, while the divider variable keeps null.
            setIsVisibleSpentTime((java.lang.Boolean) variable);
        }
        else if (50 == variableId) {
            setIsNewMsgs((java.lang.Boolean) variable);
        }
        else if (90 == variableId) {
            setNameTask((java.lang.String) variable);
        }
        else if (73 == variableId) {
            setIsVisibleIdTask((java.lang.Boolean) variable);
        }
        else {
            // An unknown id changes nothing and returns false, so the caller can tell the variable
            // does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisibleBottomDivider(@Nullable java.lang.Boolean IsVisibleBottomDivider) {
        // All eight setters follow the same order: store the value, set the bit under the lock,
        // notify listeners, then request a rebind. Setting the bit before requestRebind ensures
        // the scheduled pass sees the change.
        this.mIsVisibleBottomDivider = IsVisibleBottomDivider;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setNameProject(@Nullable java.lang.String NameProject) {
        this.mNameProject = NameProject;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setCountTimeLogs(@Nullable java.lang.String CountTimeLogs) {
        this.mCountTimeLogs = CountTimeLogs;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIdTask(@Nullable java.lang.String IdTask) {
        this.mIdTask = IdTask;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleSpentTime(boolean IsVisibleSpentTime) {
        this.mIsVisibleSpentTime = IsVisibleSpentTime;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    @Override
    public void setIsNewMsgs(boolean IsNewMsgs) {
        this.mIsNewMsgs = IsNewMsgs;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setNameTask(@Nullable java.lang.String NameTask) {
        this.mNameTask = NameTask;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    @Override
    public void setIsVisibleIdTask(boolean IsVisibleIdTask) {
        this.mIsVisibleIdTask = IsVisibleIdTask;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are registered; the local field count passed to
     * super is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs after this point sets
        // its bit again and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields into locals once, so every view written in this pass uses the same
        // snapshot.
        java.lang.Boolean isVisibleBottomDivider = mIsVisibleBottomDivider;
        java.lang.String nameProject = mNameProject;
        java.lang.String countTimeLogs = mCountTimeLogs;
        java.lang.String idTask = mIdTask;
        boolean isVisibleSpentTime = mIsVisibleSpentTime;
        boolean isNewMsgs = mIsNewMsgs;
        java.lang.String nameTask = mNameTask;
        boolean isVisibleIdTask = mIsVisibleIdTask;

        // These defaults reach no view: each one is used only under the same mask that computes
        // it.
        int isVisibleBottomDividerVfalseVViewGONE = 0;
        java.lang.String tvIdTaskAndroidStringFormatIdTaskIdTask = null;
        int isVisibleSpentTimeVfalseVViewGONE = 0;
        int isNewMsgsVfalseVViewGONE = 0;
        int isVisibleIdTaskVfalseVViewGONE = 0;

        // Bit 0x1 or a full refresh. A null divider value becomes false, so the divider becomes
        // GONE.
        if ((dirtyFlags & 0x101L) != 0) {



                // read safeUnbox(isVisibleBottomDivider), null counts as false
                boolean isVisibleBottomDividerBoolean = safeUnbox(isVisibleBottomDivider);
            if((dirtyFlags & 0x101L) != 0) {
                if(isVisibleBottomDividerBoolean) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read isVisibleBottomDivider ? View.VISIBLE : View.GONE
                isVisibleBottomDividerVfalseVViewGONE = ((isVisibleBottomDividerBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: after setIdTask("42") only bit 0x8 is set, so 0x8 & 0x108 formats the id text,
        // while 0x8 & 0x180 is zero and leaves tvIdTask's visibility unchanged.
        if ((dirtyFlags & 0x108L) != 0) {





                // read @string/format_id_task
                tvIdTaskAndroidStringFormatIdTaskIdTask = java.lang.String.format(tvIdTask.getResources().getString(R.string.format_id_task), idTask);
        }
        if ((dirtyFlags & 0x110L) != 0) {



                // read isVisibleSpentTime ? View.VISIBLE : View.GONE
                isVisibleSpentTimeVfalseVViewGONE = ((isVisibleSpentTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x110L) != 0) {
                if(isVisibleSpentTime) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x120L) != 0) {



                // read isNewMsgs ? View.VISIBLE : View.GONE
                isNewMsgsVfalseVViewGONE = ((isNewMsgs) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x120L) != 0) {
                if(isNewMsgs) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {



                // read isVisibleIdTask ? View.VISIBLE : View.GONE
                isVisibleIdTaskVfalseVViewGONE = ((isVisibleIdTask) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x180L) != 0) {
                if(isVisibleIdTask) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // From here on, each view is written only when its own bit or 0x100 is present, so
        // untouched views are not reset.
        if ((dirtyFlags & 0x120L) != 0) {

            this.imgvNewMsgs.setVisibility(isNewMsgsVfalseVViewGONE);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.llCountTimelogs.setVisibility(isVisibleSpentTimeVfalseVViewGONE);
        }
        // countTimeLogs goes into the text view directly, with no formatting step, unlike the task
        // id.
        if ((dirtyFlags & 0x104L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountTimelogs, countTimeLogs);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.tvIdTask.setVisibility(isVisibleIdTaskVfalseVViewGONE);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIdTask, tvIdTaskAndroidStringFormatIdTaskIdTask);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameProject, nameProject);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameTask, nameTask);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            this.vTaskItemDivider.setVisibility(isVisibleBottomDividerVfalseVViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isVisibleBottomDivider
        flag 1 (0x2L): nameProject
        flag 2 (0x4L): countTimeLogs
        flag 3 (0x8L): idTask
        flag 4 (0x10L): isVisibleSpentTime
        flag 5 (0x20L): isNewMsgs
        flag 6 (0x40L): nameTask
        flag 7 (0x80L): isVisibleIdTask
        flag 8 (0x100L): null
    flag mapping end*/
}
