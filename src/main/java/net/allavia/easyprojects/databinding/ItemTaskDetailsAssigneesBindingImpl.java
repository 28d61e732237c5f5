/*
 * Draws a circular border over the assignee row according to one flag: done assignees get the
 * activity-done border, and all others get the white one. setIsDoneAssignee stores the flag, sets
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes both bits
 * under the lock. If either is set, it loads the chosen drawable and makes it the foreground of
 * the root layout. The avatar image itself is never changed here.
 */
package net.allavia.easyprojects.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.allavia.easyprojects.R;

@SuppressWarnings("all")
public class ItemTaskDetailsAssigneesBindingImpl extends ItemTaskDetailsAssigneesBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // imgvAvatar is the only view found by id, in slot 1. Slot 0 is the root ConstraintLayout that
    // receives the foreground.
    sViewsWithIds.put(R.id.imgvAvatar, 1);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemTaskDetailsAssigneesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemTaskDetailsAssigneesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the catch-all bit; the 0x3 mask in executeBindings includes it, so a full
      // invalidation always redraws the border.
      mDirtyFlags = 0x2L;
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
   * Id 42 is the id that setIsDoneAssignee reports through notifyPropertyChanged; any other id
   * returns false. A null passed for id 42 throws NullPointerException when it is unboxed.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (42 == variableId) {
        setIsDoneAssignee((boolean) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setIsDoneAssignee(boolean IsDoneAssignee) {
    this.mIsDoneAssignee = IsDoneAssignee;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(42);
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
    // Example: setIsDoneAssignee(true) leaves 0x1 in the copy. 0x1 & 0x3 is non-zero, so the done
    // border is loaded with the root's context and, on API 23 and above, set as the foreground.
    // When both bits are clear, nothing is loaded or set.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isDoneAssignee = mIsDoneAssignee;
    android.graphics.drawable.Drawable androidGraphicsDrawableDrawableNull$ = null;
    if ((dirtyFlags & 0x3L) != 0) {
        if((dirtyFlags & 0x3L) != 0) {
            if(isDoneAssignee) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
      if (isDoneAssignee) {
          // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_circle_border_activity_done)
          androidGraphicsDrawableDrawableNull$ = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_circle_border_activity_done);
      }
      else {
          // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_circle_border_white)
          androidGraphicsDrawableDrawableNull$ = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_circle_border_white);
      }
    }
    // Below API 23, the drawable above is still loaded but never applied.
    if ((dirtyFlags & 0x3L) != 0) {
      // View.setForeground is only available from API 23
      if (getBuildSdkInt() >= 23) {
        this.mboundView0.setForeground(androidGraphicsDrawableDrawableNull$);
      }
    }
  }
  /**
   * Starts with every bit set, until the constructor's invalidateAll narrows it to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
