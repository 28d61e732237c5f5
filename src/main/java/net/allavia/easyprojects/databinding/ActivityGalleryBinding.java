/*
 * Abstract base for the gallery screen's binding. It holds the five views found in the layout and
 * four bindable values (three Booleans and a string) that drive the attach button. Getters read
 * the protected fields directly, while the setters are abstract, so the concrete subclass decides
 * what each change triggers. The static inflate and bind methods all delegate to ViewDataBinding,
 * and the overloads without a component use DataBindingUtil's default component.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.allavia.easyprojects.R;

public abstract class ActivityGalleryBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAttach;
    @NonNull
    public final ConstraintLayout constContent;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final RecyclerView rvGallery;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Boxed Boolean fields may hold null; getters return them unchanged, and nothing here turns
     * null into false.
     */
    @Bindable
    protected Boolean mIsNoEmptyImages;
    @Bindable
    protected Boolean mIsOneAttachFile;
    @Bindable
    protected String mCountAttaches;
    @Bindable
    protected Boolean mIsVisibleAttachButton;

    /**
     * _localFieldCount is passed through to ViewDataBinding, and the view arguments are stored in
     * the public fields in the order given.
     */
    protected ActivityGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAttach
        , ConstraintLayout constContent
        , CoordinatorLayout coordinatorLayout
        , RecyclerView rvGallery
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAttach = btnAttach;
        this.constContent = constContent;
        this.coordinatorLayout = coordinatorLayout;
        this.rvGallery = rvGallery;
        this.toolbar = toolbar;
    }

    public Boolean getIsNoEmptyImages() {
        return mIsNoEmptyImages;
    }

    public Boolean getIsVisibleAttachButton() {
        return mIsVisibleAttachButton;
    }

    public String getCountAttaches() {
        return mCountAttaches;
    }

    public abstract void setIsNoEmptyImages(@Nullable Boolean IsNoEmptyImages);

    public abstract void setIsVisibleAttachButton(@Nullable Boolean IsVisibleAttachButton);

    public abstract void setCountAttaches(@Nullable String CountAttaches);

    public Boolean getIsOneAttachFile() {
        return mIsOneAttachFile;
    }

    public abstract void setIsOneAttachFile(@Nullable Boolean IsOneAttachFile);

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fetches the default component and then follows the same path as the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_gallery and returns its binding; the cast
        // assumes that layout's binding is this type.
        return (ActivityGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_gallery, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same path with no parent view, so the new root is not attached anywhere.
        return (ActivityGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_gallery, null, false, bindingComponent);
    }

    public static ActivityGalleryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGalleryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Calls ViewDataBinding's static bind with the layout ID, attaching a binding of this type
        // to a view that is already inflated.
        return (ActivityGalleryBinding) bind(bindingComponent, view, R.layout.activity_gallery);
    }
}
