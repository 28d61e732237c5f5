/*
 * Renders a list row for an item's dates. The row shows either a collapsed "dates" title or
 * expanded start, end and duration rows, plus an optional planned end date. bind() chooses the
 * collapsed or expanded state, and tapping the collapsed title calls onDatesClick and then expands
 * the row in place through showExpandedDate. The duration switches between a label and an edit
 * field, and the edited text is reported through onDurationChanges when the field loses focus. The
 * access flags set the accent or secondary colours and decide whether the duration can be edited
 * at all.
 */
package net.allavia.easyprojects.ui.common.details.items.dateTime

import android.graphics.PorterDuff
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.extensions.LayoutContainer
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemDateTimeActivityDetailsBinding

class ActivityDetailsDateTimeViewHolder(
        private val binding: ItemDateTimeActivityDetailsBinding,
        flexibleAdapter: FlexibleAdapter<*>,
        val onDatesClick: () -> Unit,
        val onStartDateClick: () -> Unit,
        val onEndDateClick: () -> Unit,
        val onDurationClick: () -> Unit,
        val onDurationChanges: (String) -> Unit,
        val onEditorGetFocus: (View) -> Unit = {},
        val onEditorLostFocus: () -> Unit = {}
) : FlexibleViewHolder(binding.root, flexibleAdapter), LayoutContainer {

    // Returns the holder's itemView so LayoutContainer lookups resolve against this row.
    override val containerView: View?
        get() = itemView

    fun bind(
            datesTitle: String,
            isExpandedDates: Boolean,
            startDate: String,
            endDate: String,
            durationTitle: String?,
            durationValue: String,
            plannedEndDate: String?,
            isStartDateAccess: Boolean,
            isDurationAccess: Boolean,
            isEndDateAccess: Boolean
    ) {
        /* DATE */
        if (isExpandedDates) {
            showExpandedDate(startDate, endDate, durationTitle, durationValue, isStartDateAccess, isDurationAccess, isEndDateAccess)
        } else {
            binding.clDateTimeTitle.visibility = View.VISIBLE
            // An empty title falls back to the R.string.dates resource, so the collapsed header is
            // never blank.
            binding.tvTitleName.text = if (datesTitle.isEmpty()) itemView.context.getString(R.string.dates) else datesTitle
            binding.clStartDate.visibility = View.GONE
            binding.clEndDate.visibility = View.GONE
            binding.clDurationTitle.visibility = View.GONE
            binding.clDateTimeTitle.setOnClickListener {
                onDatesClick()
                // Expands at once with the values captured by this bind call, without waiting for
                // a rebind.
                showExpandedDate(startDate, endDate, durationTitle, durationValue, isStartDateAccess, isDurationAccess, isEndDateAccess)
            }
        }

        /* PLANNED END DATE */
        binding.clPlannedEndDateTitle.visibility = View.GONE
        // Null and "" both hide the planned end date row, and any other text is shown as given.
        if (!plannedEndDate.isNullOrEmpty()) {
            binding.clPlannedEndDateTitle.visibility = View.VISIBLE
            binding.tvPlannedEndDateName.text = plannedEndDate
        } else {
            binding.clPlannedEndDateTitle.visibility = View.GONE
        }

        /* DURATION */
        binding.tvDuration.visibility = View.VISIBLE
        // Reset on every bind because holders are recycled. INVISIBLE keeps the field's layout
        // space while the label is shown.
        binding.etDuration.visibility = View.INVISIBLE
        binding.tvDuration.setOnClickListener {
            // onDurationClick fires even without access; the editor is swapped in only when
            // isDurationAccess is true.
            onDurationClick()
            if (isDurationAccess) {
                binding.tvDuration.visibility = View.INVISIBLE
                binding.etDuration.visibility = View.VISIBLE
                binding.etDuration.requestFocus()
            }
        }
        if (isDurationAccess) {
            binding.etDuration.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Puts the cursor after the existing text, so typing appends to the current
                    // duration.
                    binding.etDuration.setSelection(binding.etDuration.text.length)
                    onEditorGetFocus(v)
                } else {
                    onEditorLostFocus()
                    // Commits on focus loss, so any way of leaving the field reports its text and
                    // restores the label.
                    onDurationChanges(binding.etDuration.text.toString())
                    binding.tvDuration.visibility = View.VISIBLE
                    binding.etDuration.visibility = View.INVISIBLE
                }
            }

            binding.etDuration.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onEditorLostFocus()
                    // Clearing focus runs the focus listener's else branch, which commits the
                    // value and swaps the label back. Returning true consumes the Done action, and
                    // other actions return false and get default handling.
                    binding.etDuration.clearFocus()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun showExpandedDate(
            taskStartDate: String,
            taskEndDate: String,
            durationTitle: String?,
            durationValue: String,
            isStartDateAccess: Boolean,
            isDurationAccess: Boolean,
            isEndDateAccess: Boolean
    ) {
        /* DATE */
        binding.clDateTimeTitle.visibility = View.GONE
        // Both colours are resolved once per expansion and shared by the start, end and duration
        // rows.
        val accentColor = ContextCompat.getColor(itemView.context, R.color.color_secondary_accent)
        val textSecondaryColor = ContextCompat.getColor(itemView.context, R.color.color_secondary_text)

        when {
            // An empty start date hides its row entirely, and the same rule applies to the end
            // date below.
            taskStartDate.isNotEmpty() -> {
                binding.tvStartDateName.text = taskStartDate
                binding.clStartDate.visibility = View.VISIBLE

                // Accent marks an editable date and secondary text marks a read-only one. SRC_IN
                // tints the icon with that same colour.
                val startDateColor = if (isStartDateAccess) accentColor else textSecondaryColor
                binding.tvStartDateName.setTextColor(startDateColor)
                binding.ivStartDateIcon.setColorFilter(startDateColor, PorterDuff.Mode.SRC_IN)

                binding.clStartDate.setOnClickListener {
                    onStartDateClick()
                }
            }
            else -> binding.clStartDate.visibility = View.GONE
        }
        when {
            taskEndDate.isNotEmpty() -> {
                binding.tvEndDateName.text = taskEndDate
                binding.clEndDate.visibility = View.VISIBLE
                val endDateColor = if (isEndDateAccess) accentColor else textSecondaryColor

                binding.tvEndDateName.setTextColor(endDateColor)
                binding.ivEndDateIcon.setColorFilter(endDateColor, PorterDuff.Mode.SRC_IN)

                binding.clEndDate.setOnClickListener {
                    onEndDateClick()
                }
            }
            else -> binding.clEndDate.visibility = View.GONE
        }
        /* DURATION */
        when {
            // The duration row needs a non-blank title. durationValue is preloaded into the editor
            // so it opens with the current value.
            !durationTitle.isNullOrBlank() -> {
                binding.tvDuration.text = durationTitle
                binding.etDuration.setText(durationValue)

                binding.clDurationTitle.visibility = View.VISIBLE
                val durationColor = if (isDurationAccess) accentColor else textSecondaryColor
                binding.tvDuration.setTextColor(durationColor)
                binding.ivDurationIcon.setColorFilter(durationColor, PorterDuff.Mode.SRC_IN)
            }
            else -> binding.clDurationTitle.visibility = View.GONE
        }
    }
}
