/*
 * Declares the member-choice screen's binding: public final view references, five @Bindable state
 * fields with getters, abstract setters, and static factories for
 * R.layout.activity_choice_members. Compared with the approvers binding it adds the constSection
 * view and the isVisibleDividerSection property, and three of its properties are boxed Boolean
 * instead of boolean. The inflate and bind overloads without a component pass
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.ui.common.customViews.EmptyDataView;

public abstract class ActivityChoiceMembersBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constSection;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Typed as plain View, so callers reach only View methods such as setVisibility without a
     * cast.
     */
    @NonNull
    public final View progressBar;
    @NonNull
    public final RecyclerView rvMembers;
    @NonNull
    public final SwipeRefreshLayout swipeView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvNameSection;
    @NonNull
    public final EmptyDataView viewEmptyData;
    @NonNull
    public final View viewLine1;
    /**
     * Primitive, so it starts as false and can never be null, unlike the Boolean fields below.
     */
    @Bindable
    protected boolean mIsLoading;

    /**
     * Boolean can hold null, for example after setIsNoEmptyMembers(null); the getter returns that
     * null, so a caller that unboxes the result must check for it first.
     */
    @Bindable
    protected Boolean mIsNoEmptyMembers;

    @Bindable
    protected Boolean mIsVisibleDividerSection;

    @Bindable
    protected String mSectionName;

    @Bindable
    protected Boolean mIsEmptyDataAfterSearch;

    /**
     * The argument order is fixed and each view is stored once in a final field; _localFieldCount
     * is the number of observable fields ViewDataBinding tracks.
     */
    protected ActivityChoiceMembersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout constSection, CoordinatorLayout coordinatorLayout, View progressBar,
        RecyclerView rvMembers, SwipeRefreshLayout swipeView, Toolbar toolbar, TextView tvNameSection,
        EmptyDataView viewEmptyData, View viewLine1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constSection = constSection;
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
        this.rvMembers = rvMembers;
        this.swipeView = swipeView;
        this.toolbar = toolbar;
        this.tvNameSection = tvNameSection;
        this.viewEmptyData = viewEmptyData;
        this.viewLine1 = viewLine1;
    }

    public abstract void setIsLoading(boolean IsLoading);

    public boolean getIsLoading() {
        return mIsLoading;
    }

    /**
     * Takes a boxed Boolean, so null is a possible input for an implementation to handle.
     */
    public abstract void setIsNoEmptyMembers(Boolean IsNoEmptyMembers);

    public Boolean getIsNoEmptyMembers() {
        return mIsNoEmptyMembers;
    }

    public abstract void setIsVisibleDividerSection(Boolean IsVisibleDividerSection);

    public Boolean getIsVisibleDividerSection() {
        return mIsVisibleDividerSection;
    }

    public abstract void setSectionName(String SectionName);

    public String getSectionName() {
        return mSectionName;
    }

    public abstract void setIsEmptyDataAfterSearch(Boolean IsEmptyDataAfterSearch);

    public Boolean getIsEmptyDataAfterSearch() {
        return mIsEmptyDataAfterSearch;
    }

    /**
     * With attachToRoot true the inflated layout is added to root; root, when given, also supplies
     * the layout parameters.
     */
    @NonNull
    public static ActivityChoiceMembersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityChoiceMembersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityChoiceMembersBinding>inflateInternal(inflater, R.layout.activity_choice_members, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root view is detached.
     */
    @NonNull
    public static ActivityChoiceMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityChoiceMembersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityChoiceMembersBinding>inflateInternal(inflater, R.layout.activity_choice_members, null, false, component);
    }

    /**
     * For a view already inflated from activity_choice_members; the cast assumes that layout.
     */
    public static ActivityChoiceMembersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     */
    @Deprecated
    public static ActivityChoiceMembersBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityChoiceMembersBinding)bind(component, view, R.layout.activity_choice_members);
    }
}
