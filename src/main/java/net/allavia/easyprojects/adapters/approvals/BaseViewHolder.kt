/*
 * Common RecyclerView holder type extended by the approval and footer holders.
 */
package net.allavia.easyprojects.adapters.approvals

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
