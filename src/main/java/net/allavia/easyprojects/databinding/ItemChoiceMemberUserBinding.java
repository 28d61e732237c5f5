/*
 * Declares the binding for the item_choice_member_user layout, a user row with an avatar, a
 * checkbox, name and role texts and a container. It keeps four bindable values: nameMember,
 * roleMember, isChecked and isVisibleCheckBox. Each value has a getter here and an abstract setter
 * that a subclass implements to update the views. The static inflate and bind methods produce an
 * instance from the layout id. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones that perform the inflation or binding.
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

public abstract class ItemChoiceMemberUserBinding extends ViewDataBinding {
    /**
     * Exposed for callers to load an image into. None of the four bindable values names it.
     */
    @NonNull
    public final ImageView avatar;

    /**
     * The row's checkbox. Its checked state and its visibility have separate bindable values
     * below.
     */
    @NonNull
    public final CheckBox checkBoxUser;

    @NonNull
    public final ConstraintLayout constContainerMember;

    @NonNull
    public final TextView tvNameMember;

    /**
     * A second text view, distinct from tvNameMember, so name and role can change independently.
     */
    @NonNull
    public final TextView tvRoleMember;

    /**
     * Getters for this and the other bindable values return exactly what was last set, including
     * null, and never read the views.
     */
    @Bindable
    protected String mNameMember;

    /**
     * Null until a role is set.
     */
    @Bindable
    protected String mRoleMember;

    /**
     * Nullable, so "not set" is distinguishable from false.
     */
    @Bindable
    protected Boolean mIsChecked;

    /**
     * A separate flag from isChecked, so a row can carry a check state independently of this
     * value.
     */
    @Bindable
    protected Boolean mIsVisibleCheckBox;

    /**
     * Stores the five views in the given order. The subclass is responsible for finding them in
     * the inflated layout.
     */
    protected ItemChoiceMemberUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView avatar, CheckBox checkBoxUser, ConstraintLayout constContainerMember,
            TextView tvNameMember, TextView tvRoleMember) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.checkBoxUser = checkBoxUser;
        this.constContainerMember = constContainerMember;
        this.tvNameMember = tvNameMember;
        this.tvRoleMember = tvRoleMember;
    }

    /**
     * Like the other setters, this one is implemented by a subclass, which decides when the view
     * reflects the new value.
     */
    public abstract void setNameMember(@Nullable String nameMember);

    @Nullable
    public String getNameMember() {
        return mNameMember;
    }

    public abstract void setRoleMember(@Nullable String roleMember);

    @Nullable
    public String getRoleMember() {
        return mRoleMember;
    }

    public abstract void setIsChecked(@Nullable Boolean isChecked);

    @Nullable
    public Boolean getIsChecked() {
        return mIsChecked;
    }

    /**
     * A null argument is accepted by the signature. How null is shown depends on the implementing
     * subclass.
     */
    public abstract void setIsVisibleCheckBox(@Nullable Boolean isVisibleCheckBox);

    @Nullable
    public Boolean getIsVisibleCheckBox() {
        return mIsVisibleCheckBox;
    }

    @NonNull
    public static ItemChoiceMemberUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, root only provides layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChoiceMemberUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object nothing) {
        // The actual inflation for item_choice_member_user, returning its binding.
        return ViewDataBinding.<ItemChoiceMemberUserBinding>inflateInternal(inflater, R.layout.item_choice_member_user, root, attachToRoot, nothing);
    }

    @NonNull
    public static ItemChoiceMemberUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChoiceMemberUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object nothing) {
        // Inflates without a parent, so no layout params are derived from a container.
        return ViewDataBinding.<ItemChoiceMemberUserBinding>inflateInternal(inflater, R.layout.item_choice_member_user, null, false, nothing);
    }

    public static ItemChoiceMemberUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemChoiceMemberUserBinding bind(@NonNull View view, @Nullable Object nothing) {
        // The view must have been inflated from item_choice_member_user for this cast to succeed.
        return (ItemChoiceMemberUserBinding)bind(nothing, view, R.layout.item_choice_member_user);
    }
}
