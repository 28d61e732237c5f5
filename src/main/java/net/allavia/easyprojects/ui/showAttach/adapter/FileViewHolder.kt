package net.allavia.easyprojects.ui.showAttach.adapter

import androidx.recyclerview.widget.RecyclerView

import net.allavia.easyprojects.databinding.ItemShowAttachFileBinding

/**
 * Page for an attachment that is not an image. It has no per-item data; AttachAdapter wires its
 * open button.
 */
class FileViewHolder(val binding: ItemShowAttachFileBinding) : RecyclerView.ViewHolder(binding.root)
