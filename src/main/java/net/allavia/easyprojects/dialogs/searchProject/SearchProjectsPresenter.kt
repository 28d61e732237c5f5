/*
 * Turns a stream of typed search text into project lookups and reports each outcome to a
 * SearchViewInterface. Text must be quiet for 300 ms before it counts, and repeated text is
 * dropped. Each new query cancels the lookup still running. Found projects become search items and
 * reach the view on the main thread: the recent subset first, then the full list, or a not-found
 * state when nothing matches. All subscriptions share one CompositeDisposable, which onDestroy
 * clears.
 */
package net.allavia.easyprojects.dialogs.searchProject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.data.DataRepository
import net.allavia.easyprojects.repository.SharedPreferencesRepository

class SearchProjectsPresenter(private val view: SearchViewInterface) {

    /**
     * Holds every subscription that inputText creates. It is cleared rather than disposed, so it
     * can still accept new subscriptions afterwards.
     */
    private var compositeSbs: CompositeDisposable = CompositeDisposable()

    fun onDestroy() {
        compositeSbs.clear()
    }

    /**
     * Each call adds another independent subscription, so subscribing the same source twice
     * handles every query twice.
     */
    fun inputText(textSource: Observable<CharSequence>) {
        val disposable = textSource
                .debounce(300, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .distinctUntilChanged()
                .switchMap { s ->
                    // A failed lookup shows "not found" and the stream goes on to the next query.
                    DataRepository().getProjects(s).onErrorReturn { arrayListOf() }
                }
                .map { listProjects ->
                    val listSearchResult = arrayListOf<SearchItemInterface>()

                        for (item in listProjects){
                            val item1 = object : SearchItemInterface{
                                override val id: Long get()
                                        = item.id
                                override val textWhileSearch: String get()
                                        = item.name
                            }
                            listSearchResult.add(item1)
                        }

                    return@map listSearchResult
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { listSearchResult ->
                    if (listSearchResult.isNotEmpty()) {
                        val listRecentResult = getListRecentProjects(listSearchResult)
                        view.showRecentResult(listRecentResult, listRecentResult.isNotEmpty())
                        view.showSearchResult(listSearchResult)
                    } else {
                        view.showNotFound()
                    }
                }
        compositeSbs.add(disposable)
    }

    /**
     * Follows the order of the recent ids and takes the first search item that matches each one.
     * For example, recent [5, 2] over results [2, 3, 5] gives [5, 2]; ids missing from the results
     * are skipped.
     */
    private fun getListRecentProjects(listAll: ArrayList<SearchItemInterface>): ArrayList<SearchItemInterface> {
        val listRecentResult = arrayListOf<SearchItemInterface>()

        var ids = EPApplication.getInstance().appPreferences.getString("last_opened_projects_list_id", "")
        // An empty stored string or an empty recent list returns an empty list, which the caller
        // reports as not visible.
        if (ids!!.isEmpty()) return listRecentResult
        var recentProjects = SharedPreferencesRepository.recentProjects
        if (recentProjects.isEmpty()) return listRecentResult

        for (id in recentProjects){
            for (item in listAll){
                if (item.id == id){
                    listRecentResult.add(item)
                    break
                }
            }
        }

        return listRecentResult
    }

}
