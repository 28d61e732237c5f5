/*
 * Declares the binding for the item_choice_member_team layout, a team row with an avatar, a
 * checkbox, a name and a container. It stores two bindable values, name and isChecked, and leaves
 * their setters to a subclass that writes them into the views. The avatar and container are
 * exposed as fields for callers to use directly. The static inflate and bind methods create or
 * attach an instance. The overloads without a component delegate to the deprecated ones, which do
 * the work against this layout id.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemChoiceMemberTeamBinding extends ViewDataBinding {
    /**
     * No binding expression writes to this view, so any image must be set on it directly by the
     * caller.
     */
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final CheckBox checkBoxTeam;

    /**
     * The layout's root, exposed so callers can attach listeners to the whole row.
     */
    @NonNull
    public final ConstraintLayout constContainerMember;

    @NonNull
    public final TextView tvNameMember;

    /**
     * The team name as last set. It is returned unchanged by getName, null included.
     */
    @Bindable
    protected String mName;

    /**
     * Nullable, so "not set" differs from false. The checkbox renders both as unchecked.
     */
    @Bindable
    protected Boolean mIsChecked;

    /**
     * Keeps the four views in the order the subclass passes them. No view is created here.
     */
    protected ItemChoiceMemberTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView avatar, CheckBox checkBoxTeam, ConstraintLayout constContainerMember,
            TextView tvNameMember) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.checkBoxTeam = checkBoxTeam;
        this.constContainerMember = constContainerMember;
        this.tvNameMember = tvNameMember;
    }

    /**
     * The text view picks up the new name on the next binding pass after this call.
     */
    public abstract void setName(@Nullable String name);

    @Nullable
    public String getName() {
        return mName;
    }

    /**
     * A null value ends up as an unchecked box once the pending pass runs.
     */
    public abstract void setIsChecked(@Nullable Boolean isChecked);

    @Nullable
    public Boolean getIsChecked() {
        return mIsChecked;
    }

    @NonNull
    public static ItemChoiceMemberTeamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. attachToRoot false leaves attaching to the caller,
        // such as a list adapter.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChoiceMemberTeamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object nothing) {
        // The actual inflation of item_choice_member_team, wrapped in its binding.
        return ViewDataBinding.<ItemChoiceMemberTeamBinding>inflateInternal(inflater, R.layout.item_choice_member_team, root, attachToRoot, nothing);
    }

    @NonNull
    public static ItemChoiceMemberTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChoiceMemberTeamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object nothing) {
        // Inflates detached and without a parent, so layout params come from the XML alone.
        return ViewDataBinding.<ItemChoiceMemberTeamBinding>inflateInternal(inflater, R.layout.item_choice_member_team, null, false, nothing);
    }

    public static ItemChoiceMemberTeamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemChoiceMemberTeamBinding bind(@NonNull View view, @Nullable Object nothing) {
        // Requires a view inflated from item_choice_member_team, because the cast assumes that
        // layout.
        return (ItemChoiceMemberTeamBinding)bind(nothing, view, R.layout.item_choice_member_team);
    }
}
