/*
 * Declares the data-binding view for the main menu layout: final references to its views plus
 * bindable state for the menu. That state covers which section is selected, the user's name and
 * email, whether recent projects or views exist, whether a project can be created, and whether the
 * inbox indicator shows. The getters read that state directly, while every setter is abstract and
 * must be supplied by a concrete subclass. Instances come from the inflate and bind overloads,
 * which go through the data binding library with R.layout.fragment_main_menu and cast the result
 * to this type.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

/**
 * Extends ViewDataBinding rather than implementing ViewBinding, so binding is done by the library
 * from the layout id and no id lookups or missing-view checks appear here.
 */
public abstract class FragmentMainMenuBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAllProjects;

    @NonNull
    public final ConstraintLayout clAllViews;

    @NonNull
    public final ConstraintLayout clBusinessIntelligence;

    @NonNull
    public final ConstraintLayout clExpenses;

    @NonNull
    public final ConstraintLayout clInbox;

    @NonNull
    public final ConstraintLayout clKanban;

    @NonNull
    public final ConstraintLayout clMainMenu;

    @NonNull
    public final ConstraintLayout clMyAssignments;

    @NonNull
    public final ConstraintLayout clTimeLogs;

    @NonNull
    public final ImageView imgvIndicator;

    @NonNull
    public final ImageView ivAllProjects;

    @NonNull
    public final ImageView ivAllViews;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivBusinessIntelligence;

    @NonNull
    public final ImageView ivExpenses;

    @NonNull
    public final ImageView ivInbox;

    @NonNull
    public final ImageView ivKanban;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivMyAssignments;

    @NonNull
    public final ImageView ivTimeLogs;

    @NonNull
    public final LinearLayout llRecentProjects;

    @NonNull
    public final LinearLayout llRecentViews;

    @NonNull
    public final TextView tvAllProjects;

    @NonNull
    public final TextView tvAllViews;

    @NonNull
    public final TextView tvBusinessIntelligence;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvExpenses;

    @NonNull
    public final TextView tvInbox;

    @NonNull
    public final TextView tvKanban;

    @NonNull
    public final TextView tvMyAssignments;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRecentProjects;

    @NonNull
    public final TextView tvRecentViews;

    @NonNull
    public final TextView tvTimeLogs;

    @NonNull
    public final View viewCreateNewStub;

    @NonNull
    public final View viewMenuDivider;

    @NonNull
    public final View viewUserDivider;

    @NonNull
    public final View viewViewsDivider;

    /**
     * The m-prefixed fields hold the state behind the getters below; by Java defaults the booleans
     * start false and the String and Boolean fields start null until something assigns them.
     */
    @Bindable
    protected boolean mBusinessIntelligenceSelect;

    @Bindable
    protected boolean mCanCreateProject;

    @Bindable
    protected boolean mExpensesSelect;

    @Bindable
    protected boolean mInboxSelect;

    /**
     * A boxed Boolean unlike the other flags, so it has three states, true, false and null, and
     * getIsVisibleIndicatorInbox can return null.
     */
    @Bindable
    protected Boolean mIsVisibleIndicatorInbox;

    @Bindable
    protected boolean mKanbanSelect;

    @Bindable
    protected boolean mMyAssignmentsSelect;

    @Bindable
    protected boolean mRecentProjectsExists;

    @Bindable
    protected boolean mRecentViewsExists;

    @Bindable
    protected boolean mTimeLogsSelect;

    @Bindable
    protected String mUserEmail;

    @Bindable
    protected String mUserName;

    /**
     * Protected so only a subclass constructs it; the first three arguments go straight to
     * ViewDataBinding and the rest are stored unchanged as the view fields.
     */
    protected FragmentMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clAllProjects, ConstraintLayout clAllViews,
            ConstraintLayout clBusinessIntelligence, ConstraintLayout clExpenses,
            ConstraintLayout clInbox, ConstraintLayout clKanban, ConstraintLayout clMainMenu,
            ConstraintLayout clMyAssignments, ConstraintLayout clTimeLogs, ImageView imgvIndicator,
            ImageView ivAllProjects, ImageView ivAllViews, ImageView ivAvatar,
            ImageView ivBusinessIntelligence, ImageView ivExpenses, ImageView ivInbox,
            ImageView ivKanban, ImageView ivMenu, ImageView ivMyAssignments, ImageView ivTimeLogs,
            LinearLayout llRecentProjects, LinearLayout llRecentViews, TextView tvAllProjects,
            TextView tvAllViews, TextView tvBusinessIntelligence, TextView tvEmail,
            TextView tvExpenses, TextView tvInbox, TextView tvKanban, TextView tvMyAssignments,
            TextView tvName, TextView tvRecentProjects, TextView tvRecentViews, TextView tvTimeLogs,
            View viewCreateNewStub, View viewMenuDivider, View viewUserDivider,
            View viewViewsDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clAllProjects = clAllProjects;
        this.clAllViews = clAllViews;
        this.clBusinessIntelligence = clBusinessIntelligence;
        this.clExpenses = clExpenses;
        this.clInbox = clInbox;
        this.clKanban = clKanban;
        this.clMainMenu = clMainMenu;
        this.clMyAssignments = clMyAssignments;
        this.clTimeLogs = clTimeLogs;
        this.imgvIndicator = imgvIndicator;
        this.ivAllProjects = ivAllProjects;
        this.ivAllViews = ivAllViews;
        this.ivAvatar = ivAvatar;
        this.ivBusinessIntelligence = ivBusinessIntelligence;
        this.ivExpenses = ivExpenses;
        this.ivInbox = ivInbox;
        this.ivKanban = ivKanban;
        this.ivMenu = ivMenu;
        this.ivMyAssignments = ivMyAssignments;
        this.ivTimeLogs = ivTimeLogs;
        this.llRecentProjects = llRecentProjects;
        this.llRecentViews = llRecentViews;
        this.tvAllProjects = tvAllProjects;
        this.tvAllViews = tvAllViews;
        this.tvBusinessIntelligence = tvBusinessIntelligence;
        this.tvEmail = tvEmail;
        this.tvExpenses = tvExpenses;
        this.tvInbox = tvInbox;
        this.tvKanban = tvKanban;
        this.tvMyAssignments = tvMyAssignments;
        this.tvName = tvName;
        this.tvRecentProjects = tvRecentProjects;
        this.tvRecentViews = tvRecentViews;
        this.tvTimeLogs = tvTimeLogs;
        this.viewCreateNewStub = viewCreateNewStub;
        this.viewMenuDivider = viewMenuDivider;
        this.viewUserDivider = viewUserDivider;
        this.viewViewsDivider = viewViewsDivider;
    }

    /**
     * Returns the stored field as is; null until something assigns it.
     */
    @Nullable
    public String getUserName() {
        return mUserName;
    }

    @Nullable
    public String getUserEmail() {
        return mUserEmail;
    }

    /**
     * The selection getters return the raw flags; nothing in this class keeps them mutually
     * exclusive, so several sections can read true at once.
     */
    public boolean getInboxSelect() {
        return mInboxSelect;
    }

    public boolean getMyAssignmentsSelect() {
        return mMyAssignmentsSelect;
    }

    public boolean getTimeLogsSelect() {
        return mTimeLogsSelect;
    }

    public boolean getBusinessIntelligenceSelect() {
        return mBusinessIntelligenceSelect;
    }

    public boolean getExpensesSelect() {
        return mExpensesSelect;
    }

    public boolean getKanbanSelect() {
        return mKanbanSelect;
    }

    public boolean getCanCreateProject() {
        return mCanCreateProject;
    }

    /**
     * Reports the stored flag only; the contents of llRecentViews and llRecentProjects are not
     * consulted by these getters.
     */
    public boolean getRecentViewsExists() {
        return mRecentViewsExists;
    }

    public boolean getRecentProjectsExists() {
        return mRecentProjectsExists;
    }

    /**
     * Callers unboxing this result must handle null, which is also its value before anything
     * assigns the field.
     */
    @Nullable
    public Boolean getIsVisibleIndicatorInbox() {
        return mIsVisibleIndicatorInbox;
    }

    /**
     * Abstract: the concrete subclass decides how a new value reaches the field and the bound
     * views.
     */
    public abstract void setUserName(@Nullable String userName);

    public abstract void setUserEmail(@Nullable String userEmail);

    public abstract void setInboxSelect(boolean inboxSelect);

    public abstract void setMyAssignmentsSelect(boolean myAssignmentsSelect);

    public abstract void setTimeLogsSelect(boolean timeLogsSelect);

    public abstract void setBusinessIntelligenceSelect(boolean businessIntelligenceSelect);

    public abstract void setExpensesSelect(boolean expensesSelect);

    public abstract void setKanbanSelect(boolean kanbanSelect);

    public abstract void setCanCreateProject(boolean canCreateProject);

    public abstract void setRecentViewsExists(boolean recentViewsExists);

    public abstract void setRecentProjectsExists(boolean recentProjectsExists);

    /**
     * Accepts null as well as true and false, matching the boxed field.
     */
    public abstract void setIsVisibleIndicatorInbox(@Nullable Boolean isVisibleIndicatorInbox);

    @NonNull
    public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so this equals calling the deprecated overload
        // with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The attach decision is passed through to the library, which inflates fragment_main_menu
        // into root when asked and returns the binding as this type through its generic return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_menu, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, through the deprecated overload with
        // the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes null and false, so the returned binding's root is not added to any view group.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_menu, null, false, component);
    }

    public static FragmentMainMenuBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The protected ViewDataBinding.bind takes the layout id to find the binding for the view;
        // the cast assumes the view was inflated from fragment_main_menu.
        return (FragmentMainMenuBinding)bind(component, view, R.layout.fragment_main_menu);
    }
}
