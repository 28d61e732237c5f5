/*
 * Draws one image attachment into photoView from the first source available. The sources, in
 * order, are: a bitmap passed in by the adapter; a file of the same name under
 * Pictures/EasyProjects in public storage, tried only when storage use is on; or the download URL,
 * with the thumbnail URL shown while the full image arrives. Each Glide load reports its start and
 * end through setLoading. When the result is a BitmapDrawable, its bitmap goes to setCurrentBitmap
 * with the attachment id, so the owner can fill the adapter's cache. A failed local load falls
 * back to the network path.
 */
package net.allavia.easyprojects.ui.showAttach.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey

import java.io.File

import kotlin.Pair

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemShowAttachImageBinding
import net.allavia.easyprojects.model.Attachments

class ImageViewHolder(private val binding: ItemShowAttachImageBinding, val listener: AttachAdapter.AttachListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(attach: Attachments, bitmap: Bitmap?, isUseStorage: Boolean = false) {
        bitmap?.let {
            // Cancels any Glide request still aimed at this recycled view; otherwise a late result
            // from an earlier bind could replace the bitmap set on the next line.
            Glide.with(binding.photoView.context).clear(binding.photoView)
            binding.photoView.setImageBitmap(bitmap)
        } ?: run {
            if (isUseStorage) {
                loadImage(binding.photoView, attach)
            } else {
                loadImageFromInternet(binding.photoView, attach)
            }
        }
    }

    /**
     * Returns both the existence flag and the File, so the caller can load the file without
     * rebuilding the path; e.g. "a.jpg" resolves to EasyProjects/a.jpg under the public Pictures
     * directory.
     */
    private fun hasExternalStoragePublicImage(fileName: String): Pair<Boolean, File> {
        val path: File = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "/EasyProjects/"
        )
        val file = File(path, fileName)
        return Pair(file.exists(), file)
    }

    private fun loadImage(layout: ImageView, attachment: Attachments) {
        val fileName = attachment.fileName
        val (isExists, file) = hasExternalStoragePublicImage(fileName)
        if (isExists) {
            // Loading is signalled here only when the file exists; the network path signals it for
            // itself.
            listener.setLoading(true)
            val option = RequestOptions()
                .fitCenter()
                .placeholder(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_preview_file))
                .error(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_preview_file))

            Glide.with(layout.context).load(
                file,
            ).apply(option)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        listener.setLoading(false)
                        // The retry is posted to the view's queue, so it starts after this
                        // callback returns, once Glide is done with the failed request on the same
                        // target.
                        layout.post { loadImageFromInternet(layout, attachment) }
                        // Returning false lets Glide go on to show the error drawable in the view
                        // as usual.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Only a BitmapDrawable yields a bitmap; other drawable types end the
                        // loading state but are not reported to setCurrentBitmap.
                        listener.setLoading(false)
                        (resource as? BitmapDrawable)?.bitmap?.let { listener.setCurrentBitmap(it, attachment.id) }
                        return false
                    }

                }).into(layout)
        } else {
            loadImageFromInternet(layout, attachment)
        }
    }

    /**
     * Loads the full image from downloadUrl and shows thumbnailUrl as a lighter preview until the
     * full image is ready.
     */
    private fun loadImageFromInternet(
        layout: ImageView,
        attachment: Attachments,
    ) {
        listener.setLoading(true)
        // The signature adds the attachment id to Glide's cache key, so the key changes with the
        // id as well as the URL; id 7 gives "7".
        val option1 = RequestOptions()
            .fitCenter()
            .signature(ObjectKey(attachment.id.toString()))
            .placeholder(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_preview_file))
            .error(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_preview_file))
        // Here the signature becomes "7thumbnail" for id 7, which keeps the thumbnail's cache
        // entry apart from the full image's.
        val option2 = RequestOptions()
            .signature(ObjectKey(attachment.id.toString() + "thumbnail"))
            .placeholder(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_preview_file))
            .error(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_preview_file))
        Glide.with(itemView.context).load(attachment.downloadUrl)
            .apply(option1)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // This listener is attached only to the main request, so the thumbnail's
                    // result never changes the loading state.
                    listener.setLoading(false)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    listener.setLoading(false)
                    (resource as? BitmapDrawable)?.bitmap?.let { listener.setCurrentBitmap(it, attachment.id) }
                    return false
                }

            }).thumbnail(
                Glide.with(itemView.context).load(attachment.thumbnailUrl).apply(option2)
            )
            .into(layout)
    }
}
