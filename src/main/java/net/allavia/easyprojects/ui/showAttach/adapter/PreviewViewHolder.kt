/*
 * Binds one preview cell. It sets the data-binding variables isImage and isActiveItem, and for
 * image attachments it loads the thumbnail URL into imgV through Glide, keyed by the attachment
 * id. For other attachments no image load is started.
 */
package net.allavia.easyprojects.ui.showAttach.adapter

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemShowAttachPreviewBinding
import net.allavia.easyprojects.model.Attachments

class PreviewViewHolder(val mBinding: ItemShowAttachPreviewBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    fun bind(attach: Attachments, isActivePos: Boolean = false) {
        // Uses the same case-sensitive "image" substring test that AttachAdapter uses to choose
        // its row type.
        val isImageContent = attach.fileType.contains("image")
        mBinding.isImage = isImageContent
        if (isImageContent) {
            val option1 = RequestOptions()
                .fitCenter()
                .signature(ObjectKey(attach.id.toString() + "thumbnail"))
                .placeholder(itemView.context.getDrawable(R.drawable.ic_preview_file))
                .error(itemView.context.getDrawable(R.drawable.ic_preview_file))
            Glide.with(itemView.context).load(attach.thumbnailUrl)
                .apply(option1)
                .into(mBinding.imgV)
        }
        updateActiveItems(isActivePos)
    }

    /**
     * Also called on its own by PreviewAdapter for Boolean payloads, so a highlight change skips
     * the Glide load.
     */
    fun updateActiveItems(isActivePos: Boolean = false){
        mBinding.isActiveItem = isActivePos
    }
}
