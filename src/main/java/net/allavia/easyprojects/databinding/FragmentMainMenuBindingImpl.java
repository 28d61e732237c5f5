/*
 * Keeps the main-menu views in step with a set of bound values: the user's name and email, whether
 * the recent-projects and recent-views sections show, an inbox indicator, and a selected state for
 * six menu entries (business intelligence, expenses, inbox, kanban, my assignments, time logs).
 * Each setter stores its value, sets its bit in mDirtyFlags under the object lock and asks for a
 * rebind. executeBindings later takes and clears those bits, then rewrites only the views whose
 * bit, or the full-refresh bit 0x1000, is set. The constructor finds every view of one inflated
 * tree through an indexed array, hands them to the superclass fields, then forces a full first
 * pass through invalidateAll.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import net.allavia.easyprojects.R;

public class FragmentMainMenuBindingImpl extends FragmentMainMenuBinding  {

    /**
     * Null because this layout passes no included sub-layouts to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views without a binding expression are found by their layout id and given a fixed array
     * slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 29 to 37 are reserved here; mapBindings fills slots 0 to 28 from the tags on the
        // views that carry expressions, so no two views share a slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAvatar, 29);
        sViewsWithIds.put(R.id.ivMenu, 30);
        sViewsWithIds.put(R.id.viewUserDivider, 31);
        sViewsWithIds.put(R.id.viewMenuDivider, 32);
        sViewsWithIds.put(R.id.tvAllViews, 33);
        sViewsWithIds.put(R.id.ivAllViews, 34);
        sViewsWithIds.put(R.id.tvAllProjects, 35);
        sViewsWithIds.put(R.id.ivAllProjects, 36);
        sViewsWithIds.put(R.id.viewCreateNewStub, 37);
    }

    /**
     * mapBindings walks the root's whole tree into a 38-entry array, slots 0 to 37, which the
     * private constructor then unpacks by index.
     */
    public FragmentMainMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type of the superclass field in the same argument position.
     * Two entries of the same type swapped here would compile and run, but would bind the wrong
     * view. The 0 is the count of observable local fields, which is why onFieldChange has nothing
     * to react to.
     */
    private FragmentMainMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[25]
            );
        // Each view cleared here came from a tag slot. Clearing its marker tag leaves the tag free
        // once lookup is done; the id-found views in slots 29 to 37 are not in this list.
        this.clAllProjects.setTag(null);
        this.clAllViews.setTag(null);
        this.clBusinessIntelligence.setTag(null);
        this.clExpenses.setTag(null);
        this.clInbox.setTag(null);
        this.clKanban.setTag(null);
        this.clMainMenu.setTag(null);
        this.clMyAssignments.setTag(null);
        this.clTimeLogs.setTag(null);
        this.imgvIndicator.setTag(null);
        this.ivBusinessIntelligence.setTag(null);
        this.ivExpenses.setTag(null);
        this.ivInbox.setTag(null);
        this.ivKanban.setTag(null);
        this.ivMyAssignments.setTag(null);
        this.ivTimeLogs.setTag(null);
        this.llRecentProjects.setTag(null);
        this.llRecentViews.setTag(null);
        this.tvBusinessIntelligence.setTag(null);
        this.tvEmail.setTag(null);
        this.tvExpenses.setTag(null);
        this.tvInbox.setTag(null);
        this.tvKanban.setTag(null);
        this.tvMyAssignments.setTag(null);
        this.tvName.setTag(null);
        this.tvRecentProjects.setTag(null);
        this.tvRecentViews.setTag(null);
        this.tvTimeLogs.setTag(null);
        this.viewViewsDivider.setTag(null);
        // Records this binding on the root view so that later lookups from that view return this
        // instance.
        setRootTag(root);
        // Must come after every field above is assigned, because the rebind it schedules reads
        // those views.
        invalidateAll();
    }

    /**
     * Assigns 0x1000 rather than OR-ing it in, and replaces the initial all-ones value. Nothing is
     * lost by dropping other bits, because every mask tested in executeBindings includes 0x1000,
     * so the next pass recomputes and writes every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock matches the one the setters and executeBindings take, so a bit set on
                // another thread is not overwritten half-way.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * True from the moment any setter or invalidateAll sets a bit until executeBindings takes the
     * bits and zeroes the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point keyed by variable id. It returns true when the id belongs to this layout
     * and false, with nothing changed, for any other id. Boolean ids are cast to the primitive
     * boolean, which unboxes: a null or a non-Boolean object for those ids throws. Id 74 is cast
     * to the wrapper Boolean instead, so null is accepted there.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setBusinessIntelligenceSelect((boolean) variable);
        }
        else if (108 == variableId) {
            setUserName((String) variable);
        }
        else if (107 == variableId) {
            setUserEmail((String) variable);
        }
        else if (16 == variableId) {
            setExpensesSelect((boolean) variable);
        }
        else if (94 == variableId) {
            setRecentViewsExists((boolean) variable);
        }
        else if (80 == variableId) {
            setMyAssignmentsSelect((boolean) variable);
        }
        else if (93 == variableId) {
            setRecentProjectsExists((boolean) variable);
        }
        else if (5 == variableId) {
            setCanCreateProject((boolean) variable);
        }
        else if (79 == variableId) {
            setKanbanSelect((boolean) variable);
        }
        else if (22 == variableId) {
            setInboxSelect((boolean) variable);
        }
        else if (104 == variableId) {
            setTimeLogsSelect((boolean) variable);
        }
        else if (74 == variableId) {
            setIsVisibleIndicatorInbox((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is set, so a pass that picks up the bit also sees the
     * new value. notifyPropertyChanged(4) tells registered property callbacks, and requestRebind
     * schedules executeBindings. For example, setBusinessIntelligenceSelect(true) sets bit 0x1,
     * and only the block guarded by mask 0x1001 then runs.
     */
    public void setBusinessIntelligenceSelect(boolean BusinessIntelligenceSelect) {
        this.mBusinessIntelligenceSelect = BusinessIntelligenceSelect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x2 appears only in mask 0x1002, so a name change rewrites tvName alone.
     */
    public void setUserName(String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is tested only by mask 0x1004, which sets tvEmail's text.
     */
    public void setUserEmail(String UserEmail) {
        this.mUserEmail = UserEmail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives the expenses background, text colour and icon alpha through mask 0x1008.
     */
    public void setExpensesSelect(boolean ExpensesSelect) {
        this.mExpensesSelect = ExpensesSelect;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives four views at once: clAllViews, llRecentViews, tvRecentViews and
     * viewViewsDivider.
     */
    public void setRecentViewsExists(boolean RecentViewsExists) {
        this.mRecentViewsExists = RecentViewsExists;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    public void setMyAssignmentsSelect(boolean MyAssignmentsSelect) {
        this.mMyAssignmentsSelect = MyAssignmentsSelect;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    /**
     * Bit 0x40 drives clAllProjects, llRecentProjects and tvRecentProjects through mask 0x1040.
     */
    public void setRecentProjectsExists(boolean RecentProjectsExists) {
        this.mRecentProjectsExists = RecentProjectsExists;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    public void setCanCreateProject(boolean CanCreateProject) {
        this.mCanCreateProject = CanCreateProject;
    }
    public void setKanbanSelect(boolean KanbanSelect) {
        this.mKanbanSelect = KanbanSelect;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    /**
     * Bit 0x200 controls the inbox row's look only; the red-dot style indicator uses its own bit
     * 0x800 through setIsVisibleIndicatorInbox.
     */
    public void setInboxSelect(boolean InboxSelect) {
        this.mInboxSelect = InboxSelect;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setTimeLogsSelect(boolean TimeLogsSelect) {
        this.mTimeLogsSelect = TimeLogsSelect;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    /**
     * Takes the wrapper Boolean, so null is allowed; executeBindings reads null as false through
     * safeUnbox and hides the indicator.
     */
    public void setIsVisibleIndicatorInbox(Boolean IsVisibleIndicatorInbox) {
        this.mIsVisibleIndicatorInbox = IsVisibleIndicatorInbox;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    /**
     * Runs in two phases. First it takes a snapshot of the dirty bits and fields and computes new
     * values for each group whose bit is set. Then it writes those values to the views under the
     * same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means a setter that runs after this point sets a fresh bit and
        // triggers another pass, instead of being lost or handled twice.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying every field into a local gives the pass one consistent set of values, even if a
        // setter changes a field while the views are being written.
        boolean businessIntelligenceSelect = mBusinessIntelligenceSelect;
        java.lang.String userName = mUserName;
        java.lang.String userEmail = mUserEmail;
        boolean expensesSelect = mExpensesSelect;
        boolean recentViewsExists = mRecentViewsExists;
        boolean myAssignmentsSelect = mMyAssignmentsSelect;
        boolean recentProjectsExists = mRecentProjectsExists;
        boolean kanbanSelect = mKanbanSelect;
        boolean inboxSelect = mInboxSelect;
        boolean timeLogsSelect = mTimeLogsSelect;
        java.lang.Boolean isVisibleIndicatorInbox = mIsVisibleIndicatorInbox;
        // The zero and null defaults below stay only for groups whose block is skipped. Those
        // groups' writes are skipped by the same mask, so a default never reaches a view.
        float clBusinessIntelligenceAlphaJavaLangFloat10f = 0f;
        float clExpensesAlphaJavaLangFloat07fClExpensesAlphaJavaLangFloat10f = 0f;
        float clMyAssignmentsAlphaJavaLangFloat07fClMyAssignmentsAlphaJavaLangFloat10f = 0f;
        float clKanbanAlphaJavaLangFloat07fClKanbanAlphaJavaLangFloat10f = 0f;
        float clInboxAlphaJavaLangFloat07f = 0f;
        float clTimeLogsAlphaJavaLangFloat07fClTimeLogsAlphaJavaLangFloat10f = 0f;
        android.graphics.drawable.Drawable inboxIsSelectedClInboxAndroidColorColorTwoDrawableViewClInboxContextAndroidRDrawableBackgroundRoundedMenuItem = null;
        android.graphics.drawable.Drawable clBusinessIntelligenceAndroidColorBackgroundBusinessIntelligenceSelectedClBusinessIntelligenceContextAndroidRDrawableBackgroundRoundedMenuItemClBusinessIntelligenceAndroidColorColorTwoDrawableViewClBusinessIntelligenceOne = null;
        android.graphics.drawable.Drawable clExpensesAndroidColorBackgroundObjectExpensesSelectedClExpensesContextAndroidRDrawableBackgroundRoundedMenuItemClExpensesAndroidColorColorTwoDrawableViewClExpensesOne = null;
        android.graphics.drawable.Drawable clMyAssignmentsAndroidColorBackgroundObjectMyAssignmentsSelectedClMyAssignmentsContextAndroidRDrawableBackgroundRoundedMenuItemClMyAssignmentsAndroidColorColorTwoDrawableViewClMyAssignmentsOne = null;
        android.graphics.drawable.Drawable clKanbanAndroidColorBackgroundObjectKanbanSelectedClKanbanContextAndroidRDrawableBackgroundRoundedMenuItemClKanbanAndroidColorColorTwoDrawableViewClKanbanOne = null;
        android.graphics.drawable.Drawable clTimeLogsAndroidColorBackgroundObjectTimeLogsSelectedClTimeLogsContextAndroidRDrawableBackgroundRoundedMenuItemClTimeLogsAndroidColorColorTwoDrawableViewClTimeLogsOne = null;
        int tvBusinessIntelligenceAndroidColorTextBusinessIntelligenceSelectedTvBusinessIntelligenceAndroidRColorWhite85OpacityTvBusinessIntelligenceAndroidRColorWhiteJavaLangInt1 = 0;
        int tvExpensesAndroidColorTextExpensesSelectedTvExpensesAndroidRColorWhiteTvExpensesAndroidRColorWhite85OpacityJavaLangInt1 = 0;
        int tvInboxAndroidColorTextInboxSelectedTvInboxAndroidRColorWhiteTvInboxAndroidRColorWhite85OpacityJavaLangInt1 = 0;
        int tvKanbanAndroidColorTextKanbanSelectedTvKanbanAndroidRColorWhiteTvKanbanAndroidRColorWhite85OpacityJavaLangInt1 = 0;
        int tvMyAssignmentsAndroidColorTextMyAssignmentsSelectedTvMyAssignmentsAndroidRColorWhiteTvMyAssignmentsAndroidRColorWhite85OpacityJavaLangInt1 = 0;
        int tvTimeLogsAndroidColorTextTimeLogsSelectedTvTimeLogsAndroidRColorWhiteTvTimeLogsAndroidRColorWhite85OpacityJavaLangInt1 = 0;
        int clAllProjectsVisibleRecentProjectsExistsClAllProjectsVisibleGone = 0;
        int recentProjectsExistsLlRecentProjectsVisibleGone = 0;
        int recentProjectsExistsTvRecentProjectsVisibleGone = 0;
        int clAllViewsVisibleRecentViewsExistsClAllViewsVisibleGone = 0;
        int recentViewsExistsLlRecentViewsVisibleGone = 0;
        int recentViewsExistsTvRecentViewsVisibleGone = 0;
        int recentViewsExistsViewViewsDividerVisibleGone = 0;
        int imgvIndicatorVisibleIsVisibleIndicatorInboxImgvIndicatorVisibleGoneVisible = 0;

        // Worked case: after setRecentProjectsExists(false), dirtyFlags is 0x40. Then 0x40 &
        // 0x1040 is nonzero, so all three project views get GONE, while 0x40 & 0x1010 is 0, so the
        // recent-views group is left alone.
        if ((dirtyFlags & 0x1040L) != 0) {
            if (recentProjectsExists) {
                dirtyFlags |= 0x100000L;
            }
            else {
                dirtyFlags |= 0x80000L;
            }
            clAllProjectsVisibleRecentProjectsExistsClAllProjectsVisibleGone = recentProjectsExists ? View.VISIBLE : View.GONE;
            recentProjectsExistsLlRecentProjectsVisibleGone = recentProjectsExists ? View.VISIBLE : View.GONE;
            recentProjectsExistsTvRecentProjectsVisibleGone = recentProjectsExists ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            if (recentViewsExists) {
                dirtyFlags |= 0x4000000000L;
            }
            else {
                dirtyFlags |= 0x2000000000L;
            }
            clAllViewsVisibleRecentViewsExistsClAllViewsVisibleGone = recentViewsExists ? View.VISIBLE : View.GONE;
            recentViewsExistsLlRecentViewsVisibleGone = recentViewsExists ? View.VISIBLE : View.GONE;
            recentViewsExistsTvRecentViewsVisibleGone = recentViewsExists ? View.VISIBLE : View.GONE;
            recentViewsExistsViewViewsDividerVisibleGone = recentViewsExists ? View.VISIBLE : View.GONE;
        }
        // Each menu entry follows one pattern. When selected it gets white text, the rounded
        // drawable background and an icon alpha of 1.0. When not selected it gets white_85_opacity
        // text, a transparent colour background and an icon alpha of 0.54.
        if ((dirtyFlags & 0x1001L) != 0) {
            if (businessIntelligenceSelect) {
                dirtyFlags |= 0x1000000000L | 0x10000000000L | 0x40000000000L;
            }
            else {
                dirtyFlags |= 0x800000000L | 0x8000000000L | 0x20000000000L;
            }
            tvBusinessIntelligenceAndroidColorTextBusinessIntelligenceSelectedTvBusinessIntelligenceAndroidRColorWhite85OpacityTvBusinessIntelligenceAndroidRColorWhiteJavaLangInt1 = getColorFromResource(this.tvBusinessIntelligence, businessIntelligenceSelect ? R.color.white : R.color.white_85_opacity);
            // Converters.convertColorToDrawable wraps the colour in a ColorDrawable, so an
            // unselected row gets a transparent fill that replaces the rounded background rather
            // than a null background.
            clBusinessIntelligenceAndroidColorBackgroundBusinessIntelligenceSelectedClBusinessIntelligenceContextAndroidRDrawableBackgroundRoundedMenuItemClBusinessIntelligenceAndroidColorColorTwoDrawableViewClBusinessIntelligenceOne = businessIntelligenceSelect
                    ? AppCompatResources.getDrawable(this.clBusinessIntelligence.getContext(), R.drawable.background_rounded_menu_item)
                    : Converters.convertColorToDrawable(getColorFromResource(this.clBusinessIntelligence, R.color.transparent));
            // This alpha is applied to the ivBusinessIntelligence icon, not to the container the
            // name refers to.
            clBusinessIntelligenceAlphaJavaLangFloat10f = businessIntelligenceSelect ? 1.0f : 0.54f;
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            if (expensesSelect) {
                dirtyFlags |= 0x40000L | 0x10000000000000L | 0x40000000000000L;
            }
            else {
                dirtyFlags |= 0x20000L | 0x8000000000000L | 0x20000000000000L;
            }
            clExpensesAlphaJavaLangFloat07fClExpensesAlphaJavaLangFloat10f = expensesSelect ? 1.0f : 0.54f;
            tvExpensesAndroidColorTextExpensesSelectedTvExpensesAndroidRColorWhiteTvExpensesAndroidRColorWhite85OpacityJavaLangInt1 = getColorFromResource(this.tvExpenses, expensesSelect ? R.color.white : R.color.white_85_opacity);
            clExpensesAndroidColorBackgroundObjectExpensesSelectedClExpensesContextAndroidRDrawableBackgroundRoundedMenuItemClExpensesAndroidColorColorTwoDrawableViewClExpensesOne = expensesSelect
                    ? AppCompatResources.getDrawable(this.clExpenses.getContext(), R.drawable.background_rounded_menu_item)
                    : Converters.convertColorToDrawable(getColorFromResource(this.clExpenses, R.color.transparent));
        }
        // Mask 0x1200 combines inboxSelect (0x200) with the full-refresh bit.
        if ((dirtyFlags & 0x1200L) != 0) {
            if (inboxSelect) {
                dirtyFlags |= 0x10000L | 0x400000000L | 0x1000000000000L;
            }
            else {
                dirtyFlags |= 0x8000L | 0x200000000L | 0x800000000000L;
            }
            clInboxAlphaJavaLangFloat07f = inboxSelect ? 1.0f : 0.54f;
            tvInboxAndroidColorTextInboxSelectedTvInboxAndroidRColorWhiteTvInboxAndroidRColorWhite85OpacityJavaLangInt1 = getColorFromResource(this.tvInbox, inboxSelect ? R.color.white : R.color.white_85_opacity);
            inboxIsSelectedClInboxAndroidColorColorTwoDrawableViewClInboxContextAndroidRDrawableBackgroundRoundedMenuItem = inboxSelect
                    ? AppCompatResources.getDrawable(this.clInbox.getContext(), R.drawable.background_rounded_menu_item)
                    : Converters.convertColorToDrawable(getColorFromResource(this.clInbox, R.color.transparent));
        }
        // Mask 0x1100 pairs kanbanSelect (0x100) with the full-refresh bit.
        if ((dirtyFlags & 0x1100L) != 0) {
            if (kanbanSelect) {
                dirtyFlags |= 0x4000000L | 0x10000000L | 0x100000000000L;
            }
            else {
                dirtyFlags |= 0x2000000L | 0x8000000L | 0x80000000000L;
            }
            tvKanbanAndroidColorTextKanbanSelectedTvKanbanAndroidRColorWhiteTvKanbanAndroidRColorWhite85OpacityJavaLangInt1 = getColorFromResource(this.tvKanban, kanbanSelect ? R.color.white : R.color.white_85_opacity);
            clKanbanAlphaJavaLangFloat07fClKanbanAlphaJavaLangFloat10f = kanbanSelect ? 1.0f : 0.54f;
            clKanbanAndroidColorBackgroundObjectKanbanSelectedClKanbanContextAndroidRDrawableBackgroundRoundedMenuItemClKanbanAndroidColorColorTwoDrawableViewClKanbanOne = kanbanSelect
                    ? AppCompatResources.getDrawable(this.clKanban.getContext(), R.drawable.background_rounded_menu_item)
                    : Converters.convertColorToDrawable(getColorFromResource(this.clKanban, R.color.transparent));
        }
        // Mask 0x1020 covers myAssignmentsSelect (0x20) and the full-refresh bit.
        if ((dirtyFlags & 0x1020L) != 0) {
            if (myAssignmentsSelect) {
                dirtyFlags |= 0x4000L | 0x100000000L | 0x400000000000L;
            }
            else {
                dirtyFlags |= 0x2000L | 0x80000000L | 0x200000000000L;
            }
            clMyAssignmentsAlphaJavaLangFloat07fClMyAssignmentsAlphaJavaLangFloat10f = myAssignmentsSelect ? 1.0f : 0.54f;
            clMyAssignmentsAndroidColorBackgroundObjectMyAssignmentsSelectedClMyAssignmentsContextAndroidRDrawableBackgroundRoundedMenuItemClMyAssignmentsAndroidColorColorTwoDrawableViewClMyAssignmentsOne = myAssignmentsSelect
                    ? AppCompatResources.getDrawable(this.clMyAssignments.getContext(), R.drawable.background_rounded_menu_item)
                    : Converters.convertColorToDrawable(getColorFromResource(this.clMyAssignments, R.color.transparent));
            tvMyAssignmentsAndroidColorTextMyAssignmentsSelectedTvMyAssignmentsAndroidRColorWhiteTvMyAssignmentsAndroidRColorWhite85OpacityJavaLangInt1 = getColorFromResource(this.tvMyAssignments, myAssignmentsSelect ? R.color.white : R.color.white_85_opacity);
        }
        // Mask 0x1400 covers timeLogsSelect (0x400) and the full-refresh bit.
        if ((dirtyFlags & 0x1400L) != 0) {
            if (timeLogsSelect) {
                dirtyFlags |= 0x400000L | 0x1000000L | 0x4000000000000L;
            }
            else {
                dirtyFlags |= 0x200000L | 0x800000L | 0x2000000000000L;
            }
            clTimeLogsAndroidColorBackgroundObjectTimeLogsSelectedClTimeLogsContextAndroidRDrawableBackgroundRoundedMenuItemClTimeLogsAndroidColorColorTwoDrawableViewClTimeLogsOne = timeLogsSelect
                    ? AppCompatResources.getDrawable(this.clTimeLogs.getContext(), R.drawable.background_rounded_menu_item)
                    : Converters.convertColorToDrawable(getColorFromResource(this.clTimeLogs, R.color.transparent));
            tvTimeLogsAndroidColorTextTimeLogsSelectedTvTimeLogsAndroidRColorWhiteTvTimeLogsAndroidRColorWhite85OpacityJavaLangInt1 = getColorFromResource(this.tvTimeLogs, timeLogsSelect ? R.color.white : R.color.white_85_opacity);
            clTimeLogsAlphaJavaLangFloat07fClTimeLogsAlphaJavaLangFloat10f = timeLogsSelect ? 1.0f : 0.54f;
        }
        // Null and false both give GONE; only true gives VISIBLE.
        if ((dirtyFlags & 0x1800L) != 0) {
            boolean isVisibleIndicatorInboxUnboxed = ViewDataBinding.safeUnbox(isVisibleIndicatorInbox);
            if (isVisibleIndicatorInboxUnboxed) {
                dirtyFlags |= 0x40000000L;
            }
            else {
                dirtyFlags |= 0x20000000L;
            }
            imgvIndicatorVisibleIsVisibleIndicatorInboxImgvIndicatorVisibleGoneVisible = isVisibleIndicatorInboxUnboxed ? View.VISIBLE : View.GONE;
        }
            // Each guard in this write phase repeats the mask of its compute block. A view is
            // therefore written only with values computed in this same pass.
            if ((dirtyFlags & 0x1040L) != 0) {

                this.clAllProjects.setVisibility(clAllProjectsVisibleRecentProjectsExistsClAllProjectsVisibleGone);
                this.llRecentProjects.setVisibility(recentProjectsExistsLlRecentProjectsVisibleGone);
                this.tvRecentProjects.setVisibility(recentProjectsExistsTvRecentProjectsVisibleGone);
            }
            if ((dirtyFlags & 0x1010L) != 0) {

                this.clAllViews.setVisibility(clAllViewsVisibleRecentViewsExistsClAllViewsVisibleGone);
                this.llRecentViews.setVisibility(recentViewsExistsLlRecentViewsVisibleGone);
                this.tvRecentViews.setVisibility(recentViewsExistsTvRecentViewsVisibleGone);
                this.viewViewsDivider.setVisibility(recentViewsExistsViewViewsDividerVisibleGone);
            }
            if ((dirtyFlags & 0x1001L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clBusinessIntelligence, clBusinessIntelligenceAndroidColorBackgroundBusinessIntelligenceSelectedClBusinessIntelligenceContextAndroidRDrawableBackgroundRoundedMenuItemClBusinessIntelligenceAndroidColorColorTwoDrawableViewClBusinessIntelligenceOne);
                this.tvBusinessIntelligence.setTextColor(tvBusinessIntelligenceAndroidColorTextBusinessIntelligenceSelectedTvBusinessIntelligenceAndroidRColorWhite85OpacityTvBusinessIntelligenceAndroidRColorWhiteJavaLangInt1);
                // View.setAlpha exists only from API level 11, so the check keeps lower levels
                // from calling it; there the icon keeps its old alpha.
                if(getBuildSdkInt() >= 11) {
                    this.ivBusinessIntelligence.setAlpha(clBusinessIntelligenceAlphaJavaLangFloat10f);
                }
            }
            if ((dirtyFlags & 0x1008L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clExpenses, clExpensesAndroidColorBackgroundObjectExpensesSelectedClExpensesContextAndroidRDrawableBackgroundRoundedMenuItemClExpensesAndroidColorColorTwoDrawableViewClExpensesOne);
                this.tvExpenses.setTextColor(tvExpensesAndroidColorTextExpensesSelectedTvExpensesAndroidRColorWhiteTvExpensesAndroidRColorWhite85OpacityJavaLangInt1);
                if(getBuildSdkInt() >= 11) {
                    this.ivExpenses.setAlpha(clExpensesAlphaJavaLangFloat07fClExpensesAlphaJavaLangFloat10f);
                }
            }
            if ((dirtyFlags & 0x1200L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clInbox, inboxIsSelectedClInboxAndroidColorColorTwoDrawableViewClInboxContextAndroidRDrawableBackgroundRoundedMenuItem);
                this.tvInbox.setTextColor(tvInboxAndroidColorTextInboxSelectedTvInboxAndroidRColorWhiteTvInboxAndroidRColorWhite85OpacityJavaLangInt1);
                if(getBuildSdkInt() >= 11) {
                    this.ivInbox.setAlpha(clInboxAlphaJavaLangFloat07f);
                }
            }
            if ((dirtyFlags & 0x1100L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clKanban, clKanbanAndroidColorBackgroundObjectKanbanSelectedClKanbanContextAndroidRDrawableBackgroundRoundedMenuItemClKanbanAndroidColorColorTwoDrawableViewClKanbanOne);
                this.tvKanban.setTextColor(tvKanbanAndroidColorTextKanbanSelectedTvKanbanAndroidRColorWhiteTvKanbanAndroidRColorWhite85OpacityJavaLangInt1);
                if(getBuildSdkInt() >= 11) {
                    this.ivKanban.setAlpha(clKanbanAlphaJavaLangFloat07fClKanbanAlphaJavaLangFloat10f);
                }
            }
            if ((dirtyFlags & 0x1020L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMyAssignments, clMyAssignmentsAndroidColorBackgroundObjectMyAssignmentsSelectedClMyAssignmentsContextAndroidRDrawableBackgroundRoundedMenuItemClMyAssignmentsAndroidColorColorTwoDrawableViewClMyAssignmentsOne);
                this.tvMyAssignments.setTextColor(tvMyAssignmentsAndroidColorTextMyAssignmentsSelectedTvMyAssignmentsAndroidRColorWhiteTvMyAssignmentsAndroidRColorWhite85OpacityJavaLangInt1);
                if(getBuildSdkInt() >= 11) {
                    this.ivMyAssignments.setAlpha(clMyAssignmentsAlphaJavaLangFloat07fClMyAssignmentsAlphaJavaLangFloat10f);
                }
            }
            if ((dirtyFlags & 0x1400L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clTimeLogs, clTimeLogsAndroidColorBackgroundObjectTimeLogsSelectedClTimeLogsContextAndroidRDrawableBackgroundRoundedMenuItemClTimeLogsAndroidColorColorTwoDrawableViewClTimeLogsOne);
                this.tvTimeLogs.setTextColor(tvTimeLogsAndroidColorTextTimeLogsSelectedTvTimeLogsAndroidRColorWhiteTvTimeLogsAndroidRColorWhite85OpacityJavaLangInt1);
                if(getBuildSdkInt() >= 11) {
                    this.ivTimeLogs.setAlpha(clTimeLogsAlphaJavaLangFloat07fClTimeLogsAlphaJavaLangFloat10f);
                }
            }
            if ((dirtyFlags & 0x1800L) != 0) {

                this.imgvIndicator.setVisibility(imgvIndicatorVisibleIsVisibleIndicatorInboxImgvIndicatorVisibleGoneVisible);
            }
            // Name and email need no compute step, so the snapshot strings are passed straight to
            // the text adapter.
            if ((dirtyFlags & 0x1004L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, userEmail);
            }
            if ((dirtyFlags & 0x1002L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userName);
            }
    }

    /**
     * No observable fields are registered, since the constructor passed a count of 0, so no field
     * change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): businessIntelligenceSelect
        flag 1 (0x2L): userName
        flag 2 (0x4L): userEmail
        flag 3 (0x8L): expensesSelect
        flag 4 (0x10L): recentViewsExists
        flag 5 (0x20L): myAssignmentsSelect
        flag 6 (0x40L): recentProjectsExists
        flag 7 (0x80L): canCreateProject
        flag 8 (0x100L): kanbanSelect
        flag 9 (0x200L): inboxSelect
        flag 10 (0x400L): timeLogsSelect
        flag 11 (0x800L): isVisibleIndicatorInbox
        flag 12 (0x1000L): null
        flag mapping end*/
}
