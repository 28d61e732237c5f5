/*
 * Shows a task name as a text label that, when editing is allowed, turns into an inline editor on
 * tap and swaps back when focus leaves. bind wires the click, focus and IME listeners and sets the
 * label text last. Gaining focus moves the cursor to the end and hands the editor to
 * onNameEditorGetFocus. Losing focus trims the text, reports it through onNameChanged and brings
 * the label back. The Done action only clears focus, which runs that same focus-loss path.
 */
package net.allavia.easyprojects.ui.common.details.items.name

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

import kotlinx.android.extensions.LayoutContainer

import net.allavia.easyprojects.databinding.ItemNameActivityDetailsBinding

class ActivityDetailsNameViewHolder(
    private val binding: ItemNameActivityDetailsBinding,
    flexibleAdapter: FlexibleAdapter<*>,
    private val isNameCanChanged: Boolean = false,
    private val onNameChanged: (String) -> Unit,
    private val onNameEditorGetFocus: (View) -> Unit,
    private val onNameEditorLostFocus: () -> Unit
) : FlexibleViewHolder(binding.root, flexibleAdapter), LayoutContainer {

    /**
     * Starts in label mode with the editor hidden, since a recycled holder may still be showing
     * the editor from an earlier item.
     */
    fun bind(name: String) {
        binding.tvNameTask.isVisible = true
        binding.etNameTask.isInvisible = true
        if (isNameCanChanged) {
            binding.etNameTask.setText(name)
            binding.tvNameTask.setOnClickListener {
                binding.tvNameTask.isInvisible = true
                binding.etNameTask.isVisible = true
                binding.etNameTask.requestFocus()
            }

            binding.etNameTask.isInvisible = true
            binding.etNameTask.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.etNameTask.setRawInputType(InputType.TYPE_CLASS_TEXT)

            binding.etNameTask.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Placing the cursor at text length puts it after the last character, so
                    // typing continues the existing name.
                    binding.etNameTask.setSelection(binding.etNameTask.text.length)
                    onNameEditorGetFocus(binding.etNameTask)
                } else {
                    onNameEditorLostFocus()
                    // The trimmed text is written back before reporting, so "  Task " is shown and
                    // passed to onNameChanged as "Task".
                    binding.etNameTask.setText(binding.etNameTask.text.toString().trim())
                    onNameChanged(binding.etNameTask.text.toString())
                    binding.tvNameTask.isVisible = true
                    binding.etNameTask.isInvisible = true
                }

                binding.etNameTask.setOnEditorActionListener { v, actionId, event ->

                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        binding.etNameTask.clearFocus()
                        true
                    } else {
                        false
                    }
                }
            }
        }
        binding.tvNameTask.text = name
    }

    override val containerView: View?
        get() = itemView

}
