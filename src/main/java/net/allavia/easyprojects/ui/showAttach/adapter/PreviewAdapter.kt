/*
 * Lists attachment previews in a strip and tracks which one is current. A tap sends the row
 * position and its attachment id to the constructor callback. setCurrentPosPreview stores the new
 * current position and notifies every row with a Boolean payload, so rows only switch their
 * highlight instead of reloading thumbnails. setPreviews replaces the list and rebinds all rows.
 */
package net.allavia.easyprojects.ui.showAttach.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import kotlin.Pair

import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemShowAttachPreviewBinding
import net.allavia.easyprojects.model.Attachments

class PreviewAdapter(private val clickListener: (Pair<Int, Long>) -> Unit) : RecyclerView.Adapter<PreviewViewHolder>() {

    private var previews: List<Attachments> = listOf()
    /**
     * -1 matches no position, so no row is highlighted until setCurrentPosPreview is called.
     */
    private var currentPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): PreviewViewHolder {
        val binding: ItemShowAttachPreviewBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_show_attach_preview,
                parent,
                false
            )
        val holder = PreviewViewHolder(binding)
        binding.constContainerPreview.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                // Example: a tap on row 2 holding attachment id 15 sends Pair(2, 15).
                clickListener.invoke(Pair(pos,previews[pos].id))
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val attach = previews[position]
        holder.bind(attach, currentPos == position)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind: the data is set again and the thumbnail is
        // reloaded.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position)
        }else{
            payloads.forEach {
                // A Boolean payload, as sent by setCurrentPosPreview, updates only the highlight.
                // Any other payload type triggers a full bind, and each payload in the list is
                // handled in turn.
                if (it is Boolean ){
                    holder.updateActiveItems(currentPos == position)
                }else{
                    val attach = previews[position]
                    holder.bind(attach, currentPos == position)
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return previews.size
    }

    fun setPreviews(previews: List<Attachments>) {
        this.previews = previews
        notifyDataSetChanged()
    }

    fun setCurrentPosPreview(pos: Int) {
        currentPos = pos
        // The previous position is not kept, so every row is refreshed; this clears the old
        // highlight and sets the new one.
        notifyItemRangeChanged(0,itemCount, true)
    }
}
