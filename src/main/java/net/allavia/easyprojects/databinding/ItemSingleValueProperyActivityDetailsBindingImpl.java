/*
 * Pushes three values into the row's views. The string becomes the name text, the enabled flag
 * picks the icon tint and the name colour, and the resource id sets the icon drawable. Each setter
 * stores its value, records a bit in mDirtyFlags and requests a rebind. executeBindings later
 * reads and clears those bits in one locked step, then updates only the views whose bits are set.
 * Bit 0x1 is the value, 0x2 the enabled flag, 0x4 the icon id, and 0x8 marks everything dirty
 * after invalidateAll.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.allavia.easyprojects.R;

@SuppressWarnings("all")
public class ItemSingleValueProperyActivityDetailsBindingImpl extends ItemSingleValueProperyActivityDetailsBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // viewDivider is the only view located by id, in slot 3 of the four-slot array that
    // mapBindings fills. The constructor reads slots 0 to 3 as the root layout, icon, name text
    // and divider.
    sViewsWithIds.put(R.id.viewDivider, 3);
  }

  public ItemSingleValueProperyActivityDetailsBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSingleValueProperyActivityDetailsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[3]
        );
    // Clears the tags on the three views driven by expressions, then registers this binding on the
    // root. invalidateAll then schedules the first full bind.
    this.clSingleValueProperty.setTag(null);
    this.ivIcon.setTag(null);
    this.tvName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 acts as the catch-all bit. Every mask tested in executeBindings (0xa, 0xc and 0x9)
      // includes it, so a single rebind refreshes all three values.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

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
   * Dispatches on the same ids the setters pass to notifyPropertyChanged. An unknown id returns
   * false and changes nothing. A null for the boolean or int ids throws NullPointerException when
   * it is unboxed.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (109 == variableId) {
        setValue((String) variable);
      }
      else if (110 == variableId) {
        setValueEnabled((boolean) variable);
      }
      else if (20 == variableId) {
        setIconResourceId((int) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setValue(@Nullable String Value) {
    this.mValue = Value;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(109);
    super.requestRebind();
  }
  public void setValueEnabled(boolean ValueEnabled) {
    this.mValueEnabled = ValueEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(110);
    super.requestRebind();
  }
  public void setIconResourceId(@DrawableRes int IconResourceId) {
    this.mIconResourceId = IconResourceId;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and zeroes the flags under the lock, so a setter that runs while the views are being
    // updated leaves a fresh bit for the next pass. Example: after only setValueEnabled(false),
    // the copy is 0x2. 0x2 & 0xa is non-zero, so the icon tint and name colour both use the
    // secondary text colour. 0x2 & 0xc and 0x2 & 0x9 are zero, so the drawable and the text are
    // left untouched.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String value = mValue;
    boolean valueEnabled = mValueEnabled;
    int iconResourceId = mIconResourceId;
    int ivIconTintColor = 0;
    int tvNameTextColor = 0;
    if ((dirtyFlags & 0xaL) != 0) {
        if((dirtyFlags & 0xaL) != 0) {
            if(valueEnabled) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
        }
        // accent colour when the value is enabled, secondary text colour otherwise
        ivIconTintColor = valueEnabled ? getColorFromResource(ivIcon, R.color.color_secondary_accent) : getColorFromResource(ivIcon, R.color.color_secondary_text);
        tvNameTextColor = valueEnabled ? getColorFromResource(tvName, R.color.color_secondary_accent) : getColorFromResource(tvName, R.color.color_secondary_text);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // The icon tint is applied only on API 21 and above, while the name colour is set on every
      // API level.
      if (getBuildSdkInt() >= 21) {
        this.ivIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(ivIconTintColor));
      }
        this.tvName.setTextColor(tvNameTextColor);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // Runs when the icon id changed (0x4) or after a full invalidation (0x8).
        net.allavia.easyprojects.ui.common.ExtensionsKt.setImageViewResource(this.ivIcon, iconResourceId);
    }
    if ((dirtyFlags & 0x9L) != 0) {
        // Runs when the value changed (0x1) or after a full invalidation.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, value);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8 before the
   * first executeBindings.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
