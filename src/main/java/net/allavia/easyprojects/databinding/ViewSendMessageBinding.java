/*
 * Declares the data-binding class for the view_send_message layout. It holds eight of the layout's
 * views (an EditText, two ImageViews, a RecyclerView, two TextViews and two plain Views) and six
 * observable properties. The property setters are abstract, so a concrete subclass supplies them,
 * while the getters here return the protected fields. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout's id. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package net.allavia.easyprojects.databinding;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.allavia.easyprojects.R;

public abstract class ViewSendMessageBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivAddAttachment;

  @NonNull
  public final ImageView ivSendMessage;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final TextView tvRequestApproval;

  @NonNull
  public final TextView tvRequestApprovalTitle;

  @NonNull
  public final View vTopShadow;

  @Bindable
  protected boolean mIsAttachmentsVisible;

  @Bindable
  protected boolean mIsDividerVisible;

  @Bindable
  protected boolean mIsRequestApprovalTitleVisible;

  @Bindable
  protected boolean mIsRequestApprovalVisible;

  @Bindable
  protected boolean mIsSendMessageVisible;

  @Bindable
  protected Spannable mRequestApprovalSpanned;

  /**
   * Only subclasses can call this. The views arrive already resolved, and the first three
   * arguments are handed unchanged to ViewDataBinding.
   */
  protected ViewSendMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull View divider, @NonNull EditText etMessage, @NonNull ImageView ivAddAttachment,
      @NonNull ImageView ivSendMessage, @NonNull RecyclerView rvAttachments,
      @NonNull TextView tvRequestApproval, @NonNull TextView tvRequestApprovalTitle,
      @NonNull View vTopShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.etMessage = etMessage;
    this.ivAddAttachment = ivAddAttachment;
    this.ivSendMessage = ivSendMessage;
    this.rvAttachments = rvAttachments;
    this.tvRequestApproval = tvRequestApproval;
    this.tvRequestApprovalTitle = tvRequestApprovalTitle;
    this.vTopShadow = vTopShadow;
  }

  public abstract void setIsAttachmentsVisible(boolean isAttachmentsVisible);

  public boolean getIsAttachmentsVisible() {
    return mIsAttachmentsVisible;
  }

  public abstract void setIsDividerVisible(boolean isDividerVisible);

  public boolean getIsDividerVisible() {
    return mIsDividerVisible;
  }

  public abstract void setRequestApprovalSpanned(Spannable requestApprovalSpanned);

  /**
   * Returns null until a value has been stored in the field.
   */
  public Spannable getRequestApprovalSpanned() {
    return mRequestApprovalSpanned;
  }

  public abstract void setIsRequestApprovalVisible(boolean isRequestApprovalVisible);

  public boolean getIsRequestApprovalVisible() {
    return mIsRequestApprovalVisible;
  }

  public abstract void setIsSendMessageVisible(boolean isSendMessageVisible);

  public boolean getIsSendMessageVisible() {
    return mIsSendMessageVisible;
  }

  public abstract void setIsRequestApprovalTitleVisible(boolean isRequestApprovalTitleVisible);

  public boolean getIsRequestApprovalTitleVisible() {
    return mIsRequestApprovalTitleVisible;
  }

  @NonNull
  public static ViewSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the deprecated overload with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal returns the general ViewDataBinding type, hence the cast; the binding made
    // for this layout must be this class or a subclass.
    return ((ViewSendMessageBinding)inflateInternal(inflater, R.layout.view_send_message, parent, attachToParent, component));
  }

  @NonNull
  public static ViewSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root is built detached.
    return ((ViewSendMessageBinding)inflateInternal(inflater, R.layout.view_send_message, null, false, component));
  }

  public static ViewSendMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSendMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves through ViewDataBinding's static bind, passing this layout's id, and casts the
    // general result to this type.
    return (ViewSendMessageBinding)bind(component, view, R.layout.view_send_message);
  }
}
