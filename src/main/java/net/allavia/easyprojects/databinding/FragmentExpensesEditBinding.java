/*
 * Declares the abstract binding for the expense edit screen. It holds final references to the
 * layout's two constraint layouts, its coordinator, progress view, recycler view and toolbar, plus
 * one bindable loading flag whose setter a subclass implements. Every static inflate and bind
 * overload resolves to fragment_expenses_edit, either inflating it or wrapping an existing view.
 * When no binding component is given, they pass DataBindingUtil's default.
 * FragmentExpensesEditBindingImpl fills the view fields from mapped slots and turns the flag into
 * the progress view's visibility.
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

public abstract class FragmentExpensesEditBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constContent;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.view.View progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvEditExpense;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Backing value for the loading flag. It starts false, only the subclass setter writes it, and
     * getIsLoading returns it unchanged.
     */
    @Bindable
    protected boolean mIsLoading;

    protected FragmentExpensesEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull androidx.constraintlayout.widget.ConstraintLayout constContent,
        @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
        @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
        @NonNull android.view.View progressBar, @NonNull androidx.recyclerview.widget.RecyclerView rvEditExpense,
        @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        // _localFieldCount sizes the parent's table of observed fields; the shown subclass passes
        // zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.constContent = constContent;
        this.constraintLayout = constraintLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
        this.rvEditExpense = rvEditExpense;
        this.toolbar = toolbar;
    }
    /**
     * The implementation stores the value, sets its dirty bit, notifies listeners and requests a
     * rebind.
     */
    public abstract void setIsLoading(boolean isLoading);
    public boolean getIsLoading() {
        return mIsLoading;
    }
    @NonNull
    public static FragmentExpensesEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentExpensesEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding built for it; with
        // attachToRoot false the view is not added to root.
        return androidx.databinding.ViewDataBinding.<FragmentExpensesEditBinding>inflateInternal(inflater, R.layout.fragment_expenses_edit, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentExpensesEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must place getRoot() in the hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentExpensesEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with no attach means the root's layout parameters are not resolved against
        // any container.
        return androidx.databinding.ViewDataBinding.<FragmentExpensesEditBinding>inflateInternal(inflater, R.layout.fragment_expenses_edit, null, false, component);
    }
    @NonNull
    public static FragmentExpensesEditBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentExpensesEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build for the given view.
        return (FragmentExpensesEditBinding)bind(component, view, R.layout.fragment_expenses_edit);
    }
}
