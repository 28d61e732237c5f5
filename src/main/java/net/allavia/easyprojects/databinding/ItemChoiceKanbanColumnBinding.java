/*
 * Declares the binding for the item_choice_kanban_column layout. It holds the layout's checkbox
 * and column-name text view and keeps the two bindable values, nameColumn and isChecked. Their
 * setters are left to a subclass, which pushes the values into the views. The static inflate and
 * bind methods create an instance or attach one to an existing view. The shorter overloads pass
 * the default binding component to the deprecated overloads, which do the actual inflating or
 * binding against this layout id.
 */
package net.allavia.easyprojects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.allavia.easyprojects.R;

public abstract class ItemChoiceKanbanColumnBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView tvNameColumn;

    /**
     * Last value passed to setNameColumn. The getter returns it exactly as stored, null included,
     * and never reads the text view.
     */
    @Bindable
    protected String mNameColumn;

    /**
     * Kept as a nullable Boolean, so "never set" (null) differs from false here, even though the
     * box shows both as unchecked.
     */
    @Bindable
    protected Boolean mIsChecked;

    /**
     * Receives views that the subclass has already located. The local field count is handed to the
     * base class unchanged.
     */
    protected ItemChoiceKanbanColumnBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox, TextView tvNameColumn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.tvNameColumn = tvNameColumn;
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind. The text view
     * changes on the next binding pass, not inside this call.
     */
    public abstract void setNameColumn(@Nullable String nameColumn);

    @Nullable
    public String getNameColumn() {
        return mNameColumn;
    }

    public abstract void setIsChecked(@Nullable Boolean isChecked);

    @Nullable
    public Boolean getIsChecked() {
        return mIsChecked;
    }

    @NonNull
    public static ItemChoiceKanbanColumnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent still supplies layout params but the new view is not
        // added to it. This suits list adapters that attach views themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChoiceKanbanColumnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object nothing) {
        // Inflates the layout by its resource id and returns the binding that the library builds
        // for it.
        return ViewDataBinding.<ItemChoiceKanbanColumnBinding>inflateInternal(inflater, R.layout.item_choice_kanban_column, root, attachToRoot, nothing);
    }

    @NonNull
    public static ItemChoiceKanbanColumnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemChoiceKanbanColumnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object nothing) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return ViewDataBinding.<ItemChoiceKanbanColumnBinding>inflateInternal(inflater, R.layout.item_choice_kanban_column, null, false, nothing);
    }

    public static ItemChoiceKanbanColumnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemChoiceKanbanColumnBinding bind(@NonNull View view, @Nullable Object nothing) {
        // Binds a view that is already inflated from this layout. The cast relies on that view
        // coming from item_choice_kanban_column.
        return (ItemChoiceKanbanColumnBinding)bind(nothing, view, R.layout.item_choice_kanban_column);
    }
}
