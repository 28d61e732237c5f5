/*
 * Shows three on/off settings and the app version, keeping the switches and the stored preferences
 * in step through SettingsViewModel. When a switch is toggled, its listener calls a view model
 * setter, which updates a LiveData field; the observers registered here then push that value back
 * into the binding. The view model is created in onCreate, so it already exists when onViewCreated
 * attaches listeners and observers to it. While the options menu is built, the fragment also
 * retitles the activity toolbar and hides its constToolbar view. On attach it switches off the
 * host's loading indicator.
 */
package net.allavia.easyprojects.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.FragmentSettingsBinding
import net.allavia.easyprojects.ui.root.LoadingListener

class SettingsFragment : Fragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated; reading it before onCreateView throws
     * because it is lateinit.
     */
    private lateinit var binding: FragmentSettingsBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is shared by every lifecycle
     * callback here and outlives view recreation.
     */
    private lateinit var settingsViewModel: SettingsViewModel
    /**
     * Set only while attached to a host that implements LoadingListener, and cleared in onDetach.
     */
    private var loadingListener: LoadingListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so that onCreateOptionsMenu runs, which is where the toolbar is adjusted for this
        // screen.
        setHasOptionsMenu(true)

        // Each switch reports to its own view model setter, which stores the choice and
        // republishes it through the matching LiveData.
        binding.switchCanPush.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean -> settingsViewModel.setCheckedPushes(isChecked) }
        binding.switchVisibleIdTasks.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean -> settingsViewModel.setCheckedVisibleIdTasks(isChecked) }
        binding.switchShowUnfinishedPredecessors.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean -> settingsViewModel.setCheckedVisibleUnfinishedPredecessors(isChecked) }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed; a
        // null value is shown as false, and a null version as an empty string.
        settingsViewModel.isCheckedPushes.observe(
            viewLifecycleOwner
        ) { isCheckedPushes: Boolean? ->
            binding.setIsCheckedPushes(
                isCheckedPushes ?: false
            )
        }

        settingsViewModel.isCheckedVisibleIdTasks.observe(
            viewLifecycleOwner
        ) { isCheckedVisibleIdTasks: Boolean? ->
            binding.setIsCheckedVisibleIdTasks(
                isCheckedVisibleIdTasks ?: false
            )
        }

        settingsViewModel.isCheckedVisibleUnfinishedPredecessors.observe(
            viewLifecycleOwner
        ) { isCheckedVisibleUnfinishedPredecessors: Boolean? ->
            binding.setIsCheckedVisibleUnfinishedPredecessors(
                isCheckedVisibleUnfinishedPredecessors ?: false
            )
        }

        settingsViewModel.versionApp.observe(viewLifecycleOwner) { version: String? ->
            binding.setVersionApp(
                version ?: ""
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume to the view model, whose onResume override has an empty body.
        settingsViewModel.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Looks up the toolbar in the activity layout rather than in this fragment's layout.
        requireActivity().findViewById<Toolbar>(R.id.toolbar)
            .setTitle(resources.getString(R.string.settings_title))

        val constToolbar =
            requireActivity().findViewById<View>(R.id.constToolbar)
        // Hides the constToolbar view and turns off its clickability while this screen builds its
        // menu.
        constToolbar.visibility = View.GONE
        constToolbar.isClickable = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing LoadingListener is kept; the loading indicator is turned off as
        // soon as the fragment attaches.
        if (context is LoadingListener) {
            loadingListener = context
            loadingListener?.setVisibleLoading(false)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the host reference so it is not held after detaching.
        loadingListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
