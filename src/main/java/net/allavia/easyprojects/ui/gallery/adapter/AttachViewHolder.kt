/*
 * Holds one gallery cell's binding and image view, and pushes its checked state and checkbox
 * visibility into the binding.
 */
package net.allavia.easyprojects.ui.gallery.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemGalleryBinding

class AttachViewHolder(val mBinding: ItemGalleryBinding, itemView: View) : RecyclerView.ViewHolder(itemView) {

    var image: ImageView

    init {
        image = itemView.findViewById<View>(R.id.image) as ImageView
    }

    fun bind(isVisibleCheckBox: Boolean, isChecked: Boolean) {
        mBinding.isChecked = isChecked
        // A checked item always shows its checkbox; only unchecked items follow the adapter-wide
        // flag.
        if (isChecked) mBinding.isVisibleCheckBox = true else mBinding.isVisibleCheckBox = isVisibleCheckBox
        mBinding.executePendingBindings()
    }

}
