/*
 * Declares the approver-choice screen's binding: public final references to its views, four
 * @Bindable state fields with getters, and abstract setters that a subclass implements to push
 * values into the views. The static inflate and bind methods create or attach a binding for
 * R.layout.activity_choice_approvers. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it as Object, and those
 * finish in ViewDataBinding.inflateInternal or bind.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.common.customViews.EmptyDataView;

public abstract class ActivityChoiceApproversBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Typed as plain View, so only View methods such as setVisibility are available without a
     * cast.
     */
    @NonNull
    public final View progressBar;
    @NonNull
    public final RecyclerView rvApprovers;
    @NonNull
    public final SwipeRefreshLayout swipeView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvProjectMembers;
    @NonNull
    public final EmptyDataView viewEmptyData;
    @NonNull
    public final View viewLine1;
    /**
     * The subclass setters write this field; the getter returns the last stored value and notifies
     * no one itself.
     */
    @Bindable
    protected boolean mIsLoading;

    @Bindable
    protected boolean mIsNoEmptyApprovers;

    @Bindable
    protected String mSectionName;

    @Bindable
    protected boolean mIsEmptyDataAfterSearch;

    /**
     * Each view is stored once in a final field; _localFieldCount tells ViewDataBinding how many
     * observable fields to track.
     */
    protected ActivityChoiceApproversBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CoordinatorLayout coordinatorLayout, View progressBar, RecyclerView rvApprovers,
        SwipeRefreshLayout swipeView, Toolbar toolbar, TextView tvProjectMembers,
        EmptyDataView viewEmptyData, View viewLine1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
        this.rvApprovers = rvApprovers;
        this.swipeView = swipeView;
        this.toolbar = toolbar;
        this.tvProjectMembers = tvProjectMembers;
        this.viewEmptyData = viewEmptyData;
        this.viewLine1 = viewLine1;
    }

    /**
     * An implementation must store the value, mark it dirty and request a rebind; otherwise the
     * views keep their old state.
     */
    public abstract void setIsLoading(boolean IsLoading);

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public abstract void setIsNoEmptyApprovers(boolean IsNoEmptyApprovers);

    public boolean getIsNoEmptyApprovers() {
        return mIsNoEmptyApprovers;
    }

    public abstract void setSectionName(String SectionName);

    public String getSectionName() {
        return mSectionName;
    }

    public abstract void setIsEmptyDataAfterSearch(boolean IsEmptyDataAfterSearch);

    public boolean getIsEmptyDataAfterSearch() {
        return mIsEmptyDataAfterSearch;
    }

    /**
     * With attachToRoot true the inflated layout is added to root; root, when given, also supplies
     * the layout parameters.
     */
    @NonNull
    public static ActivityChoiceApproversBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityChoiceApproversBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityChoiceApproversBinding>inflateInternal(inflater, R.layout.activity_choice_approvers, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the resulting root view is detached.
     */
    @NonNull
    public static ActivityChoiceApproversBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityChoiceApproversBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityChoiceApproversBinding>inflateInternal(inflater, R.layout.activity_choice_approvers, null, false, component);
    }

    /**
     * For a view already inflated from activity_choice_approvers; the cast assumes that layout.
     */
    public static ActivityChoiceApproversBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     */
    @Deprecated
    public static ActivityChoiceApproversBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityChoiceApproversBinding)bind(component, view, R.layout.activity_choice_approvers);
    }
}
