package net.allavia.easyprojects.ui.common.details.items.name

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemNameActivityDetailsBinding

/**
 * Name row of the details screens. When isNameCanChanged is true a tap on the name opens an
 * editor, and the callbacks report the new name and the editor's focus.
 */
class ActivityDetailsNameItem(
    var name: String,
    val isNameCanChanged: Boolean = false,
    val onNameChanged: (String) -> Unit = {},
    val onNameEditorGetFocus: (View) -> Unit = {},
    val onNameEditorLostFocus: () -> Unit = {}
) : AbstractFlexibleItem<ActivityDetailsNameViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_name_activity_details

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ActivityDetailsNameViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) = holder.bind(name)

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ActivityDetailsNameViewHolder = ActivityDetailsNameViewHolder(
        ItemNameActivityDetailsBinding.bind(view),
        adapter,
        isNameCanChanged,
        onNameChanged,
        onNameEditorGetFocus,
        onNameEditorLostFocus
    )

    /**
     * Only the name and whether it can be edited are compared; the callbacks are not.
     */
    override fun equals(other: Any?): Boolean =
        other is ActivityDetailsNameItem && name == other.name && isNameCanChanged == other.isNameCanChanged
}
