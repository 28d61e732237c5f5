/*
 * Implements the settings binding. Each of the four setters records its value and sets one dirty
 * bit. executeBindings copies the bits, clears them, and writes only the affected switches and the
 * version text. View references come from one mapBindings call that fills fifteen slots: the first
 * five from binding-tagged views and the other ten from plain view ids. Every setter, and the full
 * invalidation, goes through requestRebind, so updates land on the next binding pass rather than
 * at call time.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.allavia.easyprojects.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps plain view ids to array slots 5 to 14, leaving slots 0 to 4 for tagged views. That makes
   * the 15 passed to mapBindings the slot count needed.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvNotification, 5);
    sViewsWithIds.put(R.id.tvDescriptionNotifications, 6);
    sViewsWithIds.put(R.id.viewLine1, 7);
    sViewsWithIds.put(R.id.tvSettingsMyAssignments, 8);
    sViewsWithIds.put(R.id.viewLine2, 9);
    sViewsWithIds.put(R.id.tvDescriptionDependencies, 10);
    sViewsWithIds.put(R.id.viewLine3, 11);
    sViewsWithIds.put(R.id.tvSettingAbout, 12);
    sViewsWithIds.put(R.id.tvVersion, 13);
    sViewsWithIds.put(R.id.viewLine4, 14);
  }

  /**
   * Bits 0x1, 0x2, 0x4 and 0x8 mark the visible-id, push, unfinished-predecessor and version
   * values. 0x10 forces every binding and is what invalidateAll stores.
   */
  private long mDirtyFlags = -1L;
  public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  /**
   * Slot order differs from parameter order: slot 2 is switchVisibleIdTasks, slot 3 is
   * switchShowUnfinishedPredecessors, and tvVersionValue sits in slot 4.
   */
  private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (SwitchCompat) bindings[1]
        , (SwitchCompat) bindings[3]
        , (SwitchCompat) bindings[2]
        , (TextView) bindings[10]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[12]
        , (TextView) bindings[8]
        , (TextView) bindings[13]
        , (TextView) bindings[4]
        , (View) bindings[7]
        , (View) bindings[9]
        , (View) bindings[11]
        , (View) bindings[14]
        );
    // Tags are cleared only on the five views filled from binding tags. The id-mapped views keep
    // theirs.
    this.constContainer.setTag(null);
    this.switchCanPush.setTag(null);
    this.switchShowUnfinishedPredecessors.setTag(null);
    this.switchVisibleIdTasks.setTag(null);
    this.tvVersionValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 16L;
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
   * Recognises ids 36, 37, 38 and 111 and returns false for any other, so a caller can probe
   * whether this layout uses a variable. A wrongly typed value for a known id fails the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (37 == variableId) {
        setIsCheckedVisibleIdTasks((Boolean) variable);
      }
      else if (36 == variableId) {
        setIsCheckedPushes((Boolean) variable);
      }
      else if (38 == variableId) {
        setIsCheckedVisibleUnfinishedPredecessors((Boolean) variable);
      }
      else if (111 == variableId) {
        setVersionApp((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setIsCheckedVisibleIdTasks(@Nullable Boolean IsCheckedVisibleIdTasks) {
    this.mIsCheckedVisibleIdTasks = IsCheckedVisibleIdTasks;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }
  public void setIsCheckedPushes(@Nullable Boolean IsCheckedPushes) {
    this.mIsCheckedPushes = IsCheckedPushes;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }
  public void setIsCheckedVisibleUnfinishedPredecessors(@Nullable Boolean IsCheckedVisibleUnfinishedPredecessors) {
    this.mIsCheckedVisibleUnfinishedPredecessors = IsCheckedVisibleUnfinishedPredecessors;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }
  public void setVersionApp(@Nullable String VersionApp) {
    this.mVersionApp = VersionApp;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(111);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing under the lock keeps a concurrent setter's bit for the following pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean isCheckedVisibleIdTasks = mIsCheckedVisibleIdTasks;
    Boolean isCheckedPushes = mIsCheckedPushes;
    Boolean isCheckedVisibleUnfinishedPredecessors = mIsCheckedVisibleUnfinishedPredecessors;
    String versionApp = mVersionApp;
    // These false defaults are used only when the matching mask test fails, and in that case the
    // switch write below is skipped as well.
    boolean isCheckedVisibleIdTasksSafeUnbox = false;
    boolean isCheckedPushesSafeUnbox = false;
    boolean isCheckedVisibleUnfinishedPredecessorsSafeUnbox = false;

    // Each mask pairs one value bit with 0x10. Example: the first pass has mask 0x10, which
    // matches 0x11, 0x12, 0x14 and 0x18, so every switch and the version text are written. A later
    // setVersionApp alone gives 0x8, which matches only 0x18.
    if ((dirtyFlags & 0x11L) != 0) {

        // read isCheckedVisibleIdTasks.safeUnbox()
        isCheckedVisibleIdTasksSafeUnbox = ViewDataBinding.safeUnbox(isCheckedVisibleIdTasks);
    }
    if ((dirtyFlags & 0x12L) != 0) {

        // read isCheckedPushes.safeUnbox()
        isCheckedPushesSafeUnbox = ViewDataBinding.safeUnbox(isCheckedPushes);
    }
    if ((dirtyFlags & 0x14L) != 0) {

        // read isCheckedVisibleUnfinishedPredecessors.safeUnbox()
        isCheckedVisibleUnfinishedPredecessorsSafeUnbox = ViewDataBinding.safeUnbox(isCheckedVisibleUnfinishedPredecessors);
    }
    // safeUnbox maps null to false, so a null checked state leaves the switch unchecked.
    if ((dirtyFlags & 0x12L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.switchCanPush, isCheckedPushesSafeUnbox);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.switchShowUnfinishedPredecessors, isCheckedVisibleUnfinishedPredecessorsSafeUnbox);
    }
    if ((dirtyFlags & 0x11L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.switchVisibleIdTasks, isCheckedVisibleIdTasksSafeUnbox);
    }
    // A null version string is passed straight to the adapter.
    if ((dirtyFlags & 0x18L) != 0) {
        TextViewBindingAdapter.setText(this.tvVersionValue, versionApp);
    }
  }

}
