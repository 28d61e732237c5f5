/*
 * Concrete binding for the main part of the expense edit screen. The constructor maps the
 * coordinator-layout tree into fifteen slots, passes them to the abstract parent in the parent's
 * own parameter order and tags the root with this binding. setVariable routes six variable ids to
 * their setters. invalidateAll raises only flag 0, and each executeBindings pass merely clears it.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * The layout binds no expression, so every view is found by id and the six variables are only
 * stored for their getters. The adapter fills the views directly.
 */
public class ItmeExpenseEditMainBindingImpl extends ItmeExpenseEditMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is the root, the coordinator layout. Every other view takes indices 1 to 14 from
        // this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvExpensesCurrency, 2);
        sViewsWithIds.put(R.id.etExpenseAmount, 3);
        sViewsWithIds.put(R.id.vSeparator1, 4);
        sViewsWithIds.put(R.id.etExpenseDescription, 5);
        sViewsWithIds.put(R.id.vSeparator2, 6);
        sViewsWithIds.put(R.id.ivProjectTask2, 7);
        sViewsWithIds.put(R.id.tvExpensesProject, 8);
        sViewsWithIds.put(R.id.ivExpensesTaskSeparator, 9);
        sViewsWithIds.put(R.id.tvExpenseTask, 10);
        // llDate gets index 11, so bindings[11] is cast to ConstraintLayout and passed as the
        // seventh view argument; if the view with that id were another type, the cast in the
        // constructor would throw.
        sViewsWithIds.put(R.id.llDate, 11);
        sViewsWithIds.put(R.id.ivDates, 12);
        sViewsWithIds.put(R.id.tvExpenseDate, 13);
        sViewsWithIds.put(R.id.vDatesSeparator, 14);
    }

    public ItmeExpenseEditMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 15 slots, covering indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItmeExpenseEditMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the parent constructor's parameter order, not table order, and each
        // index must stay paired with the cast type of the view carrying that id; the 0 registers
        // no observable fields.
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            , (EditText) bindings[3]
            , (EditText) bindings[5]
            , (ImageView) bindings[12]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[11]
            , (Toolbar) bindings[1]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (View) bindings[14]
            , (View) bindings[4]
            , (View) bindings[6]
            );
        // Clears the tag the root carried from inflation, then setRootTag stores this binding on
        // the root so lookups by that view find it.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, because no variable takes part in an expression.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass that ends in executeBindings; hasPendingBindings stays true until
        // that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: amount, 11: description, 92: projectName, 101: taskName, 8: date, 49: isLoading
        if (1 == variableId) {
            // A null passes the String cast; any other type throws ClassCastException. Example:
            // setVariable(92, "Site A") reaches setProjectName and returns true.
            setAmount((String) variable);
        }
        else if (11 == variableId) {
            setDescription((String) variable);
        }
        else if (92 == variableId) {
            setProjectName((String) variable);
        }
        else if (101 == variableId) {
            setTaskName((String) variable);
        }
        else if (8 == variableId) {
            setDate((String) variable);
        }
        else if (49 == variableId) {
            // A null value throws when unboxed.
            setIsLoading((boolean) variable);
        }
        else {
            // Any other id leaves every field untouched and returns false, telling the caller this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    // The setters only store the value: no view reads it, so nothing is marked dirty.
    @Override
    public void setAmount(@Nullable String Amount) {
        this.mAmount = Amount;
    }
    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
    }
    @Override
    public void setProjectName(@Nullable String ProjectName) {
        this.mProjectName = ProjectName;
    }
    @Override
    public void setTaskName(@Nullable String TaskName) {
        this.mTaskName = TaskName;
    }
    @Override
    public void setDate(@Nullable String Date) {
        this.mDate = Date;
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so this is never asked to
        // rebind and returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state; hasPendingBindings then reports false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
