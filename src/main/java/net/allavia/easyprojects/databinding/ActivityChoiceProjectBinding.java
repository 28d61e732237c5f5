/*
 * Holds the views of the activity_choice_project layout and three bindable values, with static
 * factories that inflate or bind that layout. Subclasses provide the setters. Unlike the
 * parent-choice binding, all three values here are primitive booleans, so none can be null and
 * each defaults to false. Overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.common.customViews.EmptyDataView;

public abstract class ActivityChoiceProjectBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final View progressBar;
    @NonNull
    public final RecyclerView rvProjects;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final EmptyDataView viewEmptyData;
    /**
     * Declared as primitives, so the getters never return null.
     */
    @Bindable
    protected boolean mIsLoading;
    @Bindable
    protected boolean mIsEmptyList;
    @Bindable
    protected boolean mIsEmptyDataAfterSearch;

    /**
     * Stores the views the subclass takes from its bindings array. The int argument is the local
     * field count forwarded to ViewDataBinding.
     */
    protected ActivityChoiceProjectBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout coordinatorLayout, View progressBar, RecyclerView rvProjects, Toolbar toolbar, EmptyDataView viewEmptyData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
        this.rvProjects = rvProjects;
        this.toolbar = toolbar;
        this.viewEmptyData = viewEmptyData;
    }

    public abstract void setIsLoading(boolean isLoading);

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public abstract void setIsEmptyList(boolean isEmptyList);

    public boolean getIsEmptyList() {
        return mIsEmptyList;
    }

    /**
     * The boolean parameter means a caller holding a null Boolean would fail on unboxing before
     * this method is reached.
     */
    public abstract void setIsEmptyDataAfterSearch(boolean isEmptyDataAfterSearch);

    public boolean getIsEmptyDataAfterSearch() {
        return mIsEmptyDataAfterSearch;
    }

    @NonNull
    public static ActivityChoiceProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChoiceProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityChoiceProjectBinding) ViewDataBinding.<ActivityChoiceProjectBinding>inflateInternal(inflater, R.layout.activity_choice_project, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChoiceProjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChoiceProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching.
        return (ActivityChoiceProjectBinding) ViewDataBinding.<ActivityChoiceProjectBinding>inflateInternal(inflater, R.layout.activity_choice_project, null, false, component);
    }

    public static ActivityChoiceProjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChoiceProjectBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout's id along with the view and component to ViewDataBinding's bind.
        return (ActivityChoiceProjectBinding) bind(component, view, R.layout.activity_choice_project);
    }
}
