/*
 * Declares the binding contract for a gallery item that shows an ImageView and a CheckBox driven
 * by two nullable Boolean variables. Subclasses implement the setters, and the getters just return
 * the stored fields. Every inflate and bind overload goes through ViewDataBinding with
 * R.layout.item_gallery and casts the result to this type. When the caller passes no component,
 * DataBindingUtil's default component is used.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemGalleryBinding extends ViewDataBinding {
    @Bindable
    protected Boolean mIsVisibleCheckBox;
    @Bindable
    protected Boolean mIsChecked;
    // views
    @androidx.annotation.NonNull
    public final android.widget.CheckBox checkbox;
    @androidx.annotation.NonNull
    public final android.widget.ImageView image;

    protected ItemGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkbox
        , android.widget.ImageView image
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.image = image;
    }

    public abstract void setIsVisibleCheckBox(@Nullable Boolean isVisibleCheckBox);

    @Nullable
    public Boolean getIsVisibleCheckBox() {
        return mIsVisibleCheckBox;
    }

    /**
     * An implementation must store the value in mIsChecked, because getIsChecked reads only that
     * field.
     */
    public abstract void setIsChecked(@Nullable Boolean isChecked);

    @Nullable
    public Boolean getIsChecked() {
        return mIsChecked;
    }

    @androidx.annotation.NonNull
    public static ItemGalleryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default DataBindingComponent, which may itself be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ItemGalleryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ItemGalleryBinding>inflateInternal(inflater, R.layout.item_gallery, root, attachToRoot, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static ItemGalleryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ItemGalleryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same path as the four-argument overload, with no parent and no attaching.
        return androidx.databinding.ViewDataBinding.<ItemGalleryBinding>inflateInternal(inflater, R.layout.item_gallery, null, false, bindingComponent);
    }
    @androidx.annotation.NonNull
    public static ItemGalleryBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ItemGalleryBinding bind(@androidx.annotation.NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells ViewDataBinding which binding to build for view, so view must come
        // from item_gallery for the cast to hold.
        return (ItemGalleryBinding)bind(bindingComponent, view, R.layout.item_gallery);
    }
}
