/*
 * Fills a description row in one of two states and reports taps with a Boolean that is true when
 * there is no description. With null or empty text, the text view is hidden and the second view
 * shows a placeholder label from a string resource in the secondary text color. With text, the
 * text view shows it and the second view becomes a label in the accent color. That label starts
 * hidden, and a global layout listener reveals it after layout only if the last line was
 * ellipsized. The click listener is replaced on each bind, so a recycled holder reports the state
 * of its latest description.
 */
package net.allavia.easyprojects.ui.common.details.items.description

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.extensions.LayoutContainer
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemDescriptionActivityDetailsBinding

class DetailsDescriptionViewHolder(
    private val binding: ItemDescriptionActivityDetailsBinding, flexibleAdapter: FlexibleAdapter<*>,
    val onDescriptionClick: (Boolean) -> Unit
) : FlexibleViewHolder(binding.root, flexibleAdapter), LayoutContainer {

    override val containerView: View
        get() = itemView

    fun bind(description: String?) {
        if (description.isNullOrEmpty()) {
            binding.tvDescription.visibility = View.GONE
            binding.tvFullDescription.visibility = View.VISIBLE

            binding.tvFullDescription.text =
                itemView.context.getString(R.string.description)

            binding.tvFullDescription.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.color_secondary_text
                )
            )

            binding.clDescription.setOnClickListener {
                onDescriptionClick(true)
            }
        } else {
            binding.tvDescription.visibility = View.VISIBLE
            binding.tvDescription.text = description

            binding.tvFullDescription.visibility = View.GONE

            binding.tvFullDescription.text =
                itemView.context.getString(R.string.full_description)

            binding.tvFullDescription.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.color_secondary_accent
                )
            )

            // The text's line count and ellipsis are unknown until layout, so the check waits for
            // this listener.
            binding.tvDescription.viewTreeObserver.addOnGlobalLayoutListener(
                descriptionGlobalLayoutListener
            )

            binding.clDescription.setOnClickListener {
                onDescriptionClick(false)
            }
        }
    }

    // Shows the "full description" label only when the description text got ellipsized
    private val descriptionGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Not measured yet: keep listening until a later pass has a layout
                val lineCount = binding.tvDescription.layout?.lineCount ?: return

                // If the text is laid out as 3 lines, line index 2 is checked. An ellipsis count
                // above 0 there means the text was cut off, so the label is shown.
                if (lineCount > 0) {
                    val ellipsisCount = binding.tvDescription.layout?.getEllipsisCount(lineCount - 1)
                    if (ellipsisCount != null && ellipsisCount > 0) {
                        // Removed on its first call with a layout in both branches, so each bind
                        // checks the text only once.
                        binding.tvDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        binding.tvFullDescription.visibility = View.VISIBLE
                        return
                    }
                }
                // This is reached for a zero-line layout or for a last line without ellipsis, and
                // both hide the label.
                binding.tvDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.tvFullDescription.visibility = View.GONE
            }
        }
}
