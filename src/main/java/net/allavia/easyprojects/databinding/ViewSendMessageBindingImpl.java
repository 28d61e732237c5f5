/*
 * Binds six values to the views of a message-sending panel: five booleans each switch one view
 * between VISIBLE and GONE, and a Spannable becomes the text of the request-approval label. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object lock, notifies listeners
 * and requests a rebind. executeBindings later takes a snapshot of the flags, clears them, and
 * updates only the views whose own bit or the shared 0x40 bit is set. The constructor maps the
 * inflated views into a nine-slot array and ends with invalidateAll, so the first pass writes
 * every bound view.
 */
package net.allavia.easyprojects.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public class ViewSendMessageBindingImpl extends ViewSendMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 8 hold views found by id that are not bound here. Slot 0 is the root, and
        // slots 1 to 5 are the tagged views that executeBindings updates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vTopShadow, 6);
        sViewsWithIds.put(R.id.ivAddAttachment, 7);
        sViewsWithIds.put(R.id.etMessage, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewSendMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The array size 9 covers slots 0 through 8, which is every view the constructor below
        // reads.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private ViewSendMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange can always
        // return false. Each cast must match what mapBindings put in that slot, or the cast fails
        // at runtime.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // Clears the tags that mapBindings used to locate the bound views, so they no longer hold
        // binding markers.
        this.divider.setTag(null);
        this.ivSendMessage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvAttachments.setTag(null);
        this.tvRequestApproval.setTag(null);
        this.tvRequestApprovalTitle.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Marks everything dirty before any setter has run, so the first pass applies the defaults
        // to every view: false gives GONE, and the Spannable is still unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x40, so this single bit forces all six
                // updates. It assigns rather than ORs, which replaces any bits already pending.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings resets the flags
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each number is the property id that the matching setter also passes to
        // notifyPropertyChanged. An unknown id leaves the binding unchanged and returns false.
        if (62 == variableId) {
            setIsSendMessageVisible((boolean) variable);
        }
        else if (29 == variableId) {
            setIsAttachmentsVisible((boolean) variable);
        }
        else if (95 == variableId) {
            setRequestApprovalSpanned((android.text.Spannable) variable);
        }
        else if (60 == variableId) {
            setIsRequestApprovalTitleVisible((boolean) variable);
        }
        else if (41 == variableId) {
            setIsDividerVisible((boolean) variable);
        }
        else if (61 == variableId) {
            setIsRequestApprovalVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSendMessageVisible(boolean IsSendMessageVisible) {
        // The value is written outside the lock, and only the dirty bit is guarded.
        this.mIsSendMessageVisible = IsSendMessageVisible;
        synchronized(this) {
            // Bit 0x1 is tested together with 0x40 as mask 0x41 when the send icon is updated.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        // Requesting a rebind after the bit is set means the scheduled pass will see this change.
        super.requestRebind();
    }
    @Override
    public void setIsAttachmentsVisible(boolean IsAttachmentsVisible) {
        this.mIsAttachmentsVisible = IsAttachmentsVisible;
        synchronized(this) {
            // Bit 0x2 pairs with 0x40 in mask 0x42, which controls the attachments list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setRequestApprovalSpanned(android.text.Spannable RequestApprovalSpanned) {
        this.mRequestApprovalSpanned = RequestApprovalSpanned;
        synchronized(this) {
            // Bit 0x4 pairs with 0x40 in mask 0x44, which rewrites only the label text and not its
            // visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setIsRequestApprovalTitleVisible(boolean IsRequestApprovalTitleVisible) {
        this.mIsRequestApprovalTitleVisible = IsRequestApprovalTitleVisible;
        synchronized(this) {
            // Bit 0x8 is checked through mask 0x48 for the title label.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setIsDividerVisible(boolean IsDividerVisible) {
        this.mIsDividerVisible = IsDividerVisible;
        synchronized(this) {
            // Bit 0x10 is checked through mask 0x50 for the divider.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIsRequestApprovalVisible(boolean IsRequestApprovalVisible) {
        this.mIsRequestApprovalVisible = IsRequestApprovalVisible;
        synchronized(this) {
            // Bit 0x20 is checked through mask 0x60 for the request-approval label's visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit, which the next pass will handle.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field values are read after the flags are cleared, so a value changed mid-pass is
        // picked up either now or on the next pass.
        boolean isSendMessageVisible = mIsSendMessageVisible;
        boolean isAttachmentsVisible = mIsAttachmentsVisible;
        android.text.Spannable requestApprovalSpanned = mRequestApprovalSpanned;
        boolean isRequestApprovalTitleVisible = mIsRequestApprovalTitleVisible;
        boolean isDividerVisible = mIsDividerVisible;
        boolean isRequestApprovalVisible = mIsRequestApprovalVisible;
        int isSendMessageVisibleViewVISIBLEViewGONE = 0;
        int isRequestApprovalVisibleViewVISIBLEViewGONE = 0;
        int isRequestApprovalTitleVisibleViewVISIBLEViewGONE = 0;
        int isDividerVisibleViewVISIBLEViewGONE = 0;
        int isAttachmentsVisibleViewVISIBLEViewGONE = 0;

        // For example, after setIsSendMessageVisible(true) the flags are 0x1. Then 0x1 & 0x41 is
        // nonzero, so the computed visibility is VISIBLE and 0x400 is ORed into the local copy
        // only.
        if ((dirtyFlags & 0x41L) != 0) {
            if((dirtyFlags & 0x41L) != 0) {
                if(isSendMessageVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read isSendMessageVisible ? View.VISIBLE : View.GONE
                isSendMessageVisibleViewVISIBLEViewGONE = ((isSendMessageVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // The same pattern applies to the attachments flag: mask 0x42, with result bit 0x1000 for
        // VISIBLE and 0x800 for GONE.
        if ((dirtyFlags & 0x42L) != 0) {
            if((dirtyFlags & 0x42L) != 0) {
                if(isAttachmentsVisible) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read isAttachmentsVisible ? View.VISIBLE : View.GONE
                isAttachmentsVisibleViewVISIBLEViewGONE = ((isAttachmentsVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // The title visibility uses mask 0x48, recording 0x100 or 0x80.
        if ((dirtyFlags & 0x48L) != 0) {
            if((dirtyFlags & 0x48L) != 0) {
                if(isRequestApprovalTitleVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read isRequestApprovalTitleVisible ? View.VISIBLE : View.GONE
                isRequestApprovalTitleVisibleViewVISIBLEViewGONE = ((isRequestApprovalTitleVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // The divider visibility uses mask 0x50, recording 0x4000 or 0x2000.
        if ((dirtyFlags & 0x50L) != 0) {
            if((dirtyFlags & 0x50L) != 0) {
                if(isDividerVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read isDividerVisible ? View.VISIBLE : View.GONE
                isDividerVisibleViewVISIBLEViewGONE = ((isDividerVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // The request-approval visibility uses mask 0x60, recording 0x10000 or 0x8000.
        if ((dirtyFlags & 0x60L) != 0) {
            if((dirtyFlags & 0x60L) != 0) {
                if(isRequestApprovalVisible) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read isRequestApprovalVisible ? View.VISIBLE : View.GONE
                isRequestApprovalVisibleViewVISIBLEViewGONE = ((isRequestApprovalVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // From here on the computed values are applied. A view whose mask did not match keeps its
        // current visibility.
        if ((dirtyFlags & 0x50L) != 0) {

            this.divider.setVisibility(isDividerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.ivSendMessage.setVisibility(isSendMessageVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.rvAttachments.setVisibility(isAttachmentsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // The text is set through the library's TextView adapter, only when bit 0x4 or 0x40 is
            // set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRequestApproval, requestApprovalSpanned);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The same label gets its visibility from a separate bit, so toggling visibility never
            // re-applies the text, and changing the text never changes visibility.
            this.tvRequestApproval.setVisibility(isRequestApprovalVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // The title label is updated last, and only when bit 0x8 or the invalidate-all bit is
            // set.
            this.tvRequestApprovalTitle.setVisibility(isRequestApprovalTitleVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSendMessageVisible
        flag 1 (0x2L): isAttachmentsVisible
        flag 2 (0x4L): requestApprovalSpanned
        flag 3 (0x8L): isRequestApprovalTitleVisible
        flag 4 (0x10L): isDividerVisible
        flag 5 (0x20L): isRequestApprovalVisible
        flag 6 (0x40L): null
        flag 7 (0x80L): View.GONE
        flag 8 (0x100L): View.VISIBLE
        flag 9 (0x200L): View.GONE
        flag 10 (0x400L): View.VISIBLE
        flag 11 (0x800L): View.GONE
        flag 12 (0x1000L): View.VISIBLE
        flag 13 (0x2000L): View.GONE
        flag 14 (0x4000L): View.VISIBLE
        flag 15 (0x8000L): View.GONE
        flag 16 (0x10000L): View.VISIBLE
    flag mapping end*/
}
