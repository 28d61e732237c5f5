/*
 * Declares the abstract binding for the expenses page layout. It has public final references to
 * the content and empty-state containers, the coordinator, image, recycler, swipe-refresh and text
 * views, and the empty-data view. It also holds two bindable booleans, one for an empty page and
 * one for an empty search result. FragmentExpensesPageBindingImpl implements both setters and
 * turns the pair into the visibility of three of those views. The static inflate and bind
 * overloads all target fragment_expenses_page and fall back to DataBindingUtil's default component
 * when none is given.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class FragmentExpensesPageBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constContent;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constEmpty;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvProjectExpenses;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeView;
    @NonNull
    public final android.widget.TextView tvEmptyPage;
    @NonNull
    public final net.allavia.easyprojects.ui.common.customViews.EmptyDataView viewExpensesEmptyData;
    /**
     * In the shown subclass, true hides constContent and is required before constEmpty can show.
     */
    @Bindable
    protected boolean mIsEmptyPage;
    /**
     * In the shown subclass, true shows viewExpensesEmptyData and keeps constEmpty hidden even on
     * an empty page.
     */
    @Bindable
    protected boolean mIsEmptyDataAfterSearch;

    protected FragmentExpensesPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull androidx.constraintlayout.widget.ConstraintLayout constContent,
        @NonNull androidx.constraintlayout.widget.ConstraintLayout constEmpty,
        @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
        @NonNull android.widget.ImageView imageView,
        @NonNull androidx.recyclerview.widget.RecyclerView rvProjectExpenses,
        @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeView,
        @NonNull android.widget.TextView tvEmptyPage,
        @NonNull net.allavia.easyprojects.ui.common.customViews.EmptyDataView viewExpensesEmptyData) {
        // The shown subclass passes zero, since it tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.constContent = constContent;
        this.constEmpty = constEmpty;
        this.coordinatorLayout = coordinatorLayout;
        this.imageView = imageView;
        this.rvProjectExpenses = rvProjectExpenses;
        this.swipeView = swipeView;
        this.tvEmptyPage = tvEmptyPage;
        this.viewExpensesEmptyData = viewExpensesEmptyData;
    }
    /**
     * Each subclass setter stores its value, sets its own dirty bit, notifies listeners and
     * requests a rebind.
     */
    public abstract void setIsEmptyPage(boolean isEmptyPage);
    public boolean getIsEmptyPage() {
        return mIsEmptyPage;
    }
    public abstract void setIsEmptyDataAfterSearch(boolean isEmptyDataAfterSearch);
    /**
     * Returns the last value given to the setter, or false if it was never set.
     */
    public boolean getIsEmptyDataAfterSearch() {
        return mIsEmptyDataAfterSearch;
    }
    @NonNull
    public static FragmentExpensesPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component to the overload that inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentExpensesPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; either way the binding for
        // the layout's root view is returned.
        return androidx.databinding.ViewDataBinding.<FragmentExpensesPageBinding>inflateInternal(inflater, R.layout.fragment_expenses_page, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentExpensesPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving placement to the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentExpensesPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's layout parameters are not resolved against any container.
        return androidx.databinding.ViewDataBinding.<FragmentExpensesPageBinding>inflateInternal(inflater, R.layout.fragment_expenses_page, null, false, component);
    }
    @NonNull
    public static FragmentExpensesPageBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout rather than inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentExpensesPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build for the view.
        return (FragmentExpensesPageBinding)bind(component, view, R.layout.fragment_expenses_page);
    }
}
