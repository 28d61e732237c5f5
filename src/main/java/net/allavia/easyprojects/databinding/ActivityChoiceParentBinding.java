/*
 * Holds the views of the activity_choice_parent layout and three bindable values, with static
 * factories that inflate or bind that layout. Subclasses provide the setters. The getters only
 * return the stored fields. Overloads without a component argument pass DataBindingUtil's default
 * component to their deprecated counterparts.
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

public abstract class ActivityChoiceParentBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final View progressBar;
    @NonNull
    public final RecyclerView rvParents;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final EmptyDataView viewEmptyData;
    /**
     * mIsLoading is a primitive and defaults to false. The other two are Boolean objects and may
     * be null.
     */
    @Bindable
    protected boolean mIsLoading;
    @Bindable
    protected Boolean mIsEmptyList;
    @Bindable
    protected Boolean mIsEmptyDataAfterSearch;

    /**
     * Stores the views the subclass takes from its bindings array. The int argument is the local
     * field count forwarded to ViewDataBinding.
     */
    protected ActivityChoiceParentBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout coordinatorLayout, View progressBar, RecyclerView rvParents, Toolbar toolbar, EmptyDataView viewEmptyData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
        this.rvParents = rvParents;
        this.toolbar = toolbar;
        this.viewEmptyData = viewEmptyData;
    }

    public abstract void setIsLoading(boolean isLoading);

    public boolean getIsLoading() {
        return mIsLoading;
    }

    /**
     * Accepts null. The getter returns exactly what was stored, null included.
     */
    public abstract void setIsEmptyList(@Nullable Boolean isEmptyList);

    public Boolean getIsEmptyList() {
        return mIsEmptyList;
    }

    public abstract void setIsEmptyDataAfterSearch(@Nullable Boolean isEmptyDataAfterSearch);

    public Boolean getIsEmptyDataAfterSearch() {
        return mIsEmptyDataAfterSearch;
    }

    @NonNull
    public static ActivityChoiceParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChoiceParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityChoiceParentBinding) ViewDataBinding.<ActivityChoiceParentBinding>inflateInternal(inflater, R.layout.activity_choice_parent, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChoiceParentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChoiceParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching.
        return (ActivityChoiceParentBinding) ViewDataBinding.<ActivityChoiceParentBinding>inflateInternal(inflater, R.layout.activity_choice_parent, null, false, component);
    }

    public static ActivityChoiceParentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChoiceParentBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout's id along with the view and component to ViewDataBinding's bind.
        return (ActivityChoiceParentBinding) bind(component, view, R.layout.activity_choice_parent);
    }
}
