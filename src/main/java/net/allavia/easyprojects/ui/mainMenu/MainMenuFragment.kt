/*
 * Drives the side menu screen: fixed menu rows, a user header, and two lists of recent presets and
 * recent projects, all fed by LiveData from MainMenuViewModel. Clicks are forwarded to the hosting
 * activity through OnMainMenuFragmentListener, and the view model is notified after each one. The
 * host later calls selectMenuItem to set which row is highlighted. Recent rows are rebuilt on
 * every list emission and kept in two SparseArrays keyed by id. clearMenuSelect walks those arrays
 * to reset highlights, and the current-ID observers use them to find the row to highlight.
 */
package net.allavia.easyprojects.ui.mainMenu

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.FragmentMainMenuBinding
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.model.Presets
import net.allavia.easyprojects.ui.common.avatars.LoadAvatarInterface
import net.allavia.easyprojects.ui.mainMenu.menu.MoreMainMenu
import net.allavia.easyprojects.utils.ConventerSizeUtil
import net.allavia.easyprojects.utils.UrlUtil

/**
 * Implements MoreMainMenu.OnMenuItemClickListener so that the help, settings and log-out entries
 * of the popup menu are handled by the overrides further down.
 */
class MainMenuFragment : Fragment(), LoadAvatarInterface, MoreMainMenu.OnMenuItemClickListener {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set in onAttach and cleared in onDetach. Every call goes through ?., so a click that arrives
     * while the fragment is detached is dropped.
     */
    private var listener: OnMainMenuFragmentListener? = null
    private lateinit var binding: FragmentMainMenuBinding
    private lateinit var mainMenuViewModel: MainMenuViewModel
    private lateinit var moreMainMenu: MoreMainMenu
    /**
     * Maps a preset id, converted with toInt, to its inflated row. The map is cleared and refilled
     * on each recentPresets emission, so it only holds rows that are currently shown.
     */
    private val recentPresetsView = SparseArray<View>()
    private val recentProjectsView = SparseArray<View>()
    /**
     * Lazy, so 8 dp is converted to pixels on first use, when the first recent row is added. The
     * same value is used for both the left and right margins.
     */
    private val recentViewHorizontalMargin: Int by lazy {
        ConventerSizeUtil.dpToPx(8).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // requireContext is valid here because onAttach has already run. The popup must exist
        // before onViewCreated wires ivMenu and the new-message observer to it.
        moreMainMenu = MoreMainMenu(requireContext())
        moreMainMenu.setOnMenuItemClickListener(this)
        // Scoped to this fragment, so the same view model instance is returned across view
        // recreation.
        mainMenuViewModel = ViewModelProvider(this).get(MainMenuViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMainMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each fixed row sends a constant id, and the ids do not follow row order (expenses sends
        // 11, kanban 10). selectMenuItem must use the same ids to highlight the matching row.
        binding.clInbox.setOnClickListener { onMenuItemClick(0) }
        binding.clMyAssignments.setOnClickListener { onMenuItemClick(1) }
        binding.clTimeLogs.setOnClickListener { onMenuItemClick(2) }
        binding.clExpenses.setOnClickListener { onMenuItemClick(11) }
        binding.clKanban.setOnClickListener { onMenuItemClick(10) }
        binding.clAllViews.setOnClickListener { onMenuItemClick(3) }
        binding.clAllProjects.setOnClickListener { onMenuItemClick(9) }
        binding.clBusinessIntelligence.setOnClickListener { onMenuItemClick(12) }
        // The business intelligence row is shown only when the base URL contains a fixed
        // substring, compared case-insensitively. The check runs again on each userInfo emission,
        // so a base URL that has changed by then is picked up.
        binding.clBusinessIntelligence.visibility =
            if (UrlUtil.getValidBaseUrl().contains("peprndbevfl", true))
                View.VISIBLE
            else
                View.GONE
        binding.ivMenu.setOnClickListener {
            moreMainMenu.show(it)
        }

        // observers
        mainMenuViewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
            if (userInfo != null) {
                binding.userName = userInfo.name
                binding.userEmail = userInfo.email
                binding.canCreateProject = userInfo.canCreateProject

                // ifBlank turns an empty or whitespace-only hash into null, so loadUserAvatar
                // receives null rather than a blank string.
                val avatarUrl =
                    userInfo.avatarHash.ifBlank { null }
                loadUserAvatar(binding.ivAvatar, userInfo.id, userInfo.name, avatarUrl)

                binding.clBusinessIntelligence.visibility =
                    if (UrlUtil.getValidBaseUrl().contains("peprndbevfl", true))
                        View.VISIBLE
                    else
                        View.GONE
            }
        }
        mainMenuViewModel.recentPresets
            .observe(viewLifecycleOwner) { recentPresets: List<Presets>? ->
                if (recentPresets != null) {
                    // Drives the binding flag that shows or hides the recent views section.
                    binding.recentViewsExists = recentPresets.isNotEmpty()

                    // Both the map and the container are emptied first, so each emission replaces
                    // the list instead of appending to it.
                    recentPresetsView.clear()
                    binding.llRecentViews.removeAllViews()
                    if (recentPresets.isNotEmpty()) {
                        for (recentPreset in recentPresets) {
                            val recentView =
                                LayoutInflater.from(context).inflate(R.layout.item_recent, null)
                            val tvRecent: TextView = recentView.findViewById(R.id.tvRecentItem)
                            tvRecent.text = recentPreset.name
                            tvRecent.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white_85_opacity
                                )
                            )
                            recentView.setOnClickListener {
                                listener?.onRecentPresetClick(recentPreset)
                            }
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.setMargins(
                                recentViewHorizontalMargin,
                                0,
                                recentViewHorizontalMargin, 0
                            )
                            binding.llRecentViews.addView(recentView, layoutParams)
                            // Keys use id.toInt(), which matches the lookup in the
                            // currentRecentPresetID observer. If ids repeat, both rows are shown
                            // but the map keeps only the later row.
                            recentPresetsView.put(recentPreset.id.toInt(), recentView)
                        }
                        // Called only when at least one preset row was built in this pass.
                        mainMenuViewModel.onRecentPresetMenuItemsShowed()
                    }
                }
            }
        // Null emissions are ignored, so the last flag value stays in place.
        mainMenuViewModel.isVisibleIndicatorInbox().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible != null) {
                binding.isVisibleIndicatorInbox = isVisible
            }
        }
        mainMenuViewModel.isVisibleIndicatorIntercom().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible != null) {
                // Passes the flag to the popup menu, not to the binding; the popup decides how to
                // show it.
                moreMainMenu.setIsNewMsgsIntercom(isVisible)
            }
        }
        // Clears every highlight, then highlights the preset row whose id matches. The row must
        // already be in recentPresetsView, so the preset list has to have been emitted before this
        // id.
        mainMenuViewModel.currentRecentPresetID.observe(viewLifecycleOwner) { recentPresetID ->
            if (recentPresetID != null) {
                clearMenuSelect()
                val recentView = recentPresetsView.get(recentPresetID.toInt())
                val tvRecent: TextView = recentView.findViewById(R.id.tvRecentItem)
                // A highlight is a rounded background plus white text. clearMenuSelect undoes it
                // with a transparent background and white at 85% opacity.
                tvRecent.setBackgroundResource(R.drawable.background_rounded_menu_item)
                tvRecent.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
        }
        mainMenuViewModel.recentProjects
            .observe(viewLifecycleOwner) { recentProjects: List<ApiProject>? ->
                if (recentProjects != null) {
                    // Same rebuild as for presets, except that no view model callback follows.
                    binding.recentProjectsExists = recentProjects.isNotEmpty()
                    recentProjectsView.clear()
                    binding.llRecentProjects.removeAllViews()
                    if (recentProjects.isNotEmpty()) {
                        for (recentProject in recentProjects) {
                            val recentView =
                                LayoutInflater.from(context).inflate(R.layout.item_recent, null)
                            val tvRecent: TextView = recentView.findViewById(R.id.tvRecentItem)
                            tvRecent.text = recentProject.name
                            tvRecent.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white_85_opacity
                                )
                            )
                            recentView.setOnClickListener {
                                listener?.onRecentProjectClick(recentProject)
                            }
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.setMargins(
                                recentViewHorizontalMargin,
                                0,
                                recentViewHorizontalMargin, 0
                            )
                            binding.llRecentProjects.addView(recentView, layoutParams)
                            recentProjectsView.put(recentProject.id.toInt(), recentView)
                        }
                    }
                }
            }
        mainMenuViewModel.currentRecentProjectID
            .observe(viewLifecycleOwner) { recentProjectID ->
                if (recentProjectID != null) {
                    clearMenuSelect()
                    val recentView = recentProjectsView.get(recentProjectID)
                    val tvRecent: TextView = recentView.findViewById(R.id.tvRecentItem)
                    tvRecent.setBackgroundResource(R.drawable.background_rounded_menu_item)
                    tvRecent.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host does not implement the contract, so listener is non-null for
        // the whole attached period.
        if (context is OnMainMenuFragmentListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnMainMenuFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume to the view model each time the fragment becomes visible.
        mainMenuViewModel.onResume()
    }

    /**
     * The host is told the item id first, then the view model receives a call that carries no id.
     */
    private fun onMenuItemClick(itemId: Int) {
        listener?.onMenuItemClick(itemId)

        mainMenuViewModel.onMenuItemClick()
    }

    fun selectMenuItem(itemId: Int) {
        // Ids 6 and 12 keep the current highlights; every other id clears them first. For example,
        // selectMenuItem(2) clears everything, then sets timeLogsSelect.
        if (itemId != 6 && itemId != 12) {
            clearMenuSelect()
        }
        when (itemId) {
            1 -> binding.myAssignmentsSelect = true
            2 -> binding.timeLogsSelect = true
            11 -> binding.expensesSelect = true
            10 -> binding.kanbanSelect = true
            // Ids 7 and 8 set no binding flag here; the view model is told instead, and a
            // highlight appears only if a current-ID observer fires.
            7 -> mainMenuViewModel.onRecentProjectSelected()
            8 -> mainMenuViewModel.onRecentPresetSelected()
            // These ids highlight nothing. For 3, 4 and 9 the earlier clear still leaves no row
            // selected, while for 12 the existing highlights are untouched.
            3, 4, 9, 12 -> {
            }

            else -> binding.inboxSelect = true
        }
    }

    /**
     * Resets all six fixed selection flags, then restores the default look of every recent preset
     * and project row currently in the maps.
     */
    private fun clearMenuSelect() {
        binding.inboxSelect = false
        binding.myAssignmentsSelect = false
        binding.timeLogsSelect = false
        binding.expensesSelect = false
        binding.businessIntelligenceSelect = false
        binding.kanbanSelect = false

        // The size is read once. valueAt walks the entries by index in ascending key order, so
        // each row is visited exactly once.
        val recentPresetsViewSize = recentPresetsView.size()
        for (index in 0 until recentPresetsViewSize) {
            val presetsView = recentPresetsView.valueAt(index)
            val tvRecent: TextView = presetsView.findViewById(R.id.tvRecentItem)
            tvRecent.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
            tvRecent.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white_85_opacity
                )
            )
        }
        val recentProjectsViewSize = recentProjectsView.size()
        for (index in 0 until recentProjectsViewSize) {
            val projectView = recentProjectsView.valueAt(index)
            val tvRecent: TextView = projectView.findViewById(R.id.tvRecentItem)
            tvRecent.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
            tvRecent.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white_85_opacity
                )
            )
        }
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    interface OnMainMenuFragmentListener {
        fun onLogOutClick()

        fun onMenuItemClick(itemId: Int)

        fun onRecentProjectClick(recentProject: ApiProject?)

        fun onHelpFeedbackClick()

        fun onRecentPresetClick(recentPreset: Presets?)
    }

    override fun onHelpClick() {
        listener?.onHelpFeedbackClick()
    }

    override fun onSettingsClick() {
        // Clears highlights before sending id 4, because selectMenuItem does nothing for that id
        // and would otherwise leave the previous row highlighted.
        clearMenuSelect()
        onMenuItemClick(4)
    }

    override fun onLogOutClick() {
        listener?.onLogOutClick()
    }

    /**
     * This and the three methods below let the host change view model state. The results reach the
     * UI only through the observers set up in onViewCreated.
     */
    fun updateRecentViews() {
        mainMenuViewModel.updateRecentViews()
    }

    fun updateRecentProjects() {
        mainMenuViewModel.updateRecentProjects()
    }

    fun setVisibleIndicatorInbox(isVisible: Boolean) {
        mainMenuViewModel.setVisibleIndicatorInbox(isVisible)
    }

    fun setVisibleIndicatorIntercom(isVisible: Boolean) {
        mainMenuViewModel.setIsNewMsgsIntercom(isVisible)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(): MainMenuFragment {
            val fragment = MainMenuFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
