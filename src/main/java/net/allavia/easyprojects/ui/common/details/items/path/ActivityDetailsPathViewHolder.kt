/*
 * Draws a path row of a project name and a parent name, sizing the two text views so spare width
 * goes to whichever one gets cut off. When the values differ from what is shown, bind sets texts
 * and visibility, gives both views the same width and weight, and requests layout. It then
 * registers a listener that runs after that layout pass. The listener reads the ellipsis counts,
 * moves the weight to the truncated side or shrinks both to their text, detaches itself and
 * requests one more layout.
 */
package net.allavia.easyprojects.ui.common.details.items.path

import android.text.TextUtils
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.view.isVisible

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

import net.allavia.easyprojects.databinding.ItemPathActivityDetailsBinding

class ActivityDetailsPathViewHolder(
    private val binding: ItemPathActivityDetailsBinding,
    flexibleAdapter: FlexibleAdapter<*>
) : FlexibleViewHolder(binding.root, flexibleAdapter) {

    fun bind(projectName: String, isHasSecondParent: Boolean, parentName: String) {
        // Visibility and widths are reapplied only when either name or the second-parent flag
        // differs from what is already shown.
        if (projectName != binding.tvPathProject.text || parentName != binding.tvPathParent.text ||
            isHasSecondParent != binding.ivProjectTask.isVisible
        ) {

            binding.tvPathProject.isVisible = !TextUtils.isEmpty(projectName)
            binding.tvPathProject.text = projectName
            binding.ivProjectTask.isVisible = isHasSecondParent
            binding.tvPathTask.isVisible = isHasSecondParent

            // An empty parent name hides both the parent text and the separator icon in front of
            // it.
            val parentVisible = !TextUtils.isEmpty(parentName)
            binding.tvPathParent.isVisible = parentVisible
            binding.ivTaskSubtask.isVisible = parentVisible

            binding.tvPathParent.text = parentName

            val layoutParamsProjectName =
                binding.tvPathProject.layoutParams as LinearLayout.LayoutParams
            val layoutParamsTaskName =
                binding.tvPathParent.layoutParams as LinearLayout.LayoutParams
            // Both segments start with the same width and weight, so the next layout shows which
            // of them is cut off.
            layoutParamsProjectName.width = MATCH_PARENT
            layoutParamsProjectName.weight = 1.0f

            binding.tvPathProject.layoutParams = layoutParamsProjectName

            layoutParamsTaskName.width = MATCH_PARENT
            layoutParamsTaskName.weight = 1.0f

            binding.tvPathParent.layoutParams = layoutParamsTaskName

            binding.llTaskPath.invalidate()
            binding.llTaskPath.requestLayout()

            // The listener detaches itself after its first run, so resizing happens once for each
            // changed bind.
            binding.tvPathProject.viewTreeObserver.addOnGlobalLayoutListener(listener)
            binding.tvPathParent.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    // After layout, gives the spare width to whichever path segment got ellipsized
    private val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val layoutParamsProject =
                binding.tvPathProject.layoutParams as LinearLayout.LayoutParams
            val layoutParamsTask = binding.tvPathParent.layoutParams as LinearLayout.LayoutParams

            // getEllipsisCount(0) counts characters hidden on the first line. A view that has no
            // layout yet counts as 0, meaning not truncated.
            val ellipsisCountProject = binding.tvPathProject.layout?.getEllipsisCount(0) ?: 0
            val ellipsisCountTask = binding.tvPathParent.layout?.getEllipsisCount(0) ?: 0

            // Example: if the project is cut by 5 characters and the parent fits, the parent wraps
            // its text with weight 0 and the project takes all remaining width.
            if (ellipsisCountProject > 0 && ellipsisCountTask == 0) {
                layoutParamsTask.weight = 0.0f
                layoutParamsProject.weight = 1.0f
                layoutParamsTask.width = WRAP_CONTENT
                layoutParamsProject.width = WRAP_CONTENT
            } else if (ellipsisCountProject == 0 && ellipsisCountTask > 0) {
                layoutParamsProject.weight = 0.0f
                layoutParamsTask.weight = 1.0f
                layoutParamsTask.width = WRAP_CONTENT
                layoutParamsProject.width = WRAP_CONTENT
            } else if (ellipsisCountProject == 0 && ellipsisCountTask == 0) {
                layoutParamsProject.width = WRAP_CONTENT
                layoutParamsProject.weight = 0.0f

                binding.tvPathProject.layoutParams = layoutParamsProject

                layoutParamsTask.width = WRAP_CONTENT
                layoutParamsTask.weight = 0.0f

                binding.tvPathParent.layoutParams = layoutParamsTask
            }

            // Assigning layoutParams again makes each view apply the changed fields.
            binding.tvPathProject.layoutParams = layoutParamsProject
            binding.tvPathParent.layoutParams = layoutParamsTask

            binding.tvPathProject.viewTreeObserver.removeOnGlobalLayoutListener(this)
            binding.tvPathParent.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // This extra layout pass applies the new sizes without resizing again, because the
            // listener was removed just above.
            binding.llTaskPath.invalidate()
            binding.llTaskPath.requestLayout()
        }
    }
}
