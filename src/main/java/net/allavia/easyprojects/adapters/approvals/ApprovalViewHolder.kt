/*
 * Holds direct references to the views of one approval row, so the adapter can fill them on each
 * bind without looking them up again. Every child view is found once by its resource id in the
 * constructor.
 */
package net.allavia.easyprojects.adapters.approvals

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import net.allavia.easyprojects.R

class ApprovalViewHolder internal constructor(itemView: View) : BaseViewHolder(itemView) {

    internal val tvTitleApproval: TextView
    internal val tvNameTaskApproval: TextView
    internal val clApproval: ConstraintLayout
    internal val imgvApproval: AppCompatImageView
    internal val imgvStatusApproval: AppCompatImageView
    internal val imgvAvatar: ImageView
    internal val tvTime: TextView

    init {
        // Marked not recyclable so RecyclerView keeps this holder out of its recycled-view pool
        // instead of rebinding it for another row.
        setIsRecyclable(false)
        tvTitleApproval = itemView.findViewById(R.id.tvTitleApproval)
        tvNameTaskApproval = itemView.findViewById(R.id.tvNameTaskApproval)
        clApproval = itemView.findViewById(R.id.clApproval)
        imgvApproval = itemView.findViewById(R.id.imgvApproval)
        imgvStatusApproval = itemView.findViewById(R.id.imgvStatusApproval)
        tvTime = itemView.findViewById(R.id.tvTime)
        imgvAvatar = itemView.findViewById(R.id.imgvAvatar)
    }
}
