/*
 * Shows a searchable, pull-to-refresh list of projects and reports the tapped one to the hosting
 * activity. The ViewModel is created in onCreate and holds the project list, the loading flag,
 * error messages and the search query. The view observes these once the layout is inflated. Search
 * text flows from the toolbar SearchView through an Rx subscription into the ViewModel query, and
 * the resulting projects come back through LiveData into the adapter. Listeners are taken from the
 * context in onAttach and dropped in onDetach, so every call on them goes through a null-safe
 * call.
 */
package net.allavia.easyprojects.ui.projects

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
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.FragmentProjectsBinding
import net.allavia.easyprojects.db.projects.ApiProject
import net.allavia.easyprojects.ui.common.EpAppFragment
import net.allavia.easyprojects.ui.common.EpAppFragmentListener
import net.allavia.easyprojects.ui.projects.adapter.ProjectAdapter
import net.allavia.easyprojects.ui.root.LoadingListener

class ProjectsFragment : EpAppFragment() {

    /**
     * Holds the live search subscription. clear() is used rather than dispose(), so the container
     * stays usable when the search icon is clicked again.
     */
    private val searchDisposable = CompositeDisposable()
    private lateinit var binding: FragmentProjectsBinding
    private var projectsFragmentListener: ProjectsFragmentListener? = null
    private var loadingListener: LoadingListener? = null
    lateinit var projectsViewModel: ProjectsViewModel

    interface ProjectsFragmentListener: EpAppFragmentListener {
        fun onProjectSelected(project: ApiProject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the query and the list survive configuration changes but are
        // not shared with the activity.
        projectsViewModel = ViewModelProvider(this).get(ProjectsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_projects, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called and the search field is never
        // built.
        setHasOptionsMenu(true)

        // initialiseViews
        binding.viewEmptyData.setTextMsg(getString(R.string.search_empty_projects))

        initialiseRecyclerView()
        initialiseSwipeView()
        observe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        projectsFragmentListener?.onToolbarTitleChanged(getString(R.string.projects_title))
        // Hides the activity's custom toolbar view and turns off its clicks while this screen's
        // menu is in use.
        with(requireActivity().findViewById<View>(R.id.constToolbar)) {
            visibility = View.GONE
            isClickable = false
        }
        activity?.menuInflater?.let {
            it.inflate(R.menu.menu_projects, menu)
            val mySearchView = menu.findItem(R.id.menu_search).actionView as SearchView
            // Int.MAX_VALUE lets the expanded search field span the whole toolbar width.
            mySearchView.maxWidth = Int.MAX_VALUE
            mySearchView.queryHint = resources.getString(R.string.hint_search_by_project_name)
            mySearchView.isFocusable = false

            (mySearchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete).apply {
                setBackgroundColor(Color.TRANSPARENT)
                setPadding(0, 0, 0, 0)
            }

            // The plate and magnifier views are looked up by resource name in the app package. If
            // no view matches, the safe calls simply skip the styling.
            val searchPlate: View? = mySearchView.findViewById(
                mySearchView.context.resources.getIdentifier(
                    "search_plate", "id", mySearchView.context.packageName
                )
            )
            searchPlate?.setBackgroundColor(Color.TRANSPARENT)

            mySearchView.findViewById<ImageView>(
                mySearchView.context.resources.getIdentifier(
                    "search_mag_icon", "id", mySearchView.context.packageName
                )
            )?.setImageDrawable(null)

            // Closing resets both the field and the ViewModel query to empty and drops the
            // subscription. Returning false lets SearchView run its default collapse.
            mySearchView.setOnCloseListener {
                mySearchView.setQuery("", false)
                projectsViewModel.setQueryValue("")
                unsubscribeSearch()
                false
            }

            // Each click on the search icon replaces the previous subscription; the close listener
            // clears it. Debounce 200 ms means a burst of keystrokes yields one query, sent 200 ms
            // after the last one. The map lowercases and trims spaces and control characters, so "
            // Web " becomes "web". observeOn returns to the main thread, since debounce emits on a
            // background scheduler.
            mySearchView.setOnSearchClickListener {
                unsubscribeSearch()
                searchDisposable.add(
                    RxSearchView.queryTextChanges(mySearchView)
                        .debounce(200L, TimeUnit.MILLISECONDS)
                        .map { charSequence -> charSequence.toString().toLowerCase(Locale.getDefault()).trim { c -> c <= ' ' } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { key -> projectsViewModel.setQueryValue(key ?: "") }
                )
            }

            // Restores a query kept across re-creation. If the ViewModel still holds "web", the
            // view is expanded and shows "web" without submitting it.
            if (projectsViewModel.querySearch.value?.isNotEmpty() == true) {
                mySearchView.onActionViewExpanded()
                mySearchView.setQuery(projectsViewModel.querySearch.value, false)
            }

            // Keeps focus, and with it the keyboard, off the field right after the menu is built.
            mySearchView.clearFocus()
        }
    }

    override fun onDestroyView() {
        // Stops search events before the view, and the SearchView the subscription points to, are
        // destroyed.
        unsubscribeSearch()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that implements neither interface leaves both listeners null, so the calls on
        // them do nothing.
        if (context is ProjectsFragmentListener) {
            projectsFragmentListener = context
        }
        if (context is LoadingListener) {
            loadingListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        projectsFragmentListener = null
        loadingListener = null
    }

    private fun initialiseRecyclerView() {
        with(binding.rvProjects) {
            layoutManager = LinearLayoutManager(
                this@ProjectsFragment.context, LinearLayoutManager.VERTICAL, false
            )
            adapter = ProjectAdapter(
                onItemClick = { project ->
                    projectsFragmentListener?.onProjectSelected(project)
                }
            )
            // Tells the RecyclerView that its own size does not depend on the adapter contents, so
            // it can skip re-layout on content changes.
            setHasFixedSize(true)
        }
    }

    private fun initialiseSwipeView() {
        with(binding.swipeView) {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener {
                projectsViewModel.onSwipeRefresh()
                // The swipe spinner is hidden at once. Load progress is shown through
                // LoadingListener from isLoading instead.
                binding.swipeView.isRefreshing = false
            }
        }
    }

    private fun unsubscribeSearch() {
        searchDisposable.clear()
    }

    private fun observe() {
        with(projectsViewModel) {
            projects.observe(viewLifecycleOwner, {
                // A null list leaves the adapter's previous contents in place.
                it?.let { (binding.rvProjects.adapter as ProjectAdapter).setProjects(it) }
                // isEmptyList ends up true exactly when the list is null or empty, whatever the
                // query. isEmptyDataAfterSearch also needs a non-empty query. An empty list with
                // query "web" sets both flags, while an empty list with query "" sets only
                // isEmptyList.
                binding.isEmptyList = (it == null) ||
                        it.isEmpty() ||
                        (projectsViewModel.querySearch.value?.isNotEmpty() == true && it.isEmpty())
                binding.isEmptyDataAfterSearch = (it == null || it.isEmpty()) &&
                        projectsViewModel.querySearch.value?.isNotEmpty() == true
            })

            isLoading.observe(viewLifecycleOwner, {
                // A null value counts as not loading.
                loadingListener?.setVisibleLoading(it == true)
            })

            errorMessage.observe(viewLifecycleOwner, {
                // Every error emission hides the loader first. A null message shows no snackbar.
                loadingListener?.setVisibleLoading(false)
                it?.let { message -> showSnackbar(binding.swipeView, message, Snackbar.LENGTH_LONG) }
            })
        }
    }
}
