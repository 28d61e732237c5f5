/*
 * Binds attachment rows on the expense edit list for a delegating RecyclerView adapter. The
 * listener given to setExpenseEditAttachmentActions is copied into each holder when it is created,
 * so it must be set before holders are made. Holders that already exist keep the listener they
 * were given. On each bind, a holder shows a Glide thumbnail for image attachments or the file
 * extension for other files. It shows the delete button and sets the download button's margin
 * according to whether editing is allowed. Button and image clicks pass the row's current adapter
 * position to the listener.
 */
package net.allavia.easyprojects.adapters.expenses.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.adapters.common.ViewTypeDelegateAdapter
import net.allavia.easyprojects.databinding.ItemExpenseEditCustomFieldAttachmentBinding
import net.allavia.easyprojects.model.expenses.AttachmentInfoObjectWModel
import net.allavia.easyprojects.utils.ConventerSizeUtil

class ExpenseEditAttachmentImageAdapter() : ViewTypeDelegateAdapter {

    interface ExpenseEditAttachmentTriggered {
        fun onDeleteAction(position: Int)
        fun onSaveAction(position: Int)
        fun onShowMoreAction(position: Int)
    }

    /**
     * Stays null until set. Holders read it only in onCreateViewHolder, so a later call does not
     * reach holders that already exist.
     */
    private var expenseEditAttachmentActions: ExpenseEditAttachmentTriggered? = null

    fun setExpenseEditAttachmentActions(click: ExpenseEditAttachmentTriggered) {
        expenseEditAttachmentActions = click
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val binding = ItemExpenseEditCustomFieldAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return  ExpenseEditAttachmentImageViewHolderImpl(binding, binding.root, expenseEditAttachmentActions)
    }

    /**
     * Both casts are unchecked, so the delegating adapter must send only this adapter's holders
     * and AttachmentInfoObjectWModel items here, or a ClassCastException is thrown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        (holder as ExpenseEditAttachmentImageViewHolderImpl).bind(item as AttachmentInfoObjectWModel)
    }

    inner class ExpenseEditAttachmentImageViewHolderImpl (private val binding: ItemExpenseEditCustomFieldAttachmentBinding,
                                                        bindingView: View,
                                                        private val expenseEditAttachmentActions: ExpenseEditAttachmentTriggered?)
        : RecyclerView.ViewHolder(bindingView) {

        // End margin of the download button as inflated (layout_marginEnd, 4dp), used again as its
        // right margin when the delete button shows. rightMargin itself is still 0 here, before
        // the layout direction is resolved.
        private val downloadRightMargin = (binding.bExpensesEditDownload.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd

        fun bind(attachment: AttachmentInfoObjectWModel) {
            // Runs any pending data binding updates first, so they cannot overwrite the view
            // values set by hand below.
            binding.executePendingBindings()
            // This is a substring test, so any objectType that contains "image" anywhere takes the
            // thumbnail path.
            val objectTypeIsImage = attachment.objectType.contains("image")
            binding.ivExpensesEditAttachmentImage.visibility = if(objectTypeIsImage) View.VISIBLE else View.GONE

            if (objectTypeIsImage) {
                // The cache signature is built from the attachment id, so cached thumbnails are
                // kept per attachment. For example, id 42 gives the key "42thumbnail".
                val options = RequestOptions().fitCenter().signature(ObjectKey("${attachment.attachmentId}thumbnail"))

                Glide.with(itemView.context)
                    .load(attachment.thumbnailPath)
                    .apply(options)
                    .into(binding.ivExpensesEditAttachmentImage)

            }

            // Files that are not images show the text after the last dot, so "report.final.pdf"
            // shows "pdf". A name with no dot shows the whole name.
            binding.tvExpensesEditAttachmentFile.text = if (objectTypeIsImage) "" else attachment.name.split('.').last()
            binding.tExpensesEditFileTitle.text = attachment.name
            binding.viewAttachmentDivider.visibility = if (attachment.isShowDivider) View.VISIBLE else View.GONE

            if (attachment.isEditingAllowed) {
                binding.bExpensesEditDelete.visibility = View.VISIBLE
                val downloadParams = binding.bExpensesEditDownload.layoutParams
                // This step is skipped when the params are not margin params, or when the inflated
                // margin could not be read.
                if (downloadParams is ViewGroup.MarginLayoutParams && downloadRightMargin != null) {
                    downloadParams.setMargins(downloadParams.leftMargin, downloadParams.topMargin, downloadRightMargin, downloadParams.bottomMargin)
                    binding.bExpensesEditDownload.requestLayout()
                }
                binding.bExpensesEditDelete.setOnClickListener {
                    // A holder that is being removed or is not yet laid out reports NO_POSITION,
                    // so clicks in that state are dropped rather than sent with an invalid index.
                    bindingAdapterPosition.let {
                        if (it != RecyclerView.NO_POSITION) {
                            expenseEditAttachmentActions?.onDeleteAction(it)
                        }
                    }
                }

                binding.ivExpensesEditAttachmentImage.setOnClickListener {
                    bindingAdapterPosition.let {
                        if (it != RecyclerView.NO_POSITION) {
                            expenseEditAttachmentActions?.onShowMoreAction(it)
                        }
                    }
                }

            } else {
                // When the delete button is hidden, the download button gets a 16dp end gap in
                // place of the smaller inflated one.
                val leftMargin = ConventerSizeUtil.dpToPx(16).toInt()
                // In this branch isEditingAllowed is false, so this always resolves to GONE.
                binding.bExpensesEditDelete.visibility = if (!attachment.isEditingAllowed) View.GONE else View.VISIBLE
                if (binding.bExpensesEditDownload.layoutParams is ViewGroup.MarginLayoutParams) {
                    val tParams = binding.bExpensesEditDownload.layoutParams as ViewGroup.MarginLayoutParams
                    tParams.setMargins(tParams.leftMargin, tParams.topMargin, leftMargin, tParams.bottomMargin)
                    binding.bExpensesEditDownload.requestLayout()
                }
            }

            // The download button is wired on every bind, whether or not editing is allowed.
            binding.bExpensesEditDownload.setOnClickListener {
                bindingAdapterPosition.let {
                    if (it != RecyclerView.NO_POSITION) {
                        expenseEditAttachmentActions?.onSaveAction(it)
                    }
                }
            }
        }
    }

}
