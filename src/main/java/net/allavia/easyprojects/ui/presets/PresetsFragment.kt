/*
 * Shows the presets held by PresetsViewModel in a RecyclerView, with pull-to-refresh, empty-state
 * flags and a toolbar search box. onViewCreated wires the list, the refresh gesture and three
 * LiveData observers that push presets, loading state and errors into the view and the host
 * activity. onCreateOptionsMenu builds the SearchView, whose typed text is debounced, lowercased
 * and trimmed before it reaches setQueryValue. Row clicks and loading changes reach the host only
 * through listeners captured in onAttach and released in onDetach.
 */
package net.allavia.easyprojects.ui.presets

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.FragmentPresetsBinding
import net.allavia.easyprojects.model.Presets
import net.allavia.easyprojects.ui.common.EpAppFragment
import net.allavia.easyprojects.ui.common.EpAppFragmentListener
import net.allavia.easyprojects.ui.presets.adapter.PresetAdapter
import net.allavia.easyprojects.ui.root.LoadingListener

class PresetsFragment: EpAppFragment() {

    interface PresetsFragmentListener: EpAppFragmentListener {
        fun onPresetSelected(preset: Presets)
    }

    /**
     * Set in onAttach only when the host activity implements the interface; otherwise it stays
     * null and every call through it is skipped.
     */
    private var presetsFragmentListener: PresetsFragmentListener? = null
    private var loadingListener: LoadingListener? = null
    /**
     * Cleared rather than disposed, so later search clicks can add to it again.
     */
    private val searchDisposable = CompositeDisposable()
    private lateinit var binding: FragmentPresetsBinding

    lateinit var presetsViewModel: PresetsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the model, its list and its query survive configuration
        // changes and are reused when the view and menu are rebuilt.
        presetsViewModel = ViewModelProvider(this).get(PresetsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPresetsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        binding.viewEmptyData.setTextMsg(getString(R.string.search_empty_views))

        binding.rvPresets.apply {
            layoutManager = LinearLayoutManager(this@PresetsFragment.context, LinearLayoutManager.VERTICAL, false)
            // Row clicks are forwarded to the host; with no listener attached a click does
            // nothing.
            adapter = PresetAdapter{ preset -> presetsFragmentListener?.onPresetSelected(preset) }
            setHasFixedSize(true)
        }

        binding.swipeView.setColorSchemeResources(R.color.colorPrimary)
        binding.swipeView.setOnRefreshListener {
            presetsViewModel.onSwipeRefresh()
            // The swipe spinner is hidden at once; progress is shown instead through isLoading and
            // the LoadingListener.
            binding.swipeView.isRefreshing = false
        }

        presetsViewModel.presets.observe(viewLifecycleOwner, { presets ->
            presets?.run {
                (binding.rvPresets.adapter as PresetAdapter).setPresets(presets)
            }
            binding.isEmptyList = (presets == null || presets.isEmpty())
            // The search-empty state needs both an empty list and a set query, e.g. query "abc"
            // with no matches; an empty list with no query sets only isEmptyList.
            binding.isEmptyDataAfterSearch = when {
                presets.isNullOrEmpty() && !presetsViewModel.querySearch.value.isNullOrEmpty() -> true
                else -> false
            }
        })

        presetsViewModel.isLoading.observe(viewLifecycleOwner, { isLoading ->
            loadingListener?.setVisibleLoading(isLoading?:false)
        })

        // Any error hides the loading indicator, and a non-null message is shown as a long
        // snackbar on the swipe layout.
        presetsViewModel.errorMessage.observe(viewLifecycleOwner, { errorMessage ->
            loadingListener?.setVisibleLoading(false)
            errorMessage?.run {
                showSnackbar(binding.swipeView, errorMessage, Snackbar.LENGTH_LONG)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        presetsFragmentListener?.onToolbarTitleChanged(getString(R.string.title_views))

        // Hides and disables the activity's constToolbar view while this menu is shown; ?.run
        // skips this when the activity has no such view.
        requireActivity().findViewById<View>(R.id.constToolbar)?.run {
            visibility = View.GONE
            isClickable = false
        }

        // Inflates with the activity's inflater rather than the one passed in; nothing is built
        // when the fragment has no activity.
        activity?.menuInflater?.run {
            inflate(R.menu.menu_views, menu)
            (menu.findItem(R.id.menu_search).actionView as SearchView).run {
                // Removes the width cap so the expanded search box can fill the toolbar.
                maxWidth = Integer.MAX_VALUE
                queryHint = this@PresetsFragment.resources.getString(R.string.hint_search_by_view_name)
                isFocusable = false
                (findViewById(R.id.search_src_text) as SearchView.SearchAutoComplete).run {
                    setBackgroundColor(Color.TRANSPARENT)
                    setPadding(0, 0, 0, 0)
                }
                // These appcompat ids are looked up by name, and ?.run skips the styling when no
                // view is returned.
                findViewById<View>(context.resources.getIdentifier("search_plate", "id", context.packageName))?.run {
                    setBackgroundColor(Color.TRANSPARENT)
                }
                findViewById<ImageView>(context.resources.getIdentifier("search_mag_icon", "id", context.packageName))?.run {
                    setImageDrawable(null)
                }
                // Resets the filter in the model and stops listening for typed text; returning
                // false lets SearchView carry out its default close.
                setOnCloseListener {
                    setQuery("", false)
                    presetsViewModel.setQueryValue("")
                    unsubscribeSearch()
                    false
                }
                setOnSearchClickListener {
                    // Each search click replaces any earlier subscription; the close listener
                    // and onDestroy also clear them.
                    unsubscribeSearch()
                    // Text changes are debounced by 200 ms, so the model sees the query only once
                    // typing pauses, and results move to the main thread before setQueryValue
                    // updates LiveData.
                    searchDisposable.add(
                        RxSearchView.queryTextChanges(this)
                            .debounce(200, TimeUnit.MILLISECONDS)
                            .map {
                                // Lowercases with the default locale, then trims characters at or
                                // below a space from both ends: for "  ab " st moves from 0 to 2
                                // and end from 4 to 3, giving "ab"; an empty or all-blank string
                                // yields "".
                                val str = it.toString().toLowerCase(Locale.getDefault())
                                // strip leading and trailing whitespace and control characters
                                var st = 0
                                var end = str.length - 1
                                var chopped = false
                                while (st <= end) {
                                    // Tests the start character until the first non-blank one is
                                    // found, then tests from the end.
                                    val first = str[if(!chopped) st else end].toInt() <= ' '.toInt()
                                    if(!chopped) {
                                        if(!first) chopped = true else st++
                                    } else {
                                        if(!first) break else end--
                                    }
                                }
                                str.subSequence(st, end + 1).toString()
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { presetsViewModel.setQueryValue(it?:"") }
                    )
                }
                presetsViewModel.run {
                    // When the model still holds a non-empty query, as after a rotation, the
                    // search box is expanded and refilled without submitting.
                    querySearch.value?.run {
                        if(!this.isEmpty()) {
                            onActionViewExpanded()
                            setQuery(querySearch.value, false)
                        }
                    }
                }
                clearFocus()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is PresetsFragmentListener) presetsFragmentListener = context
        if(context is LoadingListener) loadingListener = context
    }

    override fun onDetach() {
        super.onDetach()
        presetsFragmentListener = null
        // Released so the fragment keeps no reference to the activity after detaching.
        loadingListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeSearch()
    }

    private fun unsubscribeSearch() {
        searchDisposable.clear()
    }

}
