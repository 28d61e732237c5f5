/*
 * Shows a list of attachments as two kinds of rows: image rows and file rows. The kind comes from
 * whether an attachment's fileType contains "image". Image rows go to ImageViewHolder with a
 * bitmap from the adapter's cache, if one exists, plus the storage flag. File rows only forward
 * their button tap to the listener. setAttaches replaces the list and the flag and redraws every
 * row. setBitmaps swaps the cache, which is made of (attachment id, bitmap) pairs. The listener
 * also gets loading state and each bitmap that an image holder loads.
 */
package net.allavia.easyprojects.ui.showAttach.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.Pair

import net.allavia.easyprojects.databinding.ItemShowAttachFileBinding
import net.allavia.easyprojects.databinding.ItemShowAttachImageBinding
import net.allavia.easyprojects.model.Attachments

/**
 * The list defaults to empty, so getItemCount is zero until setAttaches supplies data.
 */
class AttachAdapter(private val clickListener: AttachListener, private var list: List<Attachments> = ArrayList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Handed to every image bind; when true, the holder looks for a local copy in the public
     * Pictures folder before downloading.
     */
    private var isUseStorage = false
    /**
     * Lookup by attachment id is a linear scan that takes the first match, so with duplicate ids
     * the earliest pair wins.
     */
    private var listBitmaps: ArrayList<Pair<Long, Bitmap>> = ArrayList()

    interface AttachListener {
        fun setCurrentBitmap(bitmap: Bitmap, idAttach: Long)
        fun onOpenFile()
        fun setLoading(isLoading: Boolean)
    }

    companion object {
        private const val TYPE_FILE = 0
        private const val TYPE_IMAGE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == TYPE_FILE) {
            val binding = ItemShowAttachFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = FileViewHolder(binding)
            holder.binding.btnOpenFile.setOnClickListener {
                // A detached or pending holder reports NO_POSITION and the tap is dropped;
                // onOpenFile gets no position, so the listener must know the item itself.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    clickListener.onOpenFile()
                }
            }
            holder
        } else {
            val binding = ItemShowAttachImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ImageViewHolder(binding, clickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_IMAGE -> {
                val holder1 = holder as ImageViewHolder
                val attach = list[position]
                // Example: for attachment id 42, a cached pair (42, bmp) makes bind draw bmp with
                // no Glide load; with no such pair, null is passed and the holder loads the image.
                val itemBitmap = listBitmaps.firstOrNull { it.first == list[position].id }
                holder1.bind(attach, itemBitmap?.second, isUseStorage)
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // The test is a case-sensitive substring match: "image/png" gives TYPE_IMAGE, while
        // "application/pdf" gives TYPE_FILE.
        return if (list[position].fileType.contains("image")) TYPE_IMAGE
        else TYPE_FILE
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setAttaches(list: List<Attachments>, isUseStorage: Boolean) {
        this.isUseStorage = isUseStorage
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Only the reference is stored and nothing is notified, so rows already on screen keep their
     * content until they are rebound.
     */
    fun setBitmaps(list: ArrayList<Pair<Long, Bitmap>>) {
        this.listBitmaps = list
    }
}
