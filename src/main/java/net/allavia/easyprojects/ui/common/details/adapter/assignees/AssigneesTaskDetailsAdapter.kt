/*
 * Shows a task's assignees in a RecyclerView, optionally preceded by an "add assignee" cell.
 * setAssigneesList copies the given models into the adapter's own list and, when asked, inserts an
 * empty placeholder model at index 0. getItemViewType reports that slot as the add type, so
 * onCreateViewHolder inflates the plain add layout for it. Every cell, assignee or add, gets the
 * same click handler, which invokes the constructor's no-argument callback.
 */
package net.allavia.easyprojects.ui.common.details.adapter.assignees

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemTaskDetailsAssigneesBinding
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface
import net.allavia.easyprojects.ui.common.details.DetailsViewModel

class AssigneesTaskDetailsAdapter constructor(
  private val assigneeClickListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadAvatarInterface {

  companion object {
    private const val TYPE_ASSIGNEE = 0
    private const val TYPE_ADD_ASSIGNEE = 1

    private const val ADD_ASSIGNEE_POSITION = 0
  }

  /**
   * Must agree with whether index 0 of userAssigneeMemberModels holds the placeholder;
   * setAssigneesList always updates both together.
   */
  private var isAddItemExist = false

  private val userAssigneeMemberModels = ArrayList<DetailsViewModel.UserAssigneeMemberModel>()

  override fun loadUserAvatar(
    view: ImageView,
    userId: Int?,
    userName: String?,
    userAvatarHash: String?,
    useDefault: Boolean
  ) {
    // Only delegates to the interface; the call in onBindViewHolder omits useDefault, so the
    // default declared on LoadAvatarInterface applies.
    super.loadUserAvatar(view, userId, userName, userAvatarHash, useDefault)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val viewHolder = when (viewType) {
      TYPE_ASSIGNEE -> {
        val binding: ItemTaskDetailsAssigneesBinding = DataBindingUtil.inflate(
          LayoutInflater.from(parent.context),
          R.layout.item_task_details_assignees,
          parent,
          false
        )
        AssigneesViewHolder(binding, binding.root)
      }
      else -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.item_activity_details_add_assignee, parent, false)
        AddAssigneesViewHolder(view)
      }
    }
    // The position is read when the tap happens, not at creation, so a holder already removed from
    // the adapter (NO_POSITION) ignores the tap.
    viewHolder.itemView.setOnClickListener {
      when (viewHolder.adapterPosition) {
        RecyclerView.NO_POSITION -> {
        }
        else -> {
          assigneeClickListener.invoke()
        }
      }
    }
    return viewHolder
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Only assignee cells need binding; the add cell's layout is static, so its placeholder model
    // is never read.
    when (holder.itemViewType) {
      TYPE_ASSIGNEE -> {
        val userAssigneeMemberModel: DetailsViewModel.UserAssigneeMemberModel =
          userAssigneeMemberModels[position]

        val viewHolder = holder as AssigneesViewHolder
        viewHolder.apply {
          loadUserAvatar(
            imgvAvatar,
            userAssigneeMemberModel.userId,
            userAssigneeMemberModel.userName,
            userAssigneeMemberModel.userAvatarHash
          )
          bind(userAssigneeMemberModel)
        }
      }
    }
  }

  /**
   * Replaces the whole list and redraws everything. With two assignees and isAddItemExist true
   * there are three items: the placeholder at 0, then the assignees at 1 and 2. A null collection
   * leaves at most the placeholder.
   */
  fun setAssigneesList(
    assignees: Collection<DetailsViewModel.UserAssigneeMemberModel>? = ArrayList(),
    isAddItemExist: Boolean
  ) {
    this.userAssigneeMemberModels.clear()
    assignees?.let { userAssigneeMemberModels.addAll(it) }

    when {
      isAddItemExist -> {
        this.isAddItemExist = true
        userAssigneeMemberModels.add(ADD_ASSIGNEE_POSITION, DetailsViewModel.UserAssigneeMemberModel())
      }
      else -> this.isAddItemExist = false
    }
    notifyDataSetChanged()
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      isAddItemExist && position == ADD_ASSIGNEE_POSITION -> TYPE_ADD_ASSIGNEE
      else -> TYPE_ASSIGNEE
    }
  }

  /**
   * Includes the placeholder when present, so the count is one more than the number of assignees
   * in that case.
   */
  override fun getItemCount() = userAssigneeMemberModels.size

  // ******************************* view holders ********************************

  inner class AssigneesViewHolder(
    private val binding: ItemTaskDetailsAssigneesBinding,
    itemView: View
  ) : RecyclerView.ViewHolder(itemView) {
    var imgvAvatar: ImageView = itemView.findViewById(R.id.imgvAvatar)

    fun bind(userAssigneeMemberModel: DetailsViewModel.UserAssigneeMemberModel) {
      binding.isDoneAssignee = userAssigneeMemberModel.isDone
      binding.executePendingBindings()
    }
  }

  class AddAssigneesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
