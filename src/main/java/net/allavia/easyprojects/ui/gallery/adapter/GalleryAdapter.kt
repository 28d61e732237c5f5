/*
 * Shows cursor rows as gallery thumbnails, reading each row's path from column 1. Glide loads the
 * thumbnail, and a row is marked checked when its path is in listSelectedImages. Checkbox and cell
 * clicks look up the holder's current position, move the cursor there and pass the path to
 * SelectedListener. The adapter itself never edits listSelectedImages. setVisibleCheckbox switches
 * checkbox visibility for all rows.
 */
package net.allavia.easyprojects.ui.gallery.adapter

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemGalleryBinding
import net.allavia.easyprojects.ui.common.adapters.CursorRecyclerViewAdapter

class GalleryAdapter(var listSelectedImages: ArrayList<String> = ArrayList(),
                     private val glide: RequestManager,
                     private val cursor: Cursor,
                     private val galleryListener: SelectedListener) : CursorRecyclerViewAdapter<RecyclerView.ViewHolder>(cursor) {

    private var isVisibleCheckbox: Boolean = true

    companion object {
        const val MAX_COUNT_SELECTED_IMAGES = 10
    }

    interface SelectedListener {
        fun selectAttachment(path: String)
        fun openAttachment(path: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemGalleryBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_gallery, parent, false)
        val view: View = binding.root
        val viewHolder = AttachViewHolder(binding, view)

        // Position is read at click time, not captured at creation, because holders are recycled;
        // NO_POSITION skips the click.
        viewHolder.mBinding.checkbox.setOnClickListener {
            val position: Int = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // Moves the cursor given to the constructor, so the path read belongs to the
                // clicked row.
                cursor.moveToPosition(position)
                // column 1 holds the media file path
                val mediaPath: String = cursor.getString(1)
                galleryListener.selectAttachment(mediaPath)
            }
        }

        viewHolder.itemView.setOnClickListener {
            val position: Int = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                cursor.moveToPosition(position)
                val mediaPath: String = cursor.getString(1)
                galleryListener.openAttachment(mediaPath)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor, position: Int) {
        cursor.moveToPosition(position)
        // With zero columns nothing is bound, and the holder keeps its previous image and state.
        if (cursor.columnCount != 0) {
            val mediaPath: String = cursor.getString(1)
            val vh: AttachViewHolder = viewHolder as AttachViewHolder
            val options: RequestOptions = RequestOptions()
                    .centerCrop()
                    .dontAnimate()
            glide.asBitmap().load(mediaPath).apply(options).into(vh.image)
            vh.bind(isVisibleCheckbox, listSelectedImages.contains(mediaPath))
        }
    }

    fun setVisibleCheckbox(isVisible: Boolean) {
        if (isVisibleCheckbox != isVisible) {
            isVisibleCheckbox = isVisible
            // Every row must rebind to pick up the new flag; an unchanged value returns early to
            // avoid a needless full refresh.
            notifyDataSetChanged()
        }
    }
}
