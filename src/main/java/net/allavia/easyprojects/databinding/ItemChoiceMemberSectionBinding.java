/*
 * Declares the binding for the item_choice_member_section layout, a section header with a title
 * and a divider. It keeps two bindable values, nameSection and isVisibleDivider. Their setters are
 * abstract, so the subclass decides how each value reaches the title text and the divider. The
 * static inflate and bind methods build an instance from the layout id or attach one to an
 * inflated view. The overloads without a component argument forward to the deprecated ones with
 * DataBindingUtil's default component.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemChoiceMemberSectionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout sectionContainer;

    @NonNull
    public final View sectionDivider;

    @NonNull
    public final TextView title;

    /**
     * The title text as last set. The getter returns it as stored, including null.
     */
    @Bindable
    protected String mNameSection;

    /**
     * Tri-state on purpose. The subclass treats null the same as false, so the divider is hidden
     * until true is set.
     */
    @Bindable
    protected Boolean mIsVisibleDivider;

    /**
     * Stores the three views found by the subclass. sectionContainer is the layout's root view.
     */
    protected ItemChoiceMemberSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout sectionContainer, View sectionDivider, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionContainer = sectionContainer;
        this.sectionDivider = sectionDivider;
        this.title = title;
    }

    /**
     * A new title reaches the text view on the next binding pass after this call, not during it.
     */
    public abstract void setNameSection(@Nullable String nameSection);

    @Nullable
    public String getNameSection() {
        return mNameSection;
    }

    /**
     * The implementation maps true to VISIBLE and null or false to GONE. With GONE, the divider
     * takes no space in the layout.
     */
    public abstract void setIsVisibleDivider(@Nullable Boolean isVisibleDivider);

    @Nullable
    public Boolean getIsVisibleDivider() {
        return mIsVisibleDivider;
    }

    @NonNull
    public static ItemChoiceMemberSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot true adds the header to root straight away. A RecyclerView adapter
        // must pass false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChoiceMemberSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object nothing) {
        // Performs the real inflation for this layout id and wraps the result in a binding.
        return ViewDataBinding.<ItemChoiceMemberSectionBinding>inflateInternal(inflater, R.layout.item_choice_member_section, root, attachToRoot, nothing);
    }

    @NonNull
    public static ItemChoiceMemberSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChoiceMemberSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object nothing) {
        // Inflates with no parent and no attachment, so the root's layout params come only from
        // the XML.
        return ViewDataBinding.<ItemChoiceMemberSectionBinding>inflateInternal(inflater, R.layout.item_choice_member_section, null, false, nothing);
    }

    public static ItemChoiceMemberSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemChoiceMemberSectionBinding bind(@NonNull View view, @Nullable Object nothing) {
        // Wraps an existing view. It must come from item_choice_member_section, or the cast to
        // this type fails.
        return (ItemChoiceMemberSectionBinding)bind(nothing, view, R.layout.item_choice_member_section);
    }
}
