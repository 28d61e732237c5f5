/*
 * Draws a TabLayout row with messages at index 0 and attachments at index 1, reporting clicks
 * through onTabSelected. The init block gives each existing tab a custom view with a title. bind
 * then rewires the click listeners and runs updateStateTabView before updateIndicatorNewMessages.
 * That order matters because the second step reads currentSelectedTabsPosition, which the first
 * sets, and may override the messages title color. Every tab lookup uses safe calls, so a missing
 * tab is skipped silently.
 */
package net.allavia.easyprojects.ui.common.details.items.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.extensions.LayoutContainer
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemTabsActivityDetailsBinding

class DetailsTabsViewHolder(
    private val binding: ItemTabsActivityDetailsBinding,
    flexibleAdapter: FlexibleAdapter<*>,
    val onTabSelected: (Int) -> Unit
) : FlexibleViewHolder(binding.root, flexibleAdapter, true), LayoutContainer {

    /**
     * Each color is resolved from the item view's context on first use and then reused for this
     * holder's lifetime.
     */
    private val secondaryAccentColor by lazy {
        ContextCompat.getColor(
            itemView.context, R.color.color_secondary_accent
        )
    }

    private val secondaryTextColor by lazy {
        ContextCompat.getColor(
            itemView.context, R.color.color_secondary_text
        )
    }

    private val primaryAccentColor by lazy {
        ContextCompat.getColor(
            itemView.context, R.color.color_primary_accent
        )
    }

    /**
     * Written by updateStateTabView and read by updateIndicatorNewMessages to choose the messages
     * title color.
     */
    private var currentSelectedTabsPosition: Int = 0

    fun bind(isSelectedMessages: Boolean, isNewMessagesExist: Boolean) {
        // Listeners are replaced on every bind and capture that bind's isSelectedMessages. A click
        // on the tab that is already selected does nothing, and only a click on the other tab
        // calls onTabSelected.
        binding.tabLayout.getTabAt(MESSAGE_TAB_INDEX)?.customView?.setOnClickListener {
            if (!isSelectedMessages)
                onTabSelected.invoke(MESSAGE_TAB_INDEX)
        }
        binding.tabLayout.getTabAt(ATTACHMENT_TAB_INDEX)?.customView?.setOnClickListener {
            if (isSelectedMessages)
                onTabSelected.invoke(ATTACHMENT_TAB_INDEX)
        }
        updateStateTabView(isSelectedMessages)
        updateIndicatorNewMessages(isNewMessagesExist)
    }

    private fun updateStateTabView(isSelectedMessages: Boolean) {
        currentSelectedTabsPosition = if (isSelectedMessages) {
            MESSAGE_TAB_INDEX
        } else {
            ATTACHMENT_TAB_INDEX
        }
        // Places the indicator fully on the chosen tab (offset 0) without updating the tabs'
        // selected-text state.
        binding.tabLayout.setScrollPosition(currentSelectedTabsPosition, 0f, false)
        // The selected tab's title gets the secondary accent color and the other tab's title gets
        // the secondary text color.
        binding.tabLayout.getTabAt(MESSAGE_TAB_INDEX)?.customView?.findViewById<TextView>(R.id.tvTitle)
            ?.setTextColor(
                if (isSelectedMessages) secondaryAccentColor else secondaryTextColor
            )
        binding.tabLayout.getTabAt(ATTACHMENT_TAB_INDEX)?.customView?.findViewById<TextView>(
            R.id.tvTitle
        )
            ?.setTextColor(if (!isSelectedMessages) secondaryAccentColor else secondaryTextColor)
    }

    private fun updateIndicatorNewMessages(isNewMessages: Boolean) {
        binding.tabLayout.getTabAt(MESSAGE_TAB_INDEX)?.customView?.findViewById<View>(R.id.viewNotification)
            ?.isVisible = isNewMessages
        // New messages take priority. With attachments selected and new messages present, the
        // messages title uses the primary accent. Without new messages, it uses the secondary
        // accent when messages is selected and the secondary text color otherwise.
        val color = when {
            isNewMessages -> primaryAccentColor
            currentSelectedTabsPosition == MESSAGE_TAB_INDEX -> secondaryAccentColor
            else -> secondaryTextColor
        }
        binding.tabLayout.getTabAt(MESSAGE_TAB_INDEX)?.customView?.findViewById<TextView>(R.id.tvTitle)
            ?.setTextColor(color)
    }

    init {
        // Custom views for the existing messages and attachments tabs
        val tabLayout: TabLayout = binding.tabLayout
        // With attachToRoot set to false, the inflated view is not added to any parent. It becomes
        // part of the tab only once it is assigned as the tab's custom view.
        val messagesTabView = LayoutInflater.from(tabLayout.context)
            .inflate(
                R.layout.item_task_details_tab,
                tabLayout.findViewById<ViewGroup>(android.R.id.content),
                false
            )
        messagesTabView.findViewById<TextView>(R.id.tvTitle).text =
            tabLayout.resources.getString(R.string.messages_upper_case)
        // The dot starts hidden, and updateIndicatorNewMessages shows it later.
        messagesTabView.findViewById<View>(R.id.viewNotification).isVisible = false
        tabLayout.getTabAt(MESSAGE_TAB_INDEX)?.customView = messagesTabView

        val attachmentsTabView: View = LayoutInflater.from(tabLayout.context)
            .inflate(
                R.layout.item_task_details_tab,
                tabLayout.findViewById<ViewGroup>(android.R.id.content),
                false
            )
        attachmentsTabView.findViewById<TextView>(R.id.tvTitle).text =
            tabLayout.resources.getString(R.string.attachments)
        // The attachments view's own viewNotification is never toggled here, because bind only
        // updates the messages dot.
        tabLayout.getTabAt(ATTACHMENT_TAB_INDEX)?.customView = attachmentsTabView
    }

    override val containerView: View get() = itemView

    companion object {
        private const val MESSAGE_TAB_INDEX = 0
        private const val ATTACHMENT_TAB_INDEX = 1
    }
}
